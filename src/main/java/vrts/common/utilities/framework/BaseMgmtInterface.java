package vrts.common.utilities.framework;

import java.awt.Frame;
import java.util.BitSet;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.swing.MessageDisplayFrame;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonPopupMenu;

/**
 * View contract used by the framework; BaseMgmt gives defaults for everything except toolbar, menu
 * bar, refresh and selection.
 */
public interface BaseMgmtInterface {

    /**
     * Display/remove 'waiting' cursor during user operations
     */
     public void showBusyExecuting(boolean b);

    /**
     * Set the wait cursor
     * @return original state
     */
     public boolean setWaitCursor(boolean b);

    /**
     * Gets the frame for the view 
     */
    public Frame getFrame();
    
	/**
	 * Gets the popup menu
	 * 
	 * @return CommonPopupMenu
	 */
	public CommonPopupMenu getPopupMenu();


    /**
     * Initialize the view before it is displayed.
     */
     
     public void initializeView();

    /**
     * Initialize the view for the given object.
     */
     public int initializeView(BaseInfo bi);

	/**
	 * Set refreshDisplay method calls for each view based on changes to
	 * underlying data objects. It is up to the caller to understand the
	 * results/interactions of various refreshDisplay() calls.
	 * 
	 * @param bits
	 *            A reference to the set of reasons for refreshing (invalid
	 *            selected object, model change, etc.)
	 * @param clearTableData
	 *            True if any existing table data should be cleared before
	 *            refreshing. Note that this is operative only for cached table
	 *            data recreated during this refresh (usually server data not
	 *            UI-computed data)
	 * @param forceRefresh
	 *            Force a refresh, regardless of optimization mechanisms. Usually
	 *            necessary only when the object type is the same type as
	 *            present before, but its attributes have changed (e.g. device
	 *            name)
    */
    public void refreshDisplay(BitSet bits, boolean clearTableData, boolean forceRefresh );

    /**
     * Set up the toolbar 
     */
    public JToolBar getToolBar();
    /**
     * Set up the menu bar 
     */
    public JMenuBar getMenuBar();

    /**
     * Set up the main content pane, this method should have all the 
     * 'finishing steps,' which could include getting a model object
     * from somewhere or any or all other UI tasks.
     */
    public JPanel getPanel();


    /**
     * Return the selected object 
     */
    public Object getSelectedObject();


    /**
     * Return the selected objects
     */
    public Object[] getSelectedObjects();

	/**
	 * Gets the object currently selected in the tree. If no object is selected,
	 * null is returned.
	 * 
	 * @return Object
	*/
	public Object getSelectedTreeObject();


	/**
	 * Obtain the action by action name
	 * 
	 * @param name
	 *            The name of the action
	 * @return The action, or null
	*/
	public CommonAbstractAction getActionObject(String name);
	
    /**
	 * Displays the string message in the status pane or a dialog. The caller
	 * must remember to clear the message.
	 * 
	 * @param type
	 *            The type of message
	 * @return The message status if created
	*/
	public MessageDisplayFrame displayProgressMessageToUser(int type);
}
