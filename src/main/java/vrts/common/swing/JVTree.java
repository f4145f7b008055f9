package vrts.common.swing;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.swing.tree.DefaultVTreeCellRenderer;
import vrts.common.swing.tree.TreeSimpleDragDropClient;
import vrts.common.swing.tree.TreeSimpleDragDropController;

/**
 * JTree subclass that requires a DefaultTreeModel for its node-based helpers, which otherwise
 * throw IllegalArgumentException. It implements Autoscroll so a drag can scroll the tree, but only
 * after enableSimpleDragDrop has been called.
 */
public class JVTree extends JTree implements Autoscroll 
{

	/**
	 * Registers the UI class names under the IDs that getUIClassID returns. This must run before
	 * any instance is built, because the JTree constructor calls updateUI, which looks these IDs
	 * up.
	 */
	static 
	{
		UIManager.getDefaults().put("VTreeMotifUI", "vrts.common.swing.tree.VTreeMotifUI" );
		UIManager.getDefaults().put("VTreeMetalUI", "vrts.common.swing.tree.VTreeMetalUI" );
	}

    public static final String NODE_DOUBLE_CLICK_ACTION = "nodeDoubleClicked";

    
    private boolean showLargeIcons = false;
    private boolean enabledRightClickSelection = false;

    private boolean rootCollapsible = true;

    private EventListenerList localListenerList = new EventListenerList();
    private boolean dndEnabled = false;

    private static final int AUTOSCROLL_MARGIN = 20;
    private static final int AUTOSCROLL_AMOUNT = 20;
    private Insets autoscrollInsets;

    /*
     * Accessibility keyboard bindings for tree operations.
     */
    static final Object[] accessibilityTreeBindings = new Object[] {
	"UP", "selectPreviousChangeLead",
	"shift UP", "selectPrevious",
	"KP_UP", "selectPreviousChangeLead",
	"shift KP_UP", "selectPrevious",
	"DOWN", "selectNextChangeLead",
	"shift DOWN", "selectNext",
	"KP_DOWN", "selectNextChangeLead",
	"shift KP_DOWN", "selectNext",
	"RIGHT", "selectChildChangeLead",
	"shift RIGHT", "selectChild",
	"KP_RIGHT", "selectChildChangeLead",
	"shift KP_RIGHT", "selectChild",
	"LEFT", "selectParentChangeLead",
	"shift LEFT", "selectParent",
	"KP_LEFT", "selectParentChangeLead",
	"shift KP_LEFT", "selectParent",
	"PAGE_UP", "scrollUpChangeLead",
	"shift PAGE_UP", "scrollUpChangeSelection",
	"PAGE_DOWN", "scrollDownChangeLead",
	"shift PAGE_DOWN", "scrollDownChangeSelection",
	"HOME", "selectFirstChangeLead",
	"shift HOME", "selectFirst",
	"END", "selectLastChangeLead",
	"shift END", "selectLast",
	"SPACE", "toggleSelectionPreserveAnchor",
    };

    /*
     * The bindings in effect when the accessibility bindings are installed.
     */
    private InputMap accessibilityMap;

    /**
     * Creates a tree. Sets the tree to prohibit multiple selection. 
     * Sets up bindings for accessibility.
     */
    public JVTree() 
    {
        super();
        initializeDefaults();
    }

    /**
     * Creates a tree whose nodes are the elements in value. Sets
     * the tree to prohibit multiple selection. Sets up bindings for
     * accessibility.
     */
    public JVTree(Object[] value) 
    {
        super(value);
        initializeDefaults();
    }
    
    /**
     * Creates a tree whose nodes are the elements in value. Sets
     * the tree to prohibit multiple selection. Sets up bindings for
     * accessibility.
     */
    public JVTree(Vector value) 
    {
        super(value);
        initializeDefaults();
    }
    
    /**
     * Creates a tree whose nodes are the values in value. Sets the tree to
     * prohibit multiple selection. Sets up bindings for accessibility.
     */
    public JVTree(Hashtable value) 
    {
        super(value);
        initializeDefaults();
    }
    
