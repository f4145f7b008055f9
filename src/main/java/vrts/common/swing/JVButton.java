/*
 * Provides a Swing button that passes its text through AccessibilityHelper, a factory for compact
 * toolbar buttons, and a custom bezel border for the Motif look and feel. The static initializer
 * stores the compound border in the UIManager defaults under "VButtonMotifBorder" before any
 * button exists. Every JButton constructor ends in init, which reads that key only while the Motif
 * look and feel is active. The nested border draws an optional default-button ring and then a
 * raised bezel.
 */
package vrts.common.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;

public class JVButton extends JButton
{
	public JVButton()
	{
		super();
	}

	public JVButton(Icon icon)
	{
		super(icon);
	}

	public JVButton(String s)
	{
		setText(s);
	}

	public JVButton(Action action)
	{
		super(action);
	}

	public JVButton(String s, Icon icon)
	{
		super(icon);
		setText(s);
	}

	/**
	 * Exposes the protected fireActionPerformed, so code outside the button can deliver an
	 * ActionEvent to this button's listeners as if the button had fired it.
	 */
	public void redispatch(ActionEvent event)
	{
		fireActionPerformed(event);
	}

	public static JVButton createToolBarButton(Action action)
	{
		JVButton jvbutton = new JVButton();
		initToolBarButton(jvbutton, action);
		return jvbutton;
	}

	/**
	 * Package-level so other button types in this package can share the same toolbar setup.
	 */
	static void initToolBarButton(AbstractButton abstractbutton, Action action)
	{
		abstractbutton.setMargin(new Insets(1, 1, 1, 1));
		// Not focusable, so clicking a toolbar button leaves keyboard focus where it was.
		abstractbutton.setFocusable(false);
		// Set before setAction, so the flag is already in place when the Action configures the
		// button.
		abstractbutton.putClientProperty("hideActionText", Boolean.TRUE);
		abstractbutton.setAction(action);
		// Must follow setAction, because setAction copies the Action's mnemonic onto the button;
		// this clears it again.
		abstractbutton.setMnemonic(0);
	}

