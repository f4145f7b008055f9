package vrts.common.utilities;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
* A JFrame that forwards add(), setLayout() and the component accessors to its
* content pane, and that coordinates closing with its visible WindowCleanup windows.
**/
public class CommonFrame extends JFrame implements SwingMenuBarParent {
    /**
     * Stays false until the CommonFrame constructor body runs, so calls made by the JFrame
     * constructor reach JFrame itself.
     */
    protected boolean useLocalAdd=false;
    /**
     * The window is used as both key and value, so adding the same window twice keeps one entry.
     */
    Hashtable visibleWindows = new Hashtable();

    public CommonFrame() {
        // useLocalAdd is already set by the other constructor; setting it again changes nothing.
        this("");
        useLocalAdd = true;
    }

    public CommonFrame(String title) {
        super(title);
        useLocalAdd = true;
        debugPrint(" past super()...");
    }

    // On a closing request, visible WindowCleanup windows may veto the close;
    // otherwise each of them is sent its parent-closing event.
    protected void processWindowEvent(java.awt.event.WindowEvent evt) {
        debugPrint("processWindowEvent()");
        debugPrint("visible window count = "+visibleWindows.size());
        if (evt.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING){
            // first try veto checking
            int count = 0;
            // First pass: checks for vetoes before any window is told to close, so a vetoed close
            // leaves every window open.
            Enumeration visibleWindowElements = visibleWindows.elements();
            while (visibleWindowElements.hasMoreElements()) {
                Object o = visibleWindowElements.nextElement();
                // only care about elements that implement WindowCleanup
                if (o instanceof WindowCleanup) {
                    // count is the number of WindowCleanup windows seen so far; two or more always
                    // vetoes, no matter what each one returns.
                    count++;
                    WindowCleanup visibleWindow = (WindowCleanup)o;
                    // if there's more than one WindowCleanup visible window and/or
                    // any of my WindowCleanup windows return true from vetoParentClosing,
                    // beep and do NOT propagate this event
                    if (count > 1 || visibleWindow.vetoParentClosing()) {
                        try {
                            // The beep is best effort; a failure, for example on a display with no
                            // sound, must not stop the veto.
                            Toolkit.getDefaultToolkit().beep();
                        } catch (Exception e) {
                            // do nothing
                        } catch (Error e) {
                            // do nothing
                        }
                        // Returning here skips super.processWindowEvent, so the frame's own
                        // listeners never see the vetoed WINDOW_CLOSING.
                        return;
                    }
                }
            }

            // if we get to here, there were no veto-happy WindowCleanup windows,
            // so propagate the event to all the WindowCleanup windows
            Enumeration visibleWindowKeys = visibleWindows.keys();
            while (visibleWindowKeys.hasMoreElements()) {
                Object key = visibleWindowKeys.nextElement();
                Object element = visibleWindows.get(key);
                debugPrint("next visibleWindow element "+element);
                // only care about elements that implement WindowCleanup
                if (element instanceof WindowCleanup) {
                    WindowCleanup visibleWindow = (WindowCleanup)element;
                    AWTEvent closeEvent = visibleWindow.getParentClosingEvent();
                    Component target = visibleWindow.getParentClosingTarget();
                    debugPrint("sending event to "+target+", "+closeEvent);
                    // A window may return null for the event or target to opt out of being closed.
                    if (closeEvent != null && target != null) {
                        target.dispatchEvent(closeEvent);
                    }
                }
            }
        }
        // Reached only when there was no veto, after the children have been sent their close
        // events.
        super.processWindowEvent(evt);
    }

    public void addVisibleWindow(WindowCleanup window) {
        debugPrint("adding visible window: "+window);
        visibleWindows.put(window, window);
    }

    public void removeVisibleWindow(WindowCleanup window) {
        debugPrint("removing visible window: "+window);
        visibleWindows.remove(window);
    }

    // the following forward to the content pane: they allow an application
    // to call <JFrame object>.add()
    public Component add(Component comp) {
        debugPrint("add()");
        // useLocalAdd is false only while the JFrame constructor is running
        if(!useLocalAdd)
            return super.add(comp);
        else
            return getContentPane().add(comp);
    }

    public Component add(String name, Component comp) {
        debugPrint("add()");
        // useLocalAdd is false only while the JFrame constructor is running
        if(!useLocalAdd)
            return super.add(name, comp);
        else
            return getContentPane().add(name, comp);
    }

    public Component add(Component comp, int index) {
        debugPrint("add()");
        // useLocalAdd is false only while the JFrame constructor is running
        if(!useLocalAdd)
            return super.add(comp, index);
        else
            return getContentPane().add(comp, index);
    }

    public void add(Component comp, Object constraints) {
        debugPrint("add()");
        // useLocalAdd is false only while the JFrame constructor is running
        if(!useLocalAdd)
            super.add(comp, constraints);
        else
            getContentPane().add(comp, constraints);
    }

    public void add(Component comp, Object constraints, int index) {
        debugPrint("add()");
        // useLocalAdd is false only while the JFrame constructor is running
        if(!useLocalAdd)
            super.add(comp, constraints, index);
        else
            getContentPane().add(comp, constraints, index);
    }

    // the following forward to the content pane: they allow an application
    // to access the layout manager of the JFrame
    public void setLayout(LayoutManager layout) {
        debugPrint("setLayout()");
        // useLocalAdd is false only while the JFrame constructor is running
        if(!useLocalAdd)
            super.setLayout(layout);
        else
            getContentPane().setLayout(layout);
    }

    public LayoutManager getLayout() {
        // as with setLayout(), forward the getLayout() call to the content pane
        debugPrint("getLayout()");
        // useLocalAdd is false only while the JFrame constructor is running
        if(!useLocalAdd)        
            return super.getLayout();
        else
            return getContentPane().getLayout();
    }

    public void setDefaultButton(JButton b) {
        JRootPane rootPane = getRootPane();

        if(rootPane != null) {
            rootPane.setDefaultButton(b);
        }
    }

    public void remove(Component comp) {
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

    // Notifies the menu bar listener before the frame is hidden.
    public void setVisible(boolean vis) {

        // The menu bar listener is told before the hide and only on hide, so it can act while the
        // frame is still visible; setVisible(true) never calls it.
        if( !vis && menuBar != null ){
            menuBar.parentWindowClosing();
        }

        super.setVisible(vis);
    }

    SwingMenuBarWindowListener menuBar = null;

    public void setMenuBarWindowListener(SwingMenuBarWindowListener menuBar){
        this.menuBar = menuBar;
    }

    private void debugPrint(String text) {
        String message;

        message = (useLocalAdd ? "" : "!CONSTRUCTOR! ") + text;
        // The "CommonDialog->" prefix is shared with CommonDialog, so log lines from a frame and a
        // dialog cannot be told apart by prefix.
        Debug.println(512, "CommonDialog-> "+message);
    }
}
