package vrts.common.server;

import javax.security.auth.Subject;

import vrts.common.utilities.AuthenticationUtil;

/**
 * The principal corresponding to a server request.
 */
public class ServerRequestPrincipal implements ConnectionPrincipal {
	private ServerRequest serverRequest;

	/**
	 * Create a ServerRequestPrincipal for the ServerRequest.
	 */
	public ServerRequestPrincipal(ServerRequest serverRequest) {
		this.serverRequest = serverRequest;
	}

	/**
	 * Get the name of this ServerRequestPrincipal.
	 */
	public String getName() {
		return "ServerRequestPrincipal";
	}

	/**
	 * Get the ServerRequest associated with this principal.
	 */
	public ServerRequest getServerRequest() {
		return serverRequest;
	}

	/**
	 * Pass through.
	 * @see vrts.common.server.ConnectionPrincipal#getLoginHostName()
	 */
	public String getLoginHostName() {
		return serverRequest.getHost();
	}

	/**
	 * Pass through.
	 * @see vrts.common.server.ConnectionPrincipal#isDC()
	 */
	public boolean isDC() {
                return serverRequest.getDC();
	}

	/**
	 * Pass through.
	 * @see vrts.common.server.ConnectionPrincipal#setDC(boolean)
	 */
	public void setDC(boolean dc) {
                // The principal only exposes DC, so BS is always set to its opposite here.
                serverRequest.setDC(dc);
		// Keep BS (since ConnectionPrincipal only has set/is DC)
		// in sync.
                serverRequest.setBS(!dc);
	}

	/**
	 * Returns ServerRequest associated with this subject.
	 */
	public static ServerRequest getServerRequestFromSubject(
			Subject subject
		) {
		return AuthenticationUtil.getServerRequest(subject);
	}
}
