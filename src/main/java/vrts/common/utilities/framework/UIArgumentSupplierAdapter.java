/*
 * Abstract base that gives every UIArgumentSupplier and PropertyChangeListener method an empty
 * body or default return, so subclasses override only what they need. Object getters return null,
 * and authorization checks return false.
 */
package vrts.common.utilities.framework;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;

import javax.security.auth.Subject;

import vrts.common.server.ServerRequest;

/**
 * Abstract class with no-op stubs of the UIArgumentSupplier routines.
 */
public abstract class UIArgumentSupplierAdapter implements UIArgumentSupplier {
    public Frame getFrame() { return null; }

    public UIContext getUIContext() { return null; }

    public ServerRequest getServerRequest() { return null; }

    public Subject getSubject() { return null; }

    public String getServerName() { return null; }

    public void showStatus(String status) {}

    public boolean isAppAuthorized(int requiredAccess) { return false; }

    public boolean enhancedAuthorizationSet() { return false ; }
    
    public Boolean[] getAuthorizationFlags() {
        return null;
    }
    public int getServerType() {
	// -1 matches none of the server type constants 0 to 3.
	return -1;
    }

    public void propertyChange(PropertyChangeEvent evt) {}
    
    public void addChildrenToTree(UIObject parentNode) {}
}
