/*
 * Stands in for a JRootPane by holding a JLayeredPane as its child and putting the content pane
 * inside that layered pane on FRAME_CONTENT_LAYER. The constructor builds the parts through the
 * overridable create methods. It sets the layered pane first, since setContentPane adds to it, and
 * then installs RootLayoutManager, which sizes both panes from the content pane and this
 * component's insets.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 *
 * PseudoRootPane is used in place of a JRootPane to allow an application to select their own LayoutManager.
 *
 */

public class PseudoRootPane extends JComponent {

    private JLayeredPane layeredPane;
    private Container contentPane;
    /**
     * Uses the insets of the enclosing PseudoRootPane, not those of the container passed in. The
     * add and remove hooks keep no state because layoutContainer only places the two panes held in
     * the fields.
     */
    class RootLayoutManager implements LayoutManager2 {

	public void addLayoutComponent(String name, Component comp) {}
	public void removeLayoutComponent(Component comp) {}

    public void addLayoutComponent(Component component, Object constraints) {}

        public float getLayoutAlignmentX(Container c) {return 0.f;}
    public float getLayoutAlignmentY(Container c) {return 0.f;}
    public void invalidateLayout(Container c) {}

	public Dimension preferredLayoutSize(Container parent) {
	    Dimension cpd;
	    final Insets insets = getInsets();

        if (contentPane != null) {
		cpd = contentPane.getPreferredSize();

	    } else {
		// Without a content pane the current size is used, so the preferred size is that size plus
		// the insets.
		cpd = parent.getSize();
	    }

        return new Dimension(cpd.width + insets.left + insets.right,
                     cpd.height + insets.top + insets.bottom);
    }

	public Dimension minimumLayoutSize(Container parent) {
	    Dimension cpd;
	    final Insets insets = getInsets();
        if (contentPane != null) {
		cpd = contentPane.getMinimumSize();
	    } else {
		cpd = new Dimension(0, 0);
	    }

        return new Dimension(cpd.width + insets.left + insets.right,
                     cpd.height + insets.top + insets.bottom);
    }

	public Dimension maximumLayoutSize(Container target) {
	    Dimension cpd;
	    final Insets insets = getInsets();
        if (contentPane != null) {
		cpd = contentPane.getMaximumSize();
	    } else {
		// Height is chosen so that adding the insets back gives Integer.MAX_VALUE - 1: with top 2
		// and bottom 3 it is MAX_VALUE - 6, then + 5.
		cpd = new Dimension(Integer.MAX_VALUE,
				    Integer.MAX_VALUE - insets.top - insets.bottom - 1);
	    }
	    return new Dimension(cpd.width + insets.left + insets.right,
                     cpd.height + insets.top + insets.bottom);
    }

	/**
	 * With bounds of 200 by 100 and insets of 5 on every side, the layered pane goes to (5, 5) at
	 * 190 by 90, and the content pane goes to (0, 0) at 190 by 90 within it.
	 */
	public void layoutContainer(Container parent) {
	    Rectangle b = parent.getBounds();
	    final Insets insets = getInsets();
	    int cw = b.width - insets.right - insets.left;
	    int ch = b.height - insets.top - insets.bottom;

	    if (layeredPane != null) {
		layeredPane.setBounds(insets.left, insets.top, cw, ch);
	    }

	    // the content pane lives inside the layered pane
	    if (contentPane != null) {
		contentPane.setBounds(0, 0, cw, ch);
	    }
	}
    }


    public PseudoRootPane() {
        setDoubleBuffered(true);
        setLayeredPane(createLayeredPane());
        setContentPane(createContentPane());
        setLayout(createLayout());
    }
    public LayoutManager createLayout() {
        return new PseudoRootPane.RootLayoutManager();
    }

    public JLayeredPane createLayeredPane() {
        return new JLayeredPane();
    }

    public Container createContentPane() {
        JPanel c = new JPanel();
	    c.setLayout(new BorderLayout());
        return c;
    }
    /**
     * A null argument throws IllegalComponentStateException. The old pane is removed only while it
     * is still a child of this, and the current content pane is not moved into the new one.
     */
    public void setLayeredPane(JLayeredPane layeredPane) {
	if (layeredPane == null) {
	    throw new java.awt.IllegalComponentStateException("null layered pane not allowed");
	}
	if (this.layeredPane != null && this.layeredPane.getParent() == this) {
	    remove(this.layeredPane);
	}
	this.layeredPane = layeredPane;
	add(layeredPane, -1);
    }

	/**
	 * Needs a layered pane already set. The old content pane is removed only if it sits in the
	 * current layered pane, and a null argument throws IllegalComponentStateException.
	 */
	public void setContentPane(Container contentPane) {
	if (contentPane == null) {
	    throw new java.awt.IllegalComponentStateException("null content pane not allowed");
	}
	if (this.contentPane != null && this.contentPane.getParent() == getLayeredPane()) {
	    getLayeredPane().remove(this.contentPane);
	}
	this.contentPane = contentPane;
	getLayeredPane().add(contentPane, JLayeredPane.FRAME_CONTENT_LAYER);
    }

    public Container getContentPane() {
	return contentPane;
    }

    public JLayeredPane getLayeredPane() {
	return layeredPane;
    }

}
