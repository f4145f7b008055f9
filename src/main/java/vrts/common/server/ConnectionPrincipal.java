package vrts.common.server;

import java.security.Principal;

/**
 * The principal of a connection to a server: the host logged on to, and whether the connection
 * is a DC one.
 */
public interface ConnectionPrincipal extends Principal
{
	/**
	 * Principal's getName stays; this adds the host that the logon went to.
	 */
	String getLoginHostName();

	boolean isDC();

	/**
	 * Changes the flag that isDC reads.
	 */
	void setDC(boolean dc);
}
