/*
 * Provides a checkbox menu item whose constructors send all text through the overridden setText,
 * where AccessibilityHelper handles text that carries accessibility markup. The URL constructors
 * load the icon with ImageIcon and fall back to no icon for a null URL.
 */
package vrts.common.swing;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

public class JVCheckBoxMenuItem extends JCheckBoxMenuItem
{

	public JVCheckBoxMenuItem()
	{
		super();
	}

	public JVCheckBoxMenuItem(Icon icon)
	{
		super(icon);
	}

	public JVCheckBoxMenuItem(String s)
	{
		// super() runs first with no text, then setText applies the accessibility handling to s.
		setText(s);
	}

	public JVCheckBoxMenuItem(Action action)
	{
		super(action);
	}

	public JVCheckBoxMenuItem(Action action, boolean selected)
	{
		this(action);
		setSelected(selected);
	}

	public JVCheckBoxMenuItem(String s, Icon icon)
	{
		super(icon);
		setText(s);
	}

	public JVCheckBoxMenuItem(String s, boolean selected)
	{
		// Null goes to the superclass and the real text is set afterwards, so it always passes
		// through the override below.
		super(null, selected);
		setText(s);
	}

	public JVCheckBoxMenuItem(String s, Icon icon, boolean selected)
	{
		super(null, icon, selected);
		setText(s);
	}

	public JVCheckBoxMenuItem(URL url)
	{
		this(null, url, false);
	}

	public JVCheckBoxMenuItem(String s, URL url)
	{
		this(s, url, false);
	}

	public JVCheckBoxMenuItem(String s, URL url, boolean selected)
	{
		// A null URL gives an item with no icon, not a failed ImageIcon load.
		super(null, url != null ? new ImageIcon(url) : null, selected);
		setText(s);
	}

	public void setText(String s)
	{
		// Null text and text without accessibility markup go straight to JCheckBoxMenuItem.
		if(s != null && AccessibilityHelper.accessibilityTextExists(s))
		{
			AccessibilityHelper accessibilityhelper = new AccessibilityHelper(s);
			super.setText(accessibilityhelper.getText());
			accessibilityhelper.processAccessibilityText(this);
		} else
		{
			super.setText(s);
		}
	}
}
