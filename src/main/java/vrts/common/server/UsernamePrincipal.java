package vrts.common.server;

import java.security.Principal;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * The username.
 */
public class UsernamePrincipal implements Principal {

	private String name;

	static Class usernamePrincipalClass;

	/**
	 * Create a UsernamePrincipal for the specified name.
	 */
	public UsernamePrincipal(String name) {
		this.name = name;
	}

	/**
	 * Get the name of this UsernamePrincipal.
	 */
        @Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the username.  Returns null if the username
	 * cannot be found.
	 */
	public static String getUsernameFromSubject(Subject subject) {
		// Loads the class on first call and caches it; only UsernamePrincipal instances in the
		// subject are returned.
		Set principals = subject.getPrincipals(usernamePrincipalClass == null ? (usernamePrincipalClass = loadClass("vrts.common.server.UsernamePrincipal")) : usernamePrincipalClass);
		String username = null;
		try {
			// Takes the first matching principal; if there is none, the exception is logged and
			// null is returned.
			UsernamePrincipal usernamePrincipal = (UsernamePrincipal)principals.iterator().next();
			username = usernamePrincipal.getName();
		} catch(NoSuchElementException e) {
			e.printStackTrace();
		}
		return username;
	}

	static Class loadClass( String className ) {
		try { return Class.forName( className ); }
		catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
