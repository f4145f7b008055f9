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
		// Only UsernamePrincipal instances in the subject are returned.
		Set principals = subject.getPrincipals(UsernamePrincipal.class);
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

}
