package vrts.common.utilities.framework;

import java.awt.Frame;
import java.beans.PropertyChangeListener;

import javax.security.auth.Subject;

import vrts.common.server.ServerRequest;

/**
 * Use this interface to provide constructors for a "UIObject".
 */
public interface UIArgumentSupplier extends PropertyChangeListener {

        /**
         * Server type codes as returned by getServerType.
         */
        public final static int MASTER_SERVER = 0;
        public final static int MEDIA_SERVER = 1;
        public final static int CLIENT = 2;
        public final static int BACKUP_EXEC = 3;

	abstract public Frame getFrame();


	abstract public UIContext getUIContext();

	abstract public Subject getSubject();

	abstract public ServerRequest getServerRequest();


	// returns the name of the server we are currently managing.
	abstract public String getServerName();

	// tells the application to display the given status.
	abstract public void showStatus(String status);

	/**
	 * requiredAccess is an access code; what each code means is decided by the implementation.
	 */
	abstract public boolean isAppAuthorized(int requiredAccess);

	// true if getAuthorizationFlags() would answer a non-null non-zero length
	// array.
	public boolean enhancedAuthorizationSet();

	// returns an array of booleans of the accessFlags of the person/group matching
	// the subject.
	public Boolean[] getAuthorizationFlags();

	// returns the type of the server being managed.
	public int getServerType();

        // callback to add multiple items to the tree with one action.
        public void addChildrenToTree(UIObject parentNode);
}
