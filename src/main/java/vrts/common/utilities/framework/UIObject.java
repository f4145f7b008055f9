package vrts.common.utilities.framework;

import java.awt.Component;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.swing.Renderable;
import vrts.common.utilities.CommonPopupMenu;

/**
 * The UIObject is pure abstraction of  object viewing framework.
 * It provides the abstraction of a non-gui object and a gui object
 * which will be used to view the non-gui object.
 * This object is responsible for providing the gui for the non-gui
 * object.  How the non-gui object gets created is not the responsibility
 * of this object.   How the non-gui object gets bound to the gui object
 * is not the responsibility of this object.
 *
 */
public interface UIObject extends Renderable {

	// returns the component that displays this object.
	abstract public Component getDisplayComponent();

	/**
	 * indicates whether this UIObject has Children
	 *@return true if this object has children
	 */
	abstract public boolean hasChildren();

	/**
	 *  Called when a node is being expanded; changes should be made to
	 * this Object's children at this time.
	 */
	abstract public void updateChildren();

	/**
	 * return the icon for this component
	 *@return the icon
	 */
	abstract public Icon getIcon();

	/**
	 *  Label to be displayed by this component
	 *@return the label
	 */
	abstract public String getDisplayName();

	/**
	 *  Make a copy of this UIObject.  This method is used for creating new
	 * windows
	 *@return a copy of this uiobject
	 */
	abstract public UIObject makeCopy(UIArgumentSupplier argSupplier);


	/**
	 * Activate the UIObject -- This method is called when this object is clicked on in the TreeView
	 *@param refresh refresh if this flag is true
	 */
	abstract public void activate(boolean refresh);


	/**
	 *  Deactivate the UI Object -- This method is called when the object is deselected from the TreeView
	 */
	abstract public void deactivate(boolean saveData);


	/**
	 *  Close this UIObject.
	 */
	abstract public void close();


	//	returns true if open set of Windows is allowed on this Object
	abstract public boolean allowNewWindow();


	//	returns true if a Server host change is allowed after activating a window that
	// consumes this Object
	abstract public boolean allowServerChange();


	/**
	 * Return the application's toolbar associated with the object
	 *@return the tool bar
	 */
	abstract public JToolBar getAppToolBar();


	/**
	 * Return the Application Specific menu bar
	 *@return the Menu Bar
	 */
	abstract public JMenuBar getAppMenuBar();


	/**
	 * Context menu for this node.
	 */
	abstract public CommonPopupMenu getPopupMenu();


	/**
	 * The meaning of action codes is left to each implementation.
	 */
	abstract public void doAction(int action);


	/**
	 * Parent in the navigation tree; a root node has none.
	 */
	abstract public void setParent(UIObject parent);


	abstract public UIObject getParent();


	/**
	 * Decides whether the current user may use this node.
	 */
	abstract public boolean isAuthorized();


	/**
	 * When true, the node is expanded without waiting for the user.
	 */
	abstract public boolean autoExpandNode();


	abstract public void showHelpTopic(String topic, Window parent);


	/**
	 * type is one of the UIArgumentSupplier server type constants.
	 */
	abstract public boolean supportsHostType(int type);

}
