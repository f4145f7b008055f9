package vrts.common.server;

/**
 * What a logon to a host as a user gave, kept so that more sessions for the same host and user
 * can be opened without the password, and how many sessions are open.
 */
class HostConnection
{
	String host;
	String password;
	String user;
	String authToken;
	String licenseVersion;
	String productVersion;
	int portNum;
	String clientIPAddress;
	String osName;
	String rbVersion;
	String[] vmVers;
	/**
	 * The number of sessions open on this logon. It is changed only under this object's lock, and
	 * close and cloneMe step it.
	 */
	int connectionCount = 0;

	HostConnection(String host, String password, String user)
	{
		this.host = host;
		this.password = password;
		this.user = user;
	}

	/**
	 * Replaces every field, host, user and password included, with the values from the logon.
	 */
	void populate(String host, String user, String pwd, String authToken, String licenseVersion,
				  String productVersion, int portNum, String clientIPAddress, String osName,
				  String rbVersion, String[] vmVers)
	{
		this.host = host;
		this.user = user;
		this.password = pwd;
		this.authToken = authToken;
		this.licenseVersion = licenseVersion;
		this.productVersion = productVersion;
		this.portNum = portNum;
		this.clientIPAddress = clientIPAddress;
		this.osName = osName;
		this.rbVersion = rbVersion;
		this.vmVers = vmVers;
	}

	/**
	 * Adds one for an opened session and takes one away for a closed one.
	 */
	synchronized void updateConnectionCount(boolean toAdd)
	{
		connectionCount += toAdd ? 1 : -1;
	}

	/**
	 * Sets the count outright rather than stepping it.
	 */
	synchronized void updateConnectionCount(int newCount)
	{
		connectionCount = newCount;
	}
}