    /**
     * Returns an instance of a tree whose nodes are TreeNodes under value. Sets the  
     * tree to prohibit multiple selection. Sets up bindings for accessibility.
     * @param root the root node of the tree
     */
    public JVTree(TreeNode root) 
    {
        super(root);
        initializeDefaults();
    }

    /**
     * Returns an instance of a tree whose nodes are TreeNodes under value. Sets the  
     * tree to prohibit multiple selection. Sets up bindings for accessibility.
     * @param root the root node of the tree
     * @param asksAllowsChildren if false, any node without children is a leaf;
     *                    if true, only nodes that do not allow children are leaves.
     */
    public JVTree(TreeNode root, boolean asksAllowsChildren) 
    {
        super(root, asksAllowsChildren);
        initializeDefaults();
    }
    
    /**
     * Returns an instance of a tree. Provides access to nodes directly
     * through the TreeModel. The tree will be initialized to prohibit
     * multiple selections. 
     */
    public JVTree(TreeModel model) 
    {
        super(model);
        initializeDefaults();
    }

    /**
     * Turns support for accessibility of key bindings on or off.
     * @param state turns the support on or off
     */
    public void setAccessibilityKeyBindings(boolean state) 
    {
        if ( state ) 
        {
            if ( accessibilityMap == null) 
            {
                accessibilityMap = new InputMap();
                LookAndFeel.loadKeyBindings(accessibilityMap, 
					    accessibilityTreeBindings);
                // The existing focused map becomes the parent, so any key not listed in
                // accessibilityTreeBindings still falls back to the look-and-feel bindings.
                InputMap oldMap = getInputMap(WHEN_FOCUSED);
                accessibilityMap.setParent(oldMap);
                setInputMap(WHEN_FOCUSED, accessibilityMap);
            }
        } 
        else if ( getInputMap(WHEN_FOCUSED) == accessibilityMap ) 
        {
            setInputMap(WHEN_FOCUSED, accessibilityMap.getParent());
            accessibilityMap = null;
        }
    }


    /**
     * Defines whether selection should take place when a mouse button other
     * than the left one is pressed on a tree node.
     */
    public void setEnabledRightClickSelection(boolean value)
    {
        enabledRightClickSelection = value;
    }


    /**
     * Adds specified action to the local ActionListener list.
     */
    public void addActionListener(ActionListener listener)
    {
	localListenerList.add(ActionListener.class, listener);
    }

    /**
     * Removes specified action from the local ActionListener list.
     */
    public void removeActionListener(ActionListener listener) 
    {
        localListenerList.remove(ActionListener.class, listener);
    }

    /**
     * Returns an array of all the ActionListener added
     */
    public ActionListener[] getActionListeners() 
    {
        return localListenerList.getListeners(ActionListener.class);
    }

    /**
     * Expands the tree path to the root whose last node is the root of the
     * tree. Calling this method is equivalent to calling:
     * expandPath(new TreePath(getModel().getRoot()));
     *
     * @see javax.swing.JTree#expandPath(javax.swing.tree.TreePath)
     * @see javax.swing.JTree#collapsePath(javax.swing.tree.TreePath)
     */
    public void expandRootPath() 
    {
        TreeModel model = getModel();
        if (model != null && model.getRoot() != null) 
        {
            expandPath(new TreePath(model.getRoot()));
        }
    }

    /**
     * Expand the tree path to the specified tree node.
     *
     * @param node the tree node to be expanded
     *
     * @exception IllegalArgumentException if the TreeModel is not compatible 
     * with DefaultTreeModel
     * @see javax.swing.JTree#expandPath(javax.swing.tree.TreePath)
     */
    public void expandNode(TreeNode node) 
    {
        // All node-based helpers use getPathToRoot, which exists only on DefaultTreeModel, so
        // other models are rejected here rather than failing later.
        if (getModel() instanceof DefaultTreeModel) 
        {
            if (node != null) 
            {
                expandPath(new TreePath(getPathToRoot(node)));
            }
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.expandNode() requires DefaultTreeModel");
        }
    }

