package vrts.common.utilities.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.BitSet;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import vrts.common.swing.BusyWorker;
import vrts.common.swing.JVMenuItem;
import vrts.common.swing.MessageDisplayContainer;
import vrts.common.swing.MessageDisplayFrame;
import vrts.common.swing.MessageDisplayer;
import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Interruptible;
import vrts.common.utilities.PreferencesListener;

public abstract class BaseMgmt implements
ActionListener,
ItemListener,
FrameworkConstants,
LocalizedConstants,
BaseMgmtInterface,
MessageDisplayContainer,
PreferencesListener {



        // this is the swing component that has the data
        // to be displayed in the view
        protected DataDisplayer dataDisplayer_ = null;
        
        //
        // These objects are lazily initialized.  If a view does
        // not need a toolbar, the constructor for the view should
        // not (and does not) need to instantiate a JToolBar.
        //
        protected JToolBar		toolbar_ = null;
        protected JMenuBar      menubar_ = null;

        protected CommonFrame	parentFrame_ = null;	
        
        
        //
        //  Wait and default cursor
        //
        protected java.awt.Cursor waitCursor_ = new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR);
        protected java.awt.Cursor defaultCursor_ = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
    
    
        protected UIArgumentSupplier argumentSupplier_ = null;
		protected UIObject uiObject_=null;
        
        // debug header string
        protected String debugHeader_ = "BaseMgmt:";
        
		// the instance state of busyshowing
		protected boolean busyShowing_ = false;
		



        // last action event
        private ActionEvent actionEvent_	= null;

        // backing panel of the view; created as a UIComponent
        private JPanel mainPanel_ = null;

        // DataDisplayer object is creating a lot of events with
        // selection, like jtree, jlist 
        // Save value of last selection and only use changes in
        // selection to toggle widget states.
        protected BaseInfo lastSelection_ = null;


    /**
     * Base for management views: mainPanel_ is always built as a UIComponent, and the busy, worker
     * and content methods throw IllegalStateException if a subclass swaps it for another panel
     * type.
     */
    public BaseMgmt(UIArgumentSupplier argumentSupplier, UIObject uiObject) {
        argumentSupplier_ = argumentSupplier;
        uiObject_ = uiObject;
        // The panel must exist before the next line, which takes the message displayer from it;
        // every displayMessageToUser call goes through that displayer.
        mainPanel_ = new UIComponent();
        messageDisplayPane_ = ((UIComponent)mainPanel_).getMessageDisplayer();
    }

    /**
     * Let the subclass set the panel internals.
	*/
	protected void addToMainPanel(java.awt.Component content) {
		// Checked rather than cast blindly, so a replaced panel fails with a clear message instead
		// of a ClassCastException.
		if (!(mainPanel_ instanceof UIComponent)) {
			throw new IllegalStateException("mainPanel_ has been modified and is not a UIComponent; " +
			  "this method is supported only for UIComponent");
		}
		((UIComponent)mainPanel_).setContent(content);
	}
	
	/**
	 * Set once in the constructor from the UIComponent and never reassigned, so it keeps pointing
	 * at the original panel's displayer.
	 */
	MessageDisplayer messageDisplayPane_;
	/**
	 * Delegates to the message displayer instance.
	 * 
	 * @return The message displayer instance
	*/
	public MessageDisplayer getMessageDisplayer() {
		return messageDisplayPane_;
	}
    
    /**
	    * Displays the string message in the status area.
	    * It is used to alert the user of operation progress.
	    * The caller must remember to clear the message.
     * 
     * @param title
     *            The title of the message
	 * @param msg
	 *            The message
	 * @return The message display frame that contains the message
     */
    public MessageDisplayFrame displayMessageToUser(String title, String msg) {
		return messageDisplayPane_.displayMessageToUser(title, msg);
    }
	    
    /**
     * Displays a series of strings in the status area. It is used to alert the
     * user of operation progress. The caller must remember to clear the
     * message.
     * 
     * @param title
     *            The title of the message 
     * @param msgs
     *            The messages
     * @return The message display frame that contains the messages
     */
    public MessageDisplayFrame displayMessageToUser(String title, String[] msgs) {
		return messageDisplayPane_.displayMessageToUser(title, msgs);
    }
    
    
    /**
     * Default title is an empty string; subclasses override to give a title per message type.
     */
    protected String getMessageFrameTitle(int type) {
		return ""; 
    }

    
    /**
     * The caller must clear the returned frame; nothing here removes the progress message.
     */
    public MessageDisplayFrame displayProgressMessageToUser(int type) {
		return displayMessageToUser(getMessageFrameTitle(type), 
					    ST_Operation_in_progress);
    }
	    
	    
	    /**
	     * showBusyAnimation displays the busy cursor and the busy panel overlaid 
	     * atop of this view's main content. This gives the user visual feedback 
	     * that a long-running operation (e.g. a table refresh) is underway.
	     * 
	     */
	    public void showBusyAnimation() {
		// The busy animation is implemented by UIComponent; any other
		// backing panel type is not supported.
      if (mainPanel_ instanceof UIComponent) {
	  // The flag is set before the animation call, so it reads true even if that call throws.
	  busyShowing_ = true;
	      ((UIComponent)mainPanel_).showBusyAnimation();
	      return;
      }
	      throw new IllegalStateException("mainPanel_ has been modified and is not a UIComponent; " +
			  "this method is supported only for UIComponent");
        }

	/**
	 * Hides the busy animation panel. the UI Component will bring the true
	 * content panel back to the top so that the user may interact with it.
    */
	public void hideBusyAnimation() {
		// See above note
		if (mainPanel_ instanceof UIComponent) {
	busyShowing_ = false;
			((UIComponent)mainPanel_).hideBusyAnimation();
			return;
		}
		throw new IllegalStateException("mainPanel_ has been modified and is not a UIComponent; " +
				"this method is supported only for UIComponent");
	}

	/**
	 * Starts a BusyWorker action, passing the actual BusyWorker instance to the
	 * UIComponent. It also provides the argument to the worker.
	 * 
	 * @param worker
	 *            The worker to run
	 * @param argument
	 *            Assume it is the selected object for backwards compatibility,
	 *            but can be anything.
	 * @return Interruptible An interface for allowing a cancellable operation
	 *         to be cancelled by the UI
	 */
	public Interruptible startBusyWorker(BusyWorker worker, Object argument) {
		// See comments for showBusyAnimation(). This delegate mechanism is the
		// same as for the
		// busy animation management.
		if (mainPanel_ instanceof UIComponent) {
			return ((UIComponent)mainPanel_).startBusyWorker(worker, argument);
		}
		throw new IllegalStateException("mainPanel_ has been modified and is not a UIComponent; " +
				"this method is supported only for UIComponent");
	}

    /**
     * Default has no actions, so the factory methods fall back to this object as the
     * ActionListener and route clicks through doAction.
     */
    public CommonAbstractAction getActionObject(String command){
        return null;
    }
    
        //
        // Interface methods -- note that inner classes can access protected methods of their
        // outer class, so the protected modifiers do not impair the flow of information through
        // the appropriate mechanisms.
        //
        
        protected abstract void         doAction(String command);
    
    /**
     * Refreshes the view for the reasons given in the bit set.
     * 
     * @param bitSet
     *            The set of reasons for refreshing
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
   public abstract void refreshDisplay(BitSet bitSet, boolean clearTableData,
				   boolean forceRefresh);
    	
	    /**
	     * Called to initialize the view before it is displayed; requests a
	     * refresh of all data for initialization.
	     * 
	    */
	    public void initializeView() {
    		// The BitSet size is only a hint; setting bit 10 (BIT_INITIALIZE) still works even
    		// though NUM_REFRESH_BITS is 10, because a BitSet grows.
    		BitSet bitSet = new BitSet(NUM_REFRESH_BITS);
    		bitSet.set(BIT_ALL_DATA);
    		bitSet.set(FrameworkConstants.BIT_INITIALIZE);
    		refreshDisplay(bitSet,false,false);
	    }
	
	
    /**
	 * Initializes the view for the given object.
	 * 
	 * @return Returns an integer value that indicates the type of refresh
	 *         done in the view.
    */
	public int initializeView(BaseInfo baseInfo) {
		// Default reports refresh type 0; subclasses that handle a given object override this.
		return 0;
	}
        
        public       abstract JToolBar       getToolBar();
        public       abstract JMenuBar       getMenuBar();
        /**
         * initializeActions runs on every call, so a subclass hook that builds actions should cope
         * with being called more than once.
         */
        public                JPanel		 getPanel() {
                initializeActions();
            return mainPanel_;
        }

        /* Hook for subclasses to initialize their actions */
            
        public  void initializeActions() {};        
        /* return the singular selected object, or null */
        public       abstract Object 		 getSelectedObject();
        /* return an array of selected objects, if no objects are selected, this method
            will still return an Object, but it will be zero length */
        public       abstract Object []	 getSelectedObjects();
        
        /**
         * Goes through the argument supplier's UI context rather than this view's displayer, so it
         * reflects the tree even when the view has its own selection.
         */
        public Object getSelectedTreeObject() {

            // the tree always uses the UIArgument supplier
            return argumentSupplier_.getUIContext().getSelectedObject();
        }


        protected         abstract void            resetMenuAndToolbarWidgets(boolean isObjectSelected);
            
    
        //
        // create a toolbar button -- everything is assumed about the creation EXCEPT
        // which (if either) listener/action or actionListener is attached
        // 
        
        protected CommonImageButton createImageButton(String tooltip, URL imageName, CommonAbstractAction action) {
            // A null command is set on the button, so it reaches doAction with a null command if
            // no action is attached.
            return createImageButton(this, null, tooltip, imageName, action);
        }
        
        protected CommonImageButton createImageButton(String command, String tooltip, URL imageName) {
            // When the subclass has an action for this command the button uses it; otherwise
            // clicks go to actionPerformed and then doAction(command).
            return createImageButton(this, command, tooltip, imageName, getActionObject(command));
        }
        
        public static ActionImageButton createImageButton(URL imageName, CommonAbstractAction action) {
            return createImageButton(imageName, action, null);
        }
        
        public static ActionImageButton createImageButton(URL imageName, CommonAbstractAction action, String tooltip) {
            // A null action is only logged; the call still goes ahead and yields a plain
            // CommonImageButton with no listener, so the cast below fails.
            if (action == null) {
		        Debug.println(DEBUG_LEVEL_LOW, "BaseMgmt: createImageButton(): This should never be called with a null action", true);   
            }
            // With a non-null action this is always an ActionImageButton, which makes the cast
            // hold.
            return (ActionImageButton)createImageButton(null, null, tooltip, imageName, action);
        }
        
        private static CommonImageButton createImageButton(ActionListener actionListener, String command, String tooltip, URL imageName, 
                                                            CommonAbstractAction action) {

            CommonImageButton cib = null;
            // Any exception during creation is swallowed, so the result may be null or a partly
            // set up button.
            try {
                if (action != null) {
                    cib = new ActionImageButton(imageName, action);
                } else {
                    cib = new CommonImageButton(imageName);            
                    cib.addActionListener(actionListener);
                }
                
                // assume toolbar units (icon placement)
                cib.setDefaultToolBarButtonLAF();
                // A null tooltip keeps the one an action gave the button.
                if (tooltip != null)
                    cib.setToolTipText(tooltip);            
                cib.setActionCommand(command);        
            } catch (Exception e) {
            }
            
            return cib;
        }
        
        
        public static void addToolBarSpacer(JToolBar toolbar) {
            // Default spacer: 5 pixels, horizontal.
            toolbar.add(new ToolBarSpacer(toolbar));
        }
        
        public static void addToolBarSpacer(JToolBar toolbar, int spacerSize) {
            toolbar.add(new ToolBarSpacer(toolbar, spacerSize));
        }
        
        public static void addToolBarSpacer(JToolBar toolbar, int spacerSize, int orientation) {
            toolbar.add(new ToolBarSpacer(toolbar, spacerSize, orientation));
        }
        
        
            
        //
        // create a menu item -- everything is assumed about the creation 
        // except for which (if either) listener/action or actionListener  
        // is attached
        //
        protected CommonMenuItem createMenuItem(String command, String text) {
            return createMenuItem(command, text, null);
        }
            
        protected CommonMenuItem createMenuItem(String command, String text, URL imageName) {
            // The command decides whether the item is action-backed or dispatched through
            // doAction.
            return createMenuItem(this, command, text,imageName,getActionObject(command));
        }
        
        public static ActionMenuItem createMenuItem(String text, CommonAbstractAction action) {
            // No null check here; with a null action a CommonMenuItem comes back and the cast
            // throws ClassCastException.
            return (ActionMenuItem)createMenuItem(null, null, text, null, action);
        }
        
        public static ActionMenuItem createMenuItem(String text, URL imageName, CommonAbstractAction action) {
            if (action == null) {
                Debug.println(DEBUG_LEVEL_LOW, "BaseMgmt: createMenuItem(): This should never be called with a null action", true);   
            }
            return (ActionMenuItem)createMenuItem(null, null, text, imageName, action);
        }
        
        private static CommonMenuItem createMenuItem(ActionListener actionListener, String command, String text, URL imageName,
                                                    CommonAbstractAction action) {
            CommonMenuItem cmi = null;
                
            if (action != null) {
                cmi = new ActionMenuItem(text, imageName, action);            
            } else {
                cmi = new CommonMenuItem(text, imageName);
                cmi.addActionListener(actionListener);
            }
            
            // Unlike the button factory, a null command is not set, so the menu item keeps its own
            // default action command.
            if (command != null) {
                cmi.setActionCommand(command);
            }
            
            return cmi;
        }           

	/*
	* Factory method for creating a vrts.common.swing.JVMenuItem
	*/
	  
	protected JVMenuItem createJVMenuItem(String command, String text, URL imageName) {

            JVMenuItem jvMenuItem = new JVMenuItem(text, imageName);
            jvMenuItem.setActionCommand(command);

            // Same rule as the other factories: the subclass action wins, otherwise this view
            // handles the event.
            CommonAbstractAction action = getActionObject(command);
            if (action == null) {
                jvMenuItem.addActionListener(this);
            } else {
                jvMenuItem.addActionListener(action);
            }


            return jvMenuItem;
            
        }

            /**
         * Subclasses can access the latest action event of the gui.
         * 
         * @return Returns the latest action event
         */   
        protected ActionEvent getActionEvent() {
                return actionEvent_;
        }         

            //
            // event listeners
            //
            
            //
            // action listener interface
            //
            public void actionPerformed(ActionEvent ae) {
                // save this here so subclasses have access to it.
                actionEvent_ = ae;
            
                // buttons and menus both dispatch to method doAction()
                if (ae.getSource() instanceof JMenuItem) {
                        // Only menu items and CommonImageButtons are dispatched; events from other
                        // sources are recorded but otherwise ignored.
                        doAction(((JMenuItem)ae.getSource()).getActionCommand());
                } else if (ae.getSource() instanceof CommonImageButton) {
                        doAction(((CommonImageButton)ae.getSource()).getActionCommand());
                }
                
            }
                    
            //
            // Item Listener
            //
            
            public void itemStateChanged(ItemEvent ie) {        
                // The event's own source is only type-checked; the selection state is read from
                // dataDisplayer_, which must be non-null here.
                if ((ie.getSource() instanceof DataDisplayer)) {
                    resetMenuAndToolbarWidgets(dataDisplayer_.isObjectSelected());
                }
            }
    
    
            public void preferencesChanged(vrts.common.utilities.PreferencesEvent evt) {
            }
        
        
        /**
         * Gets the frame 
         */
        public java.awt.Frame getFrame() {
            // Null until the view is placed in a frame; setWaitCursor relies on that.
            return argumentSupplier_.getFrame();
        }

		/**
		 * Gets the popup menu
		* 
		* @return CommonPopupMenu
		*/
		public CommonPopupMenu getPopupMenu() {
	        return null;
		}

        /**
         * Set the cursor to wait or default 
         * return true if orig is wait, false if orig is default
         */
        public boolean setWaitCursor(boolean setWait) {
            // we will get the cursor from the main panel instead of the frame
            java.awt.Cursor orig = mainPanel_.getCursor();

            //
            // We need to protect against calling this method before the panel
            // is shown. Check for null frame and return
            // original cursor
            //
            java.awt.Frame frame = getFrame();
            // Before the view is shown there is no frame; the cursor is left unchanged and only
            // the original state is reported.
            if (frame == null) {
                return (orig == waitCursor_);
            }

            // The cursor is changed on the frame, but the original is read from the panel, so the
            // returned state can differ from the frame's cursor.
            if (setWait)
                frame.setCursor(waitCursor_);
            else
                frame.setCursor(defaultCursor_);
            // Identity comparison: true only when the panel holds this instance's waitCursor_
            // object.
            return  (orig == waitCursor_);
        }

    



        /**
         * Util to display busy/default cursor during user operations
         */
        public void showBusyExecuting(boolean b) {
            // The previous cursor state returned by setWaitCursor is discarded.
            setWaitCursor(b);
        }
        
        /**
         * Debug level low. Use when logging errors.
         * @param s debug string
         */    
        protected void errorPrint(String s) {
            Debug.println(DEBUG_LEVEL_LOW, debugHeader_ + s, true);   
        }
        
        /**
         * Debug level med.
         */    
        protected void debugPrint(String s) {
            Debug.println(DEBUG_LEVEL_MEDIUM, debugHeader_ + s, true);   
        }      
        
    /**
     *
     * returns true if current selctedObject equals the lastSelection_
     */
    protected boolean sameSelection(final BaseInfo selectedObject) {
        
        // Has side effects: every call replaces lastSelection_, so calling it twice with the same
        // object returns true the second time.
        boolean res = false;
        
        // Don't compare null against null -- since lastSelection_ is initialized
        // null, a null selection would otherwise always count as repeated.
        //
        
        if(selectedObject != null &&
        lastSelection_ != null &&
            selectedObject.getClass().equals(lastSelection_.getClass()) &&
                selectedObject.equals(lastSelection_)) {
                    // A match needs the same runtime class as well as equals, so equal objects of
                    // different subclasses count as a new selection.
                    res = true;
            }
            
            // save it off
            // must clone this, otherwise, it is referencing the same object,
            // so changes like the name of the device immediately are in the
            // compared object, and therefore only the first rename op works.
            if (selectedObject != null) {
                // A copy is stored so that later in-place edits of the selected object, such as a
                // rename, are still seen as changes.
                lastSelection_ = (BaseInfo)selectedObject.clone();
            } else {
                // selection was reset to null
                lastSelection_ = null;
            }
            
            return res;
        }
        
        
        /**
         * Toolbar separator: an etched line, shadow plus highlight, drawn across the toolbar's
         * thickness and inset by half the spacer size.
         */
        static class ToolBarSpacer extends Component {
        
            private final int SPACER_SIZE = 5;
            int space;
            int orientation;
            JToolBar toolbar;
            
            private Color controlShadow    = UIManager.getColor("controlShadow");
            private Color controlHighlight = UIManager.getColor("controlHighlight");
            
            // default spacer
            public ToolBarSpacer(JToolBar toolbar) {
                // Any negative size selects the 5-pixel default.
                this(toolbar, -1);  //tell ctor to default the size
            }
            
            public ToolBarSpacer(JToolBar toolbar, int spacerSize) {
                this(toolbar, spacerSize, javax.swing.SwingConstants.HORIZONTAL);
            }
            
            public ToolBarSpacer(JToolBar toolbar, int spacerSize, int orientation) {
                this.toolbar = toolbar;
                this.orientation = orientation;
                if (spacerSize < 0)
                    space = SPACER_SIZE;
                else    
                    space = spacerSize;
            }
            
            
            public Dimension getPreferredSize() {
                return new Dimension(space, space);
            }
            
            public Dimension getMinimumSize() {
                return new Dimension(space, space);
            }
            
            /**
             * Only the dimension along the toolbar is pinned to the spacer size; the other one
             * keeps the inherited maximum so it can stretch.
             */
            public Dimension getMaximumSize() {
                Dimension d = super.getMaximumSize();
                if (orientation == javax.swing.SwingConstants.HORIZONTAL)
                    d.width = space;
                else
                    d.height = space;
                return d;
            }
            
            
            /**
             * Paints the separator.
             * param g the Graphics to paint the line with.
             */
            public void paint(Graphics g) {
                Rectangle bounds = getBounds();
                int w = bounds.width;
                int h = bounds.height;
                // For example, with space 5 and a horizontal spacer of height 30, the line runs
                // from (2,2) to (2,26).
                int x = space / 2;
                int y = space / 2;
                int x1 = x;
                int y1 = y;
                
                if (orientation == javax.swing.SwingConstants.HORIZONTAL) {
                    // The end coordinate is the height minus twice the inset, not the height minus
                    // the inset, so the line stops short of the far edge.
                    y1 = h - (2 * y);
                } else {
                    x1 = w - (2 * x);
                }
                
                g.setColor(controlShadow);
                g.drawLine(x, y, x1, y1);
                
                
                if (orientation == javax.swing.SwingConstants.HORIZONTAL) {
                    // The highlight is offset by one pixel across the line, so the pair looks
                    // engraved.
                    x++; // Draw the upper-far-left pixel
                    x1++;
                } else {
                    y++; // Draw the upper-far-left pixel
                    y1++;
                }
                g.setColor(controlHighlight);
                g.drawLine(x, y, x1, y1);
            }
        }// ToolBarSpacer
    
}
