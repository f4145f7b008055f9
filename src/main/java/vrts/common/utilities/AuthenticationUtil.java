/*
 * Static helpers that return the first principal of one type held by a JAAS Subject. If the
 * subject holds none, they print the stack trace and return null. If it holds several, the one
 * returned depends on the set's iteration order.
 */
package vrts.common.utilities;

import java.util.NoSuchElementException;
import java.util.Set;

import javax.security.auth.Subject;

import vrts.common.server.ConnectionPrincipal;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPrincipal;

public class AuthenticationUtil {

	private AuthenticationUtil() {}

	public static ConnectionPrincipal getConnectionPrincipal(Subject aSubject) {
		
		Set principals = aSubject.getPrincipals(ConnectionPrincipal.class);
		ConnectionPrincipal cp = null;
		
		try {

			cp = (ConnectionPrincipal)principals.iterator().next();

		} catch (NoSuchElementException e) {
			
			// should be printed to log
			e.printStackTrace();

		}

		return cp;
	}

	public static ServerRequest getServerRequest(Subject aSubject) {
		
		Set principals = aSubject.getPrincipals(ServerRequestPrincipal.class);
		ServerRequest serverRequest = null;

		try {

			// Unwraps the request carried by the principal, not the principal itself.
			serverRequest = ((ServerRequestPrincipal)principals.iterator().next()).getServerRequest();

		} catch (NoSuchElementException e) {
			
			// should be printed to log
			e.printStackTrace();

		}

		return serverRequest;
	}

}
