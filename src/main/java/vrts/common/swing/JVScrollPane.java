/*
 * Scroll pane that passes its view, and optionally its scroll bar policies, straight to
 * JScrollPane.
 */
package vrts.common.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane of the V-style controls.
 */
public class JVScrollPane extends JScrollPane
{
	public JVScrollPane(Component view)
	{
		super(view);
	}

	public JVScrollPane(Component view, int verticalPolicy, int horizontalPolicy)
	{
		super(view, verticalPolicy, horizontalPolicy);
	}
}
