package vrts.common.swing;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Radio button whose text may carry accessibility markup, processed through setText.
 */
public class JVRadioButton extends JRadioButton
{
	/**
	 * The button adds itself to the group, so that the group's buttons are exclusive.
	 */
	public JVRadioButton(String s, ButtonGroup buttonGroup)
	{
		// This goes through the overriding setText, so the markup is processed.
		setText(s);
		// The group must not be null, or this throws NullPointerException.
		buttonGroup.add(this);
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
