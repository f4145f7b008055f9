package vrts.common.swing;

import javax.swing.JCheckBox;

/**
 * Check box whose text may carry accessibility markup, processed through setText.
 */
public class JVCheckBox extends JCheckBox
{
	public JVCheckBox(String s)
	{
		// This goes through the overriding setText, so markup given here is processed.
		setText(s);
	}

	public void setText(String s)
	{
		// Null and plain text are set as they stand.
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