    /**
     * Collapse the tree path to the specified tree node.
     *
     * @param node the tree node to be collapsed
     *
     * @exception IllegalArgumentException if the TreeModel is not compatible
     * with DefaultTreeModel
     * @see javax.swing.JTree#collapsePath(javax.swing.tree.TreePath)
     */
    public void collapseNode(TreeNode node) 
    {
        if (getModel() instanceof DefaultTreeModel) 
        {
            if (node != null) 
            {
                collapsePath(new TreePath(getPathToRoot(node)));
            }
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.collapseNode() requires DefaultTreeModel");
        }
    }

    /**
     * Determines whether the given node is expanded or collapsed.
     * true if the node's tree path is expanded,
     * false if the node's tree path is collapsed or the node is null.
     *
     * @param node Node on the path of interest.
     *
     * @return True if the node is expanded, false otherwize.
     *
     * @exception IllegalArgumentException if the TreeModel is not compatible
     * with DefaultTreeModel
     */
    public boolean isExpanded(TreeNode node)
    {
        if (getModel() instanceof DefaultTreeModel) 
        {
            if (node != null) 
            {
                return isExpanded(new TreePath(getPathToRoot(node)));
            }
            else
            {
                return false;
            }
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.isExpanded(TreeNode)" +
                " requires DefaultTreeModel");
        }
    }

    /**
     * Determines whether the given node is expanded or collapsed.
     * true if the node's tree path is collapsed,
     * false if the node's tree path is expanded.
     *
     * @param node Node on the path of interest.
     *
     * @return True if the node is collapsed, false otherwize.
     *
     * @exception IllegalArgumentException if the TreeModel is not compatible
     * with DefaultTreeModel
     */
    public boolean isCollapsed(TreeNode node)
    {
        if (getModel() instanceof DefaultTreeModel) 
        {
            // A null node counts as collapsed, because isExpanded returns false for null.
            return !isExpanded(node);
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.isCollapsed(TreeNode)" +
                " requires DefaultTreeModel");
        }
    }

    /**
     * Enables simple 'copy/move' drag-and-drop support where the client
     * is responsible for functioning as the source of the drag data as
     * well as the destination for the drop data.
     * Only ACTION_COPY, ACTION_MOVE and ACTION_COPY_OR_MOVE are accepted.
     * <P>
     * Example: <pre>tree.enableSimpleDragDrop(client, DnDConstants.ACTION_COPY)</pre>
     *
     * @param client The user-supplied client responsible for tree node
     * transfer operations
     * @param defaultAction The default drop action used for the tree
     */
    public void enableSimpleDragDrop(
	TreeSimpleDragDropClient client,
	int defaultAction)
    {
	// Any bit outside COPY_OR_MOVE is rejected, for example ACTION_LINK. ACTION_NONE (0) passes
	// this check. The test uses "> 0", so a negative action also passes.
	if ((defaultAction&~DnDConstants.ACTION_COPY_OR_MOVE) > 0)
	{
	    throw new IllegalArgumentException("Only ACTION_COPY, ACTION_MOVE, or " +
		"ACTION_COPY_OR_MOVE are supported for 'simple' tree drag and drop");
	}

	// This flag switches on getAutoscrollInsets and autoscroll. It is never reset, and each call
	// adds another recognizer and drop target.
	dndEnabled = true;

	TreeSimpleDragDropController controller = 
	    new TreeSimpleDragDropController(this, client);

	DragSource.getDefaultDragSource().
	    createDefaultDragGestureRecognizer(this, defaultAction, controller);

	DropTarget dropTarget = new DropTarget(this, controller);
	dropTarget.setDefaultActions(defaultAction);
    }

    /**
     * Sets the selection mode of the tree's selection model.
     *
     * @param newMode the new selection mode
     *
     * @see TreeSelectionModel#setSelectionMode(int)
     */
    public void setSelectionMode(int newMode) 
    {
	// The mode is set on the current selection model only. If the model is replaced later, the new
	// one does not inherit this mode.
	getSelectionModel().setSelectionMode(newMode);
    }    

     
    /** 
     * Returns the root of this model.  
     *
     * @return the root of the model, or null if there is no model
     */
    public Object getRoot() 
    {
        TreeModel model = getModel();
        Object root = null;
        if (model != null) 
        {
            root = model.getRoot();
        }
        return root;
    }

    /**
     * Sets a new root for this tree.
     *
     * @param root tree root node
     * @exception IllegalArgumentException if the TreeModel is not compatible
     * with DefaultTreeModel
     */
    public void setRoot(TreeNode root) 
    {
        TreeModel model = getModel();
        if (model instanceof DefaultTreeModel) 
        {
            ((DefaultTreeModel)model).setRoot(root);
        } else 
        {
            throw new IllegalArgumentException("JVTree.setRoot() requires DefaultTreeModel");
        }
    }


    /**
     * Inserts through the model so TreeModel events are fired. The index is passed straight to
     * DefaultTreeModel, which checks the bounds.
     */
    public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) 
    {
        TreeModel model = getModel();
        if (model instanceof DefaultTreeModel) 
        {
	    ((DefaultTreeModel)model).insertNodeInto(newChild, parent, index);
	}
	else
	{
            throw new IllegalArgumentException("JVTree.insertNodeInto() requires DefaultTreeModel");
	}        
    }

    /*
     * Removes the subtree rooted at the specified node from the tree, generating
     * a model event. If the node was selected, its previous sibling (or else its
     * parent) becomes selected.
     *
     * @param node  the node to remove from the tree
     */
    public void removeNodeFromParent(MutableTreeNode node) 
    {
        TreeModel model = getModel();
        if (model instanceof DefaultTreeModel) 
        {
	    // Note: the selection path will be cleared when the 
	    // model removes the node
	    DefaultMutableTreeNode select = null;
	    // The replacement selection is worked out before removal, because afterwards the node no
	    // longer has a parent or siblings. The previous sibling is preferred, then the parent.
	    if (node instanceof DefaultMutableTreeNode &&
		node == this.getLastSelectedPathComponent())
	    {
		select = ((DefaultMutableTreeNode)node).getPreviousSibling();
		if (select == null)
		    select = (DefaultMutableTreeNode)((DefaultMutableTreeNode)node).getParent();
	    }

	    ((DefaultTreeModel)model).removeNodeFromParent(node);

	    // The replacement is applied only if removing the node actually cleared the selection, so
	    // a selection some listener has already set is kept.
	    if (select != null && getSelectedTreeNode() == null)
		setSelectedNode(select);
	}
	else
	{
            throw new IllegalArgumentException("JVTree.removeNodeFromParent() requires DefaultTreeModel");
	}        
    }    

    /**
     * Invoke this method after you've changed how node is to be
     * represented in the tree.
     */
    public void nodeChanged(TreeNode node) 
    {
        TreeModel model = getModel();
        if (model instanceof DefaultTreeModel) 
        {
            ((DefaultTreeModel)model).nodeChanged(node);
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.nodeChanged() requires DefaultTreeModel");
        }
    }


    /**
     * Builds the parents of node up to and including the root node,
     * where the original node is the last element in the returned array.
     * The length of the returned array gives the node's depth in the
     * tree.
     *
     * @param node the TreeNode to get the path for
     */
    public TreeNode[] getPathToRoot(TreeNode node) 
    {
        TreeModel model = getModel();
        if (model instanceof DefaultTreeModel) 
        {
            return ((DefaultTreeModel)model).getPathToRoot(node);
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.getPathToRoot() requires DefaultTreeModel");
        }
    }

    /**
     * Selects the node identified by the specified path.  If any component of the path is hidden 
     * (under a collapsed node), and getExpandsSelectedPaths() is true it is
     * exposed (made viewable).
     *
     * @param newNode the DefaultMutableTreeNode to select
     * @beaninfo
     *   bound: true
     *   attribute: visualUpdate true
     *
     * @see JTree#getExpandsSelectedPaths()
     * @see JTree#setSelectionPath(TreePath)
     */
    public void setSelectedNode(DefaultMutableTreeNode newNode)
    {
	TreePath path = null;
	if (newNode != null)
	{
	    // getPath goes through the node's own parent links instead of the tree's model, so this
	    // overload does not need a DefaultTreeModel.
	    path = new TreePath(newNode.getPath());
	    // getPath() returns nodes top down
	    // new Path() requires tree paths to start at the root
	}
	setSelectionPath(path);
    }

    /**
     * Sets the selection paths.  If any of the paths in the array are hidden
     * (under a collapsed node), and getExpandsSelectedPaths() is true,
     * they are expanded.
     *
     * @param newNodes an array of DefaultMutableTreeNode identifing the paths to select
     * @beaninfo
     *	bound: true
     *  attribute: visualUpdate true
     *
     * @see JTree#getExpandsSelectedPaths()
     * @see JTree#setSelectionPaths(TreePath[])
     */
    public void setSelectedNodes(DefaultMutableTreeNode[] newNodes)
    {
	
	TreePath[] paths = null;
	// Passing null clears the selection. A null element inside the array throws
	// NullPointerException.
	if (newNodes != null)
	{
	    paths = new TreePath[newNodes.length];
	    for (int i = 0; i < paths.length; i++)
	    {
		paths[i] = new TreePath(newNodes[i].getPath());
		// getPath() returns nodes top down
		// new Path() requires tree paths to start at the root
	    }
	}

	setSelectionPaths(paths);
    }


    /**
     * Selects the node identified by the specified path.  
     * If any component of the path is hidden (under a collapsed node), and
     * getExpandsSelectedPaths() is true it is exposed (made viewable).
     *
     * @param node the TreeNode to select
     * @beaninfo
     *   bound: true
     *   attribute: visualUpdate true
     *
     * @exception IllegalArgumentException if the TreeModel is not compatible 
     * with DefaultTreeModel or if the specified TreeNode is null
     */
    public void setSelectedNode(TreeNode node) 
    {
        if (getModel() instanceof DefaultTreeModel) 
        {
            // Unlike the DefaultMutableTreeNode overload, this one sends a null node on to
            // getPathToRoot and TreePath, which throws instead of clearing the selection.
            setSelectionPath(new TreePath(getPathToRoot(node)));
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.setSelectedNode() requires DefaultTreeModel");
        }
    }


    /**
     * Sets the selection paths.
     * If any of the paths in the array are hidden (under a collapsed node)
     * they are exposed (made viewable).
     *
     * @param node TreeNodes to select
     * @beaninfo
     *   bound: true
     *   attribute: visualUpdate true
     * @see JVTree#setSelectedNode(TreeNode)
     */
    public void setSelectedNodes(TreeNode[] node) 
    {
        if (getModel() instanceof DefaultTreeModel) 
        {
            // A null array clears the selection, matching
            // setSelectedNodes(DefaultMutableTreeNode[]).
            if (node != null) 
            {
                TreePath[] paths = new TreePath[node.length];
                
                for (int i=0; i<paths.length; i++) 
                {
                    paths[i] = new TreePath(getPathToRoot(node[i]));
                }
                setSelectionPaths(paths);
            } 
            else 
            {
                // Remove selection
                setSelectionPaths(null);
            }
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.setSelectedNodes() requires DefaultTreeModel");
        }
    }

	/**
	 * Returns the lead of the most recent selection, or null when nothing is selected.
	 */
	public Object getSelectedObject()
	{
		return this.getLastSelectedPathComponent();
	}

	/**
	 * Never returns null. An empty selection gives a zero-length array.
	 */
	public Object[] getSelectedObjects()
	{
       TreePath[] paths = getSelectionPaths();
        Object objs[] = null;
		if (paths != null)
		{
			objs = new Object[paths.length];
			for (int i=0; i<objs.length; i++)
			{
				objs[i] = paths[i].getLastPathComponent();
			}
		}
		else
		{
			objs = new Object[0];
		}
		return objs;
	}

    /**
     * Gets the selected node for the tree.
     * @returns TreeNode
     */
    public TreeNode getSelectedTreeNode()
    {
        if (getModel() instanceof DefaultTreeModel) 
        {
            // The cast assumes the model's nodes are TreeNodes, which DefaultTreeModel requires.
            return (TreeNode) this.getSelectedObject();
        } 
        else 
        {
            throw new IllegalArgumentException("JVTree.getSelectedTreeNode() requires DefaultTreeModel");
        }
    }
    
    /**
     * Gets the selected nodes for the tree.
     * @returns TreeNode[]
     */
    public TreeNode[] getSelectedTreeNodes()
    {
        if (getModel() instanceof DefaultTreeModel) 
        {
            TreeNode nodes[] = null;
        
            TreePath[] paths = getSelectionPaths();
            if (paths != null)
            {
                nodes = new TreeNode[paths.length];
                for (int i=0; i<nodes.length; i++)
                {
                    nodes[i] = (TreeNode) paths[i].getLastPathComponent();
                }
            }
            else
            {
                nodes = new TreeNode[0];
            }
        
            return nodes;
         } 
         else 
         {
            throw new IllegalArgumentException("JVTree.getSelectedTreeNodes() requires DefaultTreeModel");
         }
    }

    /**
     * Sets whether or not to allow the tree's root node to be collapsed.
     */
    public void setRootCollapsible(boolean collapsible)
    {
        rootCollapsible = collapsible;
    }

        
    public boolean showLargeIcons() 
    { 
        return showLargeIcons; 
    }
    
    /**
     * Attach a keyboard action to an action object. Apply the binding
     * in the predefined WHEN_FOCUSED condition. This
     * is a convenience method that can be used to simplify the binding of an
     * action to a keystroke.
     *
     * @param action The action to bind.
     * @param keyStroke The key stroke to bind the action to.
     */
    public void bindKeyboardAction(
	Action action,
	KeyStroke keyStroke)
    {
	VSwingUtilities.bindKeyboardAction(this, action, action, keyStroke,
	    WHEN_FOCUSED);
    }

    
    /**
     * Attach a keyboard action to an action object. Apply the binding
     * in the specified condition.
     *
     * @param action The action to bind.
     * @param keyStroke The key stroke to bind the action to.
     * @param condition The condition for which to apply the binding.
     */
    public void bindKeyboardAction(
	Action action,
	KeyStroke keyStroke,
	int condition)
    {
	VSwingUtilities.bindKeyboardAction(this, action, action, keyStroke,
	    condition);
    }

    
    /**
     * Attach a keyboard action to an action object. Apply the binding
     * in the specified condition.
     *
     * @param action The action to bind.
     * @param key The key to bind the action to.
     * @param keyStroke The key stroke to bind the action to.
     * @param condition The condition for which to apply the binding.
     */
    public void bindKeyboardAction(
	Action action,
	Object key,
	KeyStroke keyStroke,
	int condition)
    {
	VSwingUtilities.bindKeyboardAction(this, action, key, keyStroke,
	    condition);
    }

    
    /**
     * Binds the "space" character to the specified action in the tree,
     * in the WHEN_FOCUSED condition.
     *
     * @param action The action to bind.
     */
    public void bindSpaceKeyAction(
	Action action)
    {
	bindKeyboardAction(
	    action,
	    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
    }

    
    /**
     * Binds the "space" character to the specified action in the tree,
     * in the specified condition.
     *
     * @param action The action to bind.
     * @param condition The condition for which to apply the binding.
     */
    public void bindSpaceKeyAction(
	Action action,
	int condition)
    {
	bindKeyboardAction(
	    action,
	    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
	    condition);
    }

    
    /**
     * Called by every constructor after super(). It forces single selection, installs the
     * accessibility keys and replaces the renderer, so any of these set in a subclass constructor
     * before this point would be overwritten.
     */
    protected void initializeDefaults() 
    {
        // Set the selection mode. Multiple selection is not allowed
        // by default.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
	// Set up keyboard accessibility
	setAccessibilityKeyBindings(true);

	setCellRenderer(new DefaultVTreeCellRenderer());
    }
    
    /** Override of JTree{@link #convertValueToText} that allows for display of objects
     *  that implement the Renderable interface.
     */
    public String convertValueToText(
        Object value,
        boolean selected,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus)
    {
        Renderable renderObj = null;

        // Renderable object passed directly
        if (value instanceof Renderable)
        {
            renderObj = (Renderable)value;
        }
        // Could be a Renderable contained within a DefaultMutableTreeNode
        else if (value instanceof DefaultMutableTreeNode)
        {
            Object userObj = ((DefaultMutableTreeNode)value).getUserObject();
            if (userObj instanceof Renderable)
            {
                renderObj = (Renderable)userObj;
            }
        }

        // Return text obtained from Renderable interface
        if (renderObj != null)
        {
            return renderObj.getDisplayName();
        }
        else
        {
            // Return default from JTree implementation 
            return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
        }
    }
    
    /**
     * Only the Metal look and feel, matched by exact class name, gets the Metal UI. Every other
     * look and feel, including subclasses of Metal, gets the Motif UI.
     */
    public String getUIClassID()
    {
		if ( UIManager.getLookAndFeel().getClass().getName().equals("javax.swing.plaf.metal.MetalLookAndFeel") )
		{
			return "VTreeMetalUI";
		}
		else
		{
			return "VTreeMotifUI";
		}
    }
    
    public void scrollRectToVisible(Rectangle aRect)
    {
        super.scrollRectToVisible(aRect);
    }

    /**
     * Returns the insets that trigger autoscrolling during drag and drop.
     */
    public Insets getAutoscrollInsets()
    {
        if(autoscrollInsets == null)
        {
            autoscrollInsets = new Insets(0, 0, 0, 0);
        }

        // Only enabled insets for autoscrolling if dnd support enabled
        if (dndEnabled)
        {
            Rectangle r = getVisibleRect();
            Dimension s = getSize();

            // Trigger autoscrolling as the cursor gets close to the edge of the visible rect
            autoscrollInsets.top = r.y + AUTOSCROLL_MARGIN;
            autoscrollInsets.left = r.x + AUTOSCROLL_MARGIN;
            // The part hidden to the right is s.width - (r.x + r.width). For example, with width
            // 500, r.x = 0 and r.width = 300, the right inset is 220.
            autoscrollInsets.right = s.width - (r.x + r.width) + AUTOSCROLL_MARGIN;
            autoscrollInsets.bottom = s.height - (r.y + r.height) + AUTOSCROLL_MARGIN;
        }

        return autoscrollInsets;
    }

    /**
     * Scrolls the visible area when the cursor is near one of its edges.
     */
    public void autoscroll(Point pt)
    {
        // Perform autoscrolling if dnd support enabled
        if (dndEnabled)
        {
            int top = 0;
            int left = 0;
            int bottom = 0;
            int right = 0;

            Dimension s = getSize();    
            Rectangle r = getVisibleRect();
            int b = r.y + r.height;
            int rightEdge = r.x + r.width;

            // Check if autoscroll is needed for top
            if ((pt.y - r.y) <= AUTOSCROLL_MARGIN && r.y > 0)
            {
                top = AUTOSCROLL_AMOUNT;            
            }

            // Check if autoscrolling is needed for left
            if ((pt.x - r.x) <= AUTOSCROLL_MARGIN && r.x > 0)
            {
                left = AUTOSCROLL_AMOUNT;
            }

            // Check if autoscrolling is needed for bottom
            if ((b  - pt.y) <= AUTOSCROLL_MARGIN &&
                 b < s.height)
            {
                bottom = AUTOSCROLL_AMOUNT;
            }

            // Check if autoscrolling is needed for right
            if ((rightEdge - pt.x) <= AUTOSCROLL_MARGIN &&
                 rightEdge < s.width)
            {
                right = AUTOSCROLL_AMOUNT;
            }

            // New horizontal position
            int newX = r.x + (right - left);

            // New vertical position
            int newY = r.y + (bottom - top);

            // Scroll to the specified location
            scrollRectToVisible(new Rectangle(newX, newY, r.width, r.height));
        }
    }    
 
    /**
     * Vetoing here stops the root from collapsing while setRootCollapsible(false) is in effect.
     * Only a path with no parent, meaning the root, is checked.
     */
    public void fireTreeWillCollapse(
        javax.swing.tree.TreePath path)
        throws javax.swing.tree.ExpandVetoException
    {
        // Check if root is collapsible if node being collapsed is root
        if (!rootCollapsible && path.getParentPath() == null)
        {
            throw new ExpandVetoException(new TreeExpansionEvent(this, path));
        }

        super.fireTreeWillCollapse(path);
    }

    /**
     * This method overrides JTree.processMouseEvent() to handle custom mouse processing.
     */
    protected void processMouseEvent(MouseEvent e)
    {
        // Preprocess mouse event
        preprocessMouseEvent(e);

        super.processMouseEvent(e);

        // Postprocess mouse event
        postprocessMouseEvent(e);
    }

    /**
     * This method is invoked by processMouseEvent() before the default
     * mouse processing.
     */
    protected void preprocessMouseEvent(MouseEvent e)
    {
        switch (e.getID())
        {
            case MouseEvent.MOUSE_PRESSED:
                preprocessMousePressed(e);
                break;
        }
    }

    /**
     * This method is invoked to handle any pre-processing for mouse pressed events
     */
    protected void preprocessMousePressed(MouseEvent e)
    {
        // Check if new selection should occur on right mouse click if enabled
        if (enabledRightClickSelection && 
            !SwingUtilities.isLeftMouseButton(e) &&
            isEnabled())
        {
            // A press outside any row (row -1) leaves the selection unchanged.
            Point p = e.getPoint();
            int row = getRowForLocation(p.x, p.y);

            if (row >= 0) 
            {
                // If the current edit cannot be committed, the selection is not moved, so the
                // editor keeps its invalid value in place.
                if ( isEditing() && getInvokesStopCellEditing() && !stopEditing() ) 
                {
                	// The editor required an exact value but had invalid contents
                    return;
                }

                if ( isRequestFocusEnabled() ) 
                {
                    requestFocus();
                }

                setSelectionRow(row);
            }
        }
    }

    /**
     * This method is invoked by processMouseEvent() after the default
     * mouse processing.
     */
    protected void postprocessMouseEvent(MouseEvent e)
    {
        switch (e.getID())
        {
            case MouseEvent.MOUSE_PRESSED:
                postprocessMousePressed(e);
                break;
        }
    }
    
    /**
     * This method is invoked to handle any post-processing for mouse pressed events
     */
    protected void postprocessMousePressed(MouseEvent e)
    {
        // Each press after the first with a click count above 1 fires again, so a triple click
        // fires twice.
        if (SwingUtilities.isLeftMouseButton(e) &&
            e.getClickCount() > 1)
        {
            Point p = e.getPoint();
            int row = getRowForLocation(p.x, p.y);
            if (row >= 0)
            {
                processDoubleClick(e, row);
            }
        }
    }

    /**
     * This method is invoked to handle the double-clicking functionality
     */
    protected void processDoubleClick(
        MouseEvent e,
        int row)
    {
        fireActionEvent(NODE_DOUBLE_CLICK_ACTION);
    }

    /**
     * Walks the listener list from the end in type/listener pairs, so the most recently added
     * listener runs first. All listeners share one event, created only if at least one listener is
     * present.
     */
    private void fireActionEvent(String actionCommand)
    {
	ActionEvent actionEvent = null;
	
	Object [] listeners = localListenerList.getListenerList();
	for (int i = listeners.length - 2; i >= 0; i -= 2)
	{
	    if (listeners[i] == ActionListener.class)
	    {
		if (actionEvent == null)
		{
		    actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
		}
		((ActionListener)listeners[i+1]).actionPerformed(actionEvent);
	    }
	}
    }
}
