/*
 * Static Swing helpers that force a synchronous repaint, bind a keystroke to an Action, and find
 * the nearest JRootPane or PseudoRootPane above a component.
 */
package vrts.common.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

/**
 * A collection of general purpose static Swing helper methods.
 */
public class VSwingUtilities {
    /**
     * Only JFrame and JDialog are handled, and any other Window is not painted. A content pane
     * that is not a JComponent throws ClassCastException.
     */
    public static void paintImmediately(Window w) {
        JComponent content = null;
	if (w instanceof JFrame) {
	    content = (JComponent)((JFrame)w).getContentPane();
	} else if (w instanceof JDialog) {
	    content = (JComponent)((JDialog)w).getContentPane();
	}
	if (content != null) {
	    content.paintImmediately(content.getBounds());
	}
    }

    public static void paintImmediately(JComponent c) {
	// The whole component, in its own coordinates.
	c.paintImmediately(0, 0, c.getWidth(), c.getHeight());
    }

    /**
     *  Add an accelerator
     */
    public static void bindKeyboardAction(JComponent component, Action action, Object action_key,
                                KeyStroke ks, int condition)
    {
        // The stroke maps to action_key in the input map for the given condition, and action_key
        // maps to the action; with no input map nothing is bound.
        final InputMap imap = component.getInputMap(condition);
        if(imap != null)
        {
            final ActionMap amap = component.getActionMap();
            imap.put(ks, action_key);
            if(amap != null)
            {
                amap.put(action_key, action);
            }
        }
    }

    /**
     * Checks c itself first, then each parent. PseudoRootPaneContainer wins if a component is both
     * kinds, and null comes back when neither is found.
     */
    public static Container getRootPane(Component c)
    {
	while (c != null) {
	    if (c instanceof PseudoRootPaneContainer) {
		return ((PseudoRootPaneContainer)c).getPseudoRootPane();
	    } else if (c instanceof RootPaneContainer) {
		return ((RootPaneContainer)c).getRootPane();
	    }
	    c = c.getParent();
	}
	return null;
    }
   }
