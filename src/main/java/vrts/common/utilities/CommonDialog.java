package vrts.common.utilities;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.WindowConstants;

/**
 * A JDialog that sends add(), setLayout() and the component accessors to its content pane,
 * registers itself with a CommonFrame parent while shown, and by default ignores the window close
 * button.
 */
public class CommonDialog extends JDialog implements WindowCleanup, WindowConstants, WindowFocusListener {
    /**
	 * paintOnShow indicates whether the content
	 * pane of this dialog should be painted if
	 * the dialog is shown as non-model.  Default
	 * is false.
	 */
	protected boolean paintOnShow =false;

	/**
	 * When true, show() disables the parent and hide() enables it again, so the parent acts as if
	 * blocked by this dialog even when the dialog is not modal.
	 */
	boolean parentModal = false;

    public CommonDialog() {
        super();
        setDefaultCloseOperation();
    }

    public CommonDialog(Dialog owner) {
        super(owner);
        setDefaultCloseOperation();
    }

    public CommonDialog(Dialog owner, boolean modal) {
        super(owner,modal);
        setDefaultCloseOperation();
    }

    public CommonDialog(Dialog owner, String title) {
        super(owner, title);
        setDefaultCloseOperation();
    }

    public CommonDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        setDefaultCloseOperation();
    }

    public CommonDialog(Frame owner) {
        super(owner);
        setDefaultCloseOperation();
    }

    public CommonDialog(Frame parent, boolean modal) {
        super(parent, modal);
	debugPrint(" past super()...");
        setDefaultCloseOperation();
    }

    public CommonDialog(Frame parent, String title) {
        super(parent, title);
	debugPrint(" past super()...");
        setDefaultCloseOperation();
    }

    public CommonDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
	debugPrint(" past super()...");
        setDefaultCloseOperation();
    }

    // the following forward to the content pane: they allow an application
    // to call <JDialog object>.add()
    public Component add(Component comp) {
        debugPrint("add()");
        // Root pane checking is off while the JDialog constructor builds the root pane, so these
        // calls must go to the dialog itself then; after that they go to the content pane.
        if(!isRootPaneCheckingEnabled())
            return super.add(comp);
        else
            return getContentPane().add(comp);
    }

    public Component add(String name, Component comp) {
        debugPrint("add()");
        if(!isRootPaneCheckingEnabled())
            return super.add(name, comp);
        else
            return getContentPane().add(name, comp);
    }

    public Component add(Component comp, int index) {
        debugPrint("add()");
        if(!isRootPaneCheckingEnabled())
            return super.add(comp, index);
        else
            return getContentPane().add(comp, index);
    }

    public void add(Component comp, Object constraints) {
        debugPrint("add()");
        if(!isRootPaneCheckingEnabled())
            super.add(comp, constraints);
        else
            getContentPane().add(comp, constraints);
    }

    public void add(Component comp, Object constraints, int index) {
        debugPrint("add()");
        if(!isRootPaneCheckingEnabled())
            super.add(comp, constraints, index);
        else
            getContentPane().add(comp, constraints, index);
    }

    // the following forward to the content pane: they allow an application
    // to access the layout manager of the JDialog
    public void setLayout(LayoutManager layout) {
        debugPrint("setLayout()");
        if(!isRootPaneCheckingEnabled())
            super.setLayout(layout);
        else
            getContentPane().setLayout(layout);
    }

    public LayoutManager getLayout() {
        debugPrint("getLayout()");
        if(!isRootPaneCheckingEnabled())
            return super.getLayout();
        else
            return getContentPane().getLayout();
    }

    public void remove(Component comp) {
        // Unlike add(), removal always goes to the content pane, even during construction.
        getContentPane().remove(comp);
    }

    public void remove(int index) {
        debugPrint("remove()");
        getContentPane().remove(index);
    }

    public void removeAll() {
        debugPrint("removeAll()");
        getContentPane().removeAll();
    }

    public int getComponentCount() {
        debugPrint("getComponentCount()");
        return(getContentPane().getComponentCount());
    }

    public Component getComponent(int n) {
        debugPrint("getComponent()");
        return(getContentPane().getComponent(n));
    }

    public Component getComponentAt(int x, int y) {
        debugPrint("getComponentAt()");
        return(getContentPane().getComponentAt(x, y));
    }

    public Component getComponentAt(Point p) {
        debugPrint("getComponentAt()");
        return(getContentPane().getComponentAt(p));
    }

    public Component[] getComponents() {
        debugPrint("getComponents()");
        return(getContentPane().getComponents());
    }

    public void setDefaultButton(JButton b) {
        JRootPane rootPane = getRootPane();

        if(rootPane != null) {
            rootPane.setDefaultButton(b);
        }
    }

    public void setParentModal(boolean t) {
    	parentModal = t;
    }

    private void setDefaultCloseOperation() {
        // Closing through the window frame does nothing, so closing is left to the application or
        // to the WINDOW_CLOSING event that a CommonFrame parent sends.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    public void setDefaultCloseOperation(int operaton) {
        super.setDefaultCloseOperation(operaton);
    }

    private void debugPrint(String text) {
        String message;

        // Marks calls made before root pane checking is turned on, which means during the super
        // constructor.
        message = (isRootPaneCheckingEnabled() ? "" : "!CONSTRUCTOR! ") + text;
        Debug.println(512, "CommonDialog-> "+message);
    }

    public void show() {

        // The parent is registered before super.show(), so a close of the parent that comes in
        // while the dialog is opening already sees this dialog.
        Component parent = getParent();
        if (parent instanceof CommonFrame)
            ((CommonFrame)parent).addVisibleWindow(this);
        // is the parent not null and are the parents and children modal
        if (parent != null && parentModal) {
            // Disabling comes before the focus listener is added, and the cast assumes any parent
            // is a Window; a non-Window parent with parentModal set throws ClassCastException.
            parent.setEnabled(false);
            ((Window)parent).addWindowFocusListener(this);
        }
        // If this dialog is modal, super.show() blocks until the dialog is hidden.
        super.show();
    }

    public void hide() {
        // The parent is unregistered and enabled again only after the dialog is hidden, which is
        // the reverse of the order in show(), so the parent is never enabled while this dialog is
        // still showing.
        super.hide();
        Component parent = getParent();
        if (parent instanceof CommonFrame)
            ((CommonFrame)parent).removeVisibleWindow(this);
        // is the parent not null and are the parents and children modal
        if (parent != null && parentModal) {
            ((Window)parent).removeWindowFocusListener(this);
            // If parentModal was changed while the dialog was showing, this enable does not match
            // the disable in show().
            parent.setEnabled(true);
        }
    }

    // the following 3 methods have to do with handling the closing of
    // modal or modeless dialogs when the parent frame is closing
    public boolean vetoParentClosing() {
        debugPrint("vetoParentClosing called, returning true");
        // Always vetoes, so a CommonFrame parent will not close while this dialog is in its
        // visible set.
        return true;
    }

    public AWTEvent getParentClosingEvent() {
        debugPrint("getParentClosingEvent called");
        // A new event each call, with this dialog as source, so the dialog's own window listeners
        // run the close.
        return new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
    }

    public Component getParentClosingTarget() {
        debugPrint("getParentClosingTarget called");
        return this;
    }

    //  Brings this dialog back to the front.
    private void makeMeActive()
    {
        // Calls super.show() directly so the parent is not registered again and no second focus
        // listener is added.
        super.show();
    }

    //  When the modal-blocked parent gains focus, re-show this dialog
    //  on the event thread.
    public void windowGainedFocus(WindowEvent ev)
    {
        // The re-show is deferred to the event thread, not done inside focus handling, so the
        // dialog comes back in front once the parent's focus change has finished.
        CommonUtil.invokeLater( new Runnable()
            {
                public void run()
                {
                    makeMeActive();
                }
            });
    }

    public void windowLostFocus(WindowEvent ev)
    {
    }
    
    /**
	 * Declare whether or not you want the content
	 * pane of this dialog to be painted as soon
	 * as the dialog becomes visible.
	 */
	public void setPaintOnShow(boolean b){
		paintOnShow = b;
	}
	
	/**
	 * Returns whether or not the content
	 * pane for this dialog will be painted as soon
	 * as the dialog becomes visible.
	 */
	public boolean isPaintOnShow(){
		return paintOnShow;
	}
    
    /**
     * Override setVisible in order to add paintImmediately.
     */
    public void setVisible(boolean b) {
        super.setVisible(b);
        // Painting is forced only for non-modal dialogs; for a modal dialog super.setVisible(true)
        // does not return until the dialog is closed.
        if(b && !isModal() && paintOnShow) {
            Container c = getContentPane();
            if(c instanceof JComponent) {
                ((JComponent)c).paintImmediately(c.getBounds());
            }
        }
    }
}
