/*
 * Menu item whose setText splits bar markup with AccessibilityHelper, showing the text and setting
 * the mnemonic and accelerator; text without a bar, or null, is set as given.
 */
package vrts.common.swing;

import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Menu item whose text may carry accessibility markup, processed through setText.
 */
public class JVMenuItem extends JMenuItem
{
	public JVMenuItem(String s)
	{
		setText(s);
	}

	public JVMenuItem(Action action)
	{
		super(action);
	}

	public JVMenuItem(String s, URL url)
	{
		// A null URL gives no icon, leaving a text-only item.
		super(url != null ? new ImageIcon(url) : null);
		setText(s);
	}

	public void setText(String s)
	{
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
