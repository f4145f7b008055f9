package vrts.common.server;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Process-wide registry of HostConnection objects keyed by host and user. The table is static and
 * is created by the private constructor, so it exists once getInstance has run.
 */
class HostConnectionsMgr {	
	private static HostConnectionsMgr instance = null;
	private static Hashtable connectionDataHashtable;
    private HostConnectionsMgr() {
		connectionDataHashtable = new Hashtable();
	}
	
	/**
	 * Returns the single HostConnectionsMgr instance.
	 */
	protected static HostConnectionsMgr getInstance() {
		if (instance == null) {
            synchronized(HostConnectionsMgr.class) {
                if (instance == null) {
                    instance = new HostConnectionsMgr();
                }
            }
		}
		return instance;
	}
	
	/**
	 * Gets a HostConnection object, given the hostname and the username
	 */
	protected HostConnection getHostConnection(String hostname, String userName, 
											   String password) {
		HostConnection hc = null;
		// The key is the host and user pair itself, so each pair has its own entry.
		List key = Arrays.asList(new String[] {hostname, userName});
		
		if (connectionDataHashtable.containsKey(key)) {
			hc = (HostConnection) connectionDataHashtable.get(key);
		}
		else {
			hc = new HostConnection(hostname, password, userName);
			connectionDataHashtable.put(key, hc);
		}
		return hc;
	}
	
	/**
	 * Populates a HostConnection instance.
	 */
	protected void populateHostConnection(HostConnection hc, String host, String user, 
		String pwd, String authToken, String licenseVersion, String productVersion, 
		int portNum, String clientIPAddress, String osName, String rbVersion, 
		String[] vmVers) {
		hc.populate(host, user, pwd, authToken, licenseVersion, productVersion, 
			portNum, clientIPAddress, osName, rbVersion, vmVers);
	}
	
	/**
	 * Removes an instance of the HostConnection object
	 */
	protected void removeHostConnection(String hostname, String userName) {
		List key = Arrays.asList(new String[] {hostname, userName});
		if (connectionDataHashtable.containsKey(key)) {
			connectionDataHashtable.remove(key);
		}	
	}
	
	/**
	 * Updates the connection count of the HostConnection stored for the
	 * given hostname and username.
	 */
	protected void updateHostConnectionCount(String hostname, String userName,
											 boolean toAdd) {
		List key = Arrays.asList(new String[] {hostname, userName});
		if (connectionDataHashtable.containsKey(key)) {
			((HostConnection)connectionDataHashtable.get(key)).
				updateConnectionCount(toAdd);
		}
		else {
			System.out.println("HostConnectionsMgr:updateHostConnectionCount:" +
				"HostConnection nonexistent:"+ hostname + " " + userName);
		}	
	}
	
	/**
	 * Updates the connection count of the given HostConnection.
	 */
	protected void updateHostConnectionCount(HostConnection hc, boolean toAdd) {
		hc.updateConnectionCount(toAdd);	
	}
    
    /**
	 * Updates the connection count of the given HostConnection with the given value.
	 */
	protected void updateHostConnectionCount(HostConnection hc, int newCount) {
		hc.updateConnectionCount(newCount);
	}
	
	/**
	 * Returns a string form of the connection table.
	 */
	protected String printHCHashtable() {
		return connectionDataHashtable.toString();
	}

}
