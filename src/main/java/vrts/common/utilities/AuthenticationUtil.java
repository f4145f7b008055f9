package vrts.common.utilities;

import java.util.NoSuchElementException;
import java.util.Set;

import javax.security.auth.Subject;

import vrts.common.server.ConnectionPrincipal;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPrincipal;

public class AuthenticationUtil {

	private AuthenticationUtil() {}

	static Class connectionPrincipalClass;
	static Class serverRequestPrincipalClass;
	
	public static ConnectionPrincipal getConnectionPrincipal(Subject aSubject) {
		
		// The class is looked up lazily and cached; the check is not synchronized, so two threads
		// may both load it, with the same result.
		if (connectionPrincipalClass == null)
			connectionPrincipalClass = classForName("vrts.common.server.ConnectionPrincipal");
		Set principals = aSubject.getPrincipals(connectionPrincipalClass);
		ConnectionPrincipal cp = null;
		
		try {

			// An empty principal set prints the stack trace and returns null, so callers must
			// check for null.
			cp = (ConnectionPrincipal)principals.iterator().next();

		} catch (NoSuchElementException e) {
			
			// should be printed to log
			e.printStackTrace();

		}

		return cp;
	}

	public static ServerRequest getServerRequest(Subject aSubject) {
		
		if (serverRequestPrincipalClass == null)
			serverRequestPrincipalClass = classForName("vrts.common.server.ServerRequestPrincipal");
		Set principals = aSubject.getPrincipals(serverRequestPrincipalClass);
		ServerRequest serverRequest = null;

		try {

			serverRequest = ((ServerRequestPrincipal)principals.iterator().next()).getServerRequest();

		} catch (NoSuchElementException e) {
			
			// should be printed to log
			e.printStackTrace();

		}

		return serverRequest;
	}

    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            // A missing class becomes an Error, not a checked exception, so callers need no catch.
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
