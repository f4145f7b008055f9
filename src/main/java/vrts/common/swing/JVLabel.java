package vrts.common.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label whose text may carry accessibility markup: the cleaned text is shown and the mnemonic
 * becomes the displayed mnemonic, which moves the focus to the component set by setLabelFor.
 */
public class JVLabel extends JLabel
{
	public JVLabel()
	{
		super();
	}

	public JVLabel(Icon icon)
	{
		super(icon);
	}

	public JVLabel(String s)
	{
		// JLabel's constructor calls setText, so markup given to these constructors is processed
		// too.
		super(s);
	}

	public JVLabel(String s, Icon icon, int horizontalAlignment)
	{
		super(s, icon, horizontalAlignment);
	}

	public void setText(String s)
	{
		// Null and plain text are set as they stand, and the displayed mnemonic is left unchanged.
		if(s != null && AccessibilityHelper.accessibilityTextExists(s))
		{
			AccessibilityHelper accessibilityhelper = new AccessibilityHelper(s);
			super.setText(accessibilityhelper.getText());
			if(accessibilityhelper.hasMnemonic())
				setDisplayedMnemonic(accessibilityhelper.getMnemonic());
		} else
		{
			super.setText(s);
		}
	}
}
