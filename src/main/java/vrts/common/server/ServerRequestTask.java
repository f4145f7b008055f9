/*
 * Runs one command through ServerRequest.execCommand as a worker and reports the outcome to a
 * RequestCallbackIntf. construct() does the work and catches any exception. The callback then runs
 * once, from construct() when returnInBackgroundThread is true, otherwise from finished(). Each
 * path first clears the request's backgroundRequestInProgress flag. It then reports the exception
 * if there is one, otherwise an interrupt if requestInterrupted is set, otherwise the packet.
 */
package vrts.common.server;

/**
 * ServerRequestTask: A Non-Blocking ServerRequestWorker Class
 * 
 *
 */

class ServerRequestTask extends ServerRequest.ServerWorker {
    private final ServerRequest serverRequest;
    private final String command;
    private final boolean returnDataExpected;
    private final RequestCallbackIntf    callback;
    private final Object         callersPrivateObj;
    private final boolean        returnInBackgroundThread;
    Exception        exception;
    ServerRequestPacket srp;

    ServerRequestTask(ServerRequest sr,String cmd,boolean dataExpected,RequestCallbackIntf cb,Object privateObj,boolean returnOnBackground) {
      // ServerWorker is an inner class of ServerRequest, so its constructor has to be called
      // qualified by an enclosing instance; this binds the worker to sr.
      sr.super();
      serverRequest = sr;
      command = cmd;
      returnDataExpected = dataExpected;
      callback = cb;
      callersPrivateObj = privateObj;
      returnInBackgroundThread = returnOnBackground;
      exception = null;
      // Starts as an empty packet and is replaced only when execCommand returns, so on an
      // exception construct() still returns this non-null empty packet.
      srp = new ServerRequestPacket();
    }
    
    public Object construct() {
      //do the work, include exceptions
      try {
          srp = serverRequest.execCommand(command,returnDataExpected);
      } catch(Exception e) {
          // Prints only when bit 0x2 of the debug level is set: a level of 3 prints, a level of 4
          // does not.
          if( (serverRequest.getDebugLevel() & 0x2)  == 0x2 )
              System.out.println( "execCommand(background):Exception:"+ e );
          // Reported once: below when returning in the background thread, else by finished().
          exception = e;
      }
      if(returnInBackgroundThread) {
          synchronized(this) {
              serverRequest.backgroundRequestInProgress  = false;
          }
          
          if( exception != null) {
              callback.returnException(exception,callersPrivateObj);
          } else if(this.requestInterrupted == false) {
              callback.returnSRPacket(srp,callersPrivateObj);
          } else {
              callback.returnInterrupted(new InterruptedException(),callersPrivateObj);
          }
      }
      return srp;
    }
    
    public void finished() {
      // Takes effect only when construct() did not already report, so each task calls the callback
      // once.
      if(returnInBackgroundThread == false) {
          synchronized(this) {
              serverRequest.backgroundRequestInProgress = false;
          }
          //callback on whatever thread is calling here
          if( exception != null) {
            callback.returnException(exception,callersPrivateObj);
          } else if(requestInterrupted) {
              callback.returnInterrupted(new InterruptedException(),callersPrivateObj);
          } else {
              callback.returnSRPacket(srp,callersPrivateObj);
          }
      }
    }
}