	/**
	 * Runs from the JButton constructors, including the ones behind JVButton(String), so the Motif
	 * check covers every instance.
	 */
	protected void init(String s, Icon icon)
	{
		super.init(s, icon);
		String lafClassName = UIManager.getLookAndFeel().getClass().getName();
		// LookAndFeel.installBorder only replaces a null or UIResource border, so a border the
		// application set explicitly is kept.
		if(lafClassName.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel"))
			LookAndFeel.installBorder(this, "VButtonMotifBorder");
	}

	public void setText(String s)
	{
		// Null text, and text with no accessibility markup, are passed to JButton unchanged.
		if(s != null && AccessibilityHelper.accessibilityTextExists(s))
		{
			AccessibilityHelper accessibilityhelper = new AccessibilityHelper(s);
			super.setText(accessibilityhelper.getText());
			// Runs after super.setText, so the helper works on a button whose visible text is
			// already set.
			accessibilityhelper.processAccessibilityText(this);
		} else
		{
			super.setText(s);
		}
	}

	static 
	{
		// Bezel outside, padding of 5/5/5/7 inside; wrapping it as a UIResource lets a later
		// look-and-feel change replace it.
		UIManager.getDefaults().put("VButtonMotifBorder", new BorderUIResource.CompoundBorderUIResource(new VButtonMotifBorder(), new EmptyBorder(5, 5, 5, 7)));
	}

	/**
	 * Holds the same key that the static block and init spell out as literals, so all three must
	 * stay equal.
	 */
	static final String MOTIF_BORDER_PROPERTY_NAME = "VButtonMotifBorder";

	static class VButtonMotifBorder extends AbstractBorder
	{

		/**
		 * Colors for the default-button ring come from fields read when the border was built, but
		 * drawBezel reads its colors fresh on each paint.
		 */
		public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
		{
			boolean pressed = false;
			boolean focused = false;
			boolean isDefault = false;
			if(component instanceof AbstractButton)
			{
				AbstractButton abstractbutton = (AbstractButton)component;
				ButtonModel buttonmodel = abstractbutton.getModel();
				// Counts as pressed only while the mouse is both down and over the button.
				pressed = buttonmodel.isArmed() && buttonmodel.isPressed();
				focused = abstractbutton.hasFocus();
				if(abstractbutton instanceof JButton)
					isDefault = ((JButton)abstractbutton).isDefaultButton();
			}
			if(isDefault)
			{
				if(focused)
				{
					g.setColor(controlFocus);
					g.drawRect(x, y, width - 1, height - 1);
					// The outer rectangle already shows focus, so drawBezel is told the button is
					// unfocused and does not draw a second focus rectangle.
					focused = false;
				}
				g.setColor(controlShadow);
				// Inner ring 3 pixels in, dark top/left and light bottom/right, so it looks
				// recessed; with width 80 and height 30 the left edge runs from (3,3) to (3,25).
				g.drawLine(x + 3, y + 3, x + 3, (y + height) - 5);
				g.drawLine(x + 3, y + 3, (x + width) - 5, y + 3);
				g.setColor(controlHighlight);
				g.drawLine(x + 4, (y + height) - 5, (x + width) - 5, (y + height) - 5);
				g.drawLine((x + width) - 5, y + 3, (x + width) - 5, (y + height) - 5);
			}
			drawBezel(g, x, y, width, height, pressed, focused);
		}

		public Insets getBorderInsets(Component c)
		{
			// Zero insets put the bezel on the outermost pixels, which lie inside the padding the
			// EmptyBorder reserves.
			return insets;
		}

		public void drawBezel(Graphics g, int x, int y, int width, int height, boolean pressed, boolean focused)
		{
			Color focusColor = UIManager.getColor("activeCaptionBorder");
			Color shadowColor = UIManager.getColor("controlShadow");
			Color darkShadowColor = UIManager.getColor("controlDkShadow");
			Color lightHighlightColor = UIManager.getColor("controlLtHighlight");
			Color highlightColor = UIManager.getColor("controlHighlight");
			Color oldColor = g.getColor();
			// Translating lets all lines use coordinates relative to the border; the translation
			// and color are undone at the end so the caller's Graphics is left as found.
			g.translate(x, y);
			// The sunken (pressed) bezel is never drawn; the raised one is used in every state.
			if(false)
			{
				if(focused)
				{
					g.setColor(focusColor);
					g.drawRect(0, 0, width - 1, height - 1);
				} else
				{
					g.setColor(shadowColor);
					g.drawLine(0, 0, 0, height - 1);
					g.drawLine(1, 0, width - 1, 0);
				}
				g.setColor(darkShadowColor);
				g.drawLine(1, 1, 1, height - 3);
				g.drawLine(2, 1, width - 4, 1);
				g.setColor(lightHighlightColor);
				g.drawLine(2, height - 3, width - 3, height - 3);
				g.drawLine(width - 3, 1, width - 3, height - 4);
				g.setColor(highlightColor);
				g.drawLine(1, height - 2, width - 2, height - 2);
				g.drawLine(width - 2, height - 2, width - 2, 0);
			} else
			if(focused)
			{
				g.setColor(focusColor);
				g.drawRect(0, 0, width - 1, height - 1);
				g.setColor(highlightColor);
				g.drawLine(1, 1, 1, height - 3);
				g.drawLine(2, 1, width - 4, 1);
				g.setColor(shadowColor);
				g.drawLine(2, height - 3, width - 3, height - 3);
				g.drawLine(width - 3, 1, width - 3, height - 4);
				g.setColor(darkShadowColor);
				g.drawLine(1, height - 2, width - 2, height - 2);
				g.drawLine(width - 2, height - 2, width - 2, 1);
			} else
			{
				// With width 80 and height 30, the light outer edge runs down x=0 for y 0..29 and
				// along y=0, and the dark bottom line runs along y=28 from x 1 to 78.
				g.setColor(lightHighlightColor);
				g.drawLine(0, 0, 0, height - 1);
				g.drawLine(1, 0, width - 1, 0);
				g.setColor(highlightColor);
				g.drawLine(1, 1, 1, height - 3);
				g.drawLine(2, 1, width - 4, 1);
				g.setColor(shadowColor);
				g.drawLine(2, height - 3, width - 3, height - 3);
				g.drawLine(width - 3, 1, width - 3, height - 4);
				g.setColor(darkShadowColor);
				g.drawLine(1, height - 2, width - 2, height - 2);
				g.drawLine(width - 2, height - 2, width - 2, 0);
			}
			g.translate(-x, -y);
			g.setColor(oldColor);
		}

		Insets insets = new Insets(0, 0, 0, 0);
		private Color controlFocus;
		private Color controlShadow;
		private Color lightHighlight;
		private Color controlHighlight;

		VButtonMotifBorder()
		{
			controlFocus = UIManager.getColor("activeCaptionBorder");
			controlShadow = UIManager.getColor("controlShadow");
			lightHighlight = UIManager.getColor("controlLtHighlight");
			controlHighlight = UIManager.getColor("controlHighlight");
		}
	}

}
