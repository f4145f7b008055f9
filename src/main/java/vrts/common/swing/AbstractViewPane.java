/*
 * Lays out a view in the center and an optional title bar along the top using BorderLayout. A
 * press on the title bar moves keyboard focus to the focus target that a subclass sets, and focus
 * gained or lost on that target is reported as a property change on this pane. A single click
 * listener is created on first need and reused each time the title bar is replaced.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A panel to hold a view and favor using the indicated titlebar
 */
public abstract class AbstractViewPane
    extends JComponent
{
    private JVTitleBarPane titleBarPane;
    private JComponent	   view;
    private JComponent	   focusTarget;
    private FocusListener  focusTargetListener;
    /**
     * Created lazily by setTitleBarPane or getClickToFocusListener through
     * createClickToFocusListener, then kept for the pane's life.
     */
    protected ClickToFocusListener clickToFocusListener;

    /**
     * Fired with a null old value and the FocusEvent as the new value, so listeners are notified
     * on every focus change.
     */
    public static final String VIEW_FOCUS_GAINED_PROPERTY = "AbstractViewPane.viewFocusGained";
    public static final String VIEW_FOCUS_LOST_PROPERTY = "AbstractViewPane.viewFocusLost";

    public AbstractViewPane(JComponent view, JVTitleBarPane pane)
    {
        // The view is added before the title bar, since the chained constructor places it first.
        this(view);
	setTitleBarPane(pane);
    }

    public AbstractViewPane(JComponent view)
    {
        this();
        setView(view);
    }

    public AbstractViewPane()
    {
	setLayout(new BorderLayout());
    }

    /**
     * Removing the previous view keeps the center slot to one component.
     */
    public void setView(JComponent v) {
	if (view != null) {
	    remove(view);
	}
	view = v;
	add("Center", view);
    }

    public void setTitleBarPane(JVTitleBarPane pane) {
	if (titleBarPane != null) {
	    // The listener is detached before the old bar is dropped, so presses on that bar no longer
	    // move focus here.
	    if(null != clickToFocusListener) {
		titleBarPane.removeMouseListener(clickToFocusListener);
	    }
	    remove(titleBarPane);
	}
	titleBarPane = pane;
	add("North", titleBarPane);

        // The same listener instance is attached to every new bar rather than a fresh one each
        // time.
        if(null == clickToFocusListener) {
            clickToFocusListener = createClickToFocusListener();
        }
        titleBarPane.addMouseListener(clickToFocusListener);
    }

    public JVTitleBarPane getTitleBarPane() {
	return titleBarPane;
    }

    public void setTitleText(String text) {
	setTitleText(text, true);
    }

    public void setTitleText(String text, boolean showTitleBarPane) {
	if (titleBarPane != null) {
	    // With no title bar set, both the text and the visibility request are ignored.
	    if (titleBarPane.isVisible() != showTitleBarPane) {
		titleBarPane.setVisible(showTitleBarPane);
	    }
	    titleBarPane.setTitleText(text);
	}
    }

    public JComponent getView () {
	return view;
    }

    /**
     * Set the component that clicks to focus grab the View Pane's focus.
     */
    protected void setFocusTarget(JComponent focusTarget) {
        // The old target's adapter is removed first, so it stops firing view focus events for this
        // pane.
        if (this.focusTarget != null && focusTargetListener != null)
        {
            this.focusTarget.removeFocusListener(focusTargetListener);
            focusTargetListener = null;
        }

        this.focusTarget = focusTarget;
        focusTargetListener = new ViewFocusAdapter(this);
        this.focusTarget.addFocusListener(focusTargetListener);
    }

    protected ClickToFocusListener getClickToFocusListener()
    {
        if(null == clickToFocusListener) {
            clickToFocusListener = createClickToFocusListener();
        }
        return clickToFocusListener;
    }

    /**
     * Create a click to focus listener used by the Title Bar Pane and delegates
     * click to focus behavior so that child classes can override this only.
     */
    protected ClickToFocusListener createClickToFocusListener()
    {
        return new ClickToFocusListener(this);
    }

    /**
     * Fires the property change through the superclass implementation.
     */
    private void superFirePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // Calling the superclass version skips any firePropertyChange override in a subclass.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * A very simple listener to do the click to focus functionality.
     */
    static protected class ClickToFocusListener
            extends MouseAdapter
    {
        private final AbstractViewPane viewPane;

        protected ClickToFocusListener(final AbstractViewPane viewPane)
        {
            this.viewPane = viewPane;
        }

        /**
         * When no focus target has been set, the press is ignored.
         */
        public void mousePressed(final MouseEvent event)
        {
            if (viewPane.focusTarget != null) {
                viewPane.focusTarget.requestFocus();
            }
        }
    }


    static class ViewFocusAdapter
            extends FocusAdapter
    {
        private final AbstractViewPane viewPane;

        ViewFocusAdapter(AbstractViewPane viewPane)
        {
            this.viewPane = viewPane;
        }

        /**
         * The event itself is passed as the new value, so listeners can read which component
         * gained focus.
         */
        public void focusGained(FocusEvent event)
        {
            viewPane.superFirePropertyChange(AbstractViewPane.VIEW_FOCUS_GAINED_PROPERTY, null, event);
        }

        public void focusLost(FocusEvent event)
        {
            viewPane.superFirePropertyChange(AbstractViewPane.VIEW_FOCUS_LOST_PROPERTY, null, event);
        }
    }
}
