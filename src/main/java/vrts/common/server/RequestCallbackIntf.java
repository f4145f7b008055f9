package vrts.common.server;

/**
 * 
 * This interface defines the callbacks for the non-blocking requests that can be done 
 * through ServerRequest.java. A class that wants to use these non-blocking methods needs
 * to implement this interface. 
 * 
 */

public interface RequestCallbackIntf {
    /**
     * Exactly one of these three methods is called for each request.
     */
    void returnSRPacket(ServerRequestPacket srp,Object callersPrivateObj);
    void returnException( Exception e,Object callersPrivateObj  );
    void returnInterrupted( InterruptedException ie,Object callersPrivateObj  );
}
