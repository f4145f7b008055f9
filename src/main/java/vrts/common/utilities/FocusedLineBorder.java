package vrts.common.utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * A line border that shows only while a component has the focus: it is drawn in the given
 * (background) color, and in the focus color while the focus component has the focus. The caller
 * installs it; the paint component is repainted as the focus comes and goes.
 */
public class FocusedLineBorder extends LineBorder implements FocusListener
{
	private JComponent focusComponent;
	private JComponent paintComponent;

	public FocusedLineBorder(Color color, JComponent focusComponent, JComponent paintComponent)
	{
		this(color, 1, focusComponent, paintComponent);
	}

	public FocusedLineBorder(Color color, int thickness, JComponent focusComponent,
							 JComponent paintComponent)
	{
		super(color, thickness);
		this.focusComponent = focusComponent;
		this.paintComponent = paintComponent;
		focusComponent.addFocusListener(this);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		// lineColor is swapped only for this paint and then restored, so the given color stays
		// between paints.
		Color color = lineColor;
		if (focusComponent.hasFocus())
		{
			// A look and feel may have no focus color; black is used then.
			Color focusColor = UIManager.getColor("Focus.color");
			lineColor = focusColor != null ? focusColor : Color.black;
		}
		super.paintBorder(c, g, x, y, width, height);
		lineColor = color;
	}

	public void focusGained(FocusEvent e)
	{
		// Focus and paint components may differ, so the paint component is repainted to redraw the
		// border.
		paintComponent.repaint();
	}

	public void focusLost(FocusEvent e)
	{
		paintComponent.repaint();
	}
}
