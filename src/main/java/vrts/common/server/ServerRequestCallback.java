/*
 * An abstract javax.security.auth Callback whose only state is a ServerRequest reference, set
 * through the constructor or setter and read back with getServerRequest.
 */
package vrts.common.server;

import javax.security.auth.callback.Callback;

/**
 * This class implements the Callback interface
 */
public abstract class ServerRequestCallback implements Callback
{
  	private ServerRequest serverRequest = null;
 	public ServerRequestCallback() 
	{
	}

	public ServerRequestCallback(ServerRequest sr)
	{
		setServerRequest(sr);
	}

	public void setServerRequest(ServerRequest sr) {
		serverRequest = sr;
	}
	
	public ServerRequest getServerRequest() {
		return serverRequest;
	}
}
