package vrts.common.utilities;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Is a default CommonUI text field.  On a setEnabled(boolean) or setEditable(boolean)
 * call the text field's background is changed based on the value of the boolean.
 */

public class DefaultTextField extends JTextField
{
	/**
	 * Backgrounds follow the enabled or editable state; the color applied is the one from the most
	 * recent of those two calls.
	 */
	private Color COLOR_ENABLED = CommonUIConstants.ACTIVE_TEXT_BACKGROUND;
	private Color COLOR_DISABLED = CommonUIConstants.INACTIVE_TEXT_BACKGROUND;

	public DefaultTextField()
	{
		super();
		setBackground(COLOR_ENABLED);
	}

	public DefaultTextField(int columns)
	{
		super(columns);
		setBackground(COLOR_ENABLED);
	}

	public DefaultTextField(String text)
	{
		super(text);
		setBackground(COLOR_ENABLED);
	}

	public DefaultTextField(String text, int columns)
	{
		super(text, columns);
		setBackground(COLOR_ENABLED);
	}

	public Dimension getPreferredSize()
	{
		return super.getPreferredSize();
	}

	// sets enable and changes the background color to the enabled or
	// disabled color depending on the enable
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		if(enable)
		{
			setBackground(COLOR_ENABLED);
		} else
		{
			setBackground(COLOR_DISABLED);
		}
		// Also controls whether the field takes focus when clicked.
		setRequestFocusEnabled(enable);
	} //end setEnabled

	// sets editable and changes the background color to the enabled or
	// disabled color depending on the enable
	public void setEditable(boolean enable)
	{
		super.setEditable(enable);
		if(enable)
		{
			setBackground(COLOR_ENABLED);
		} else
		{
			setBackground(COLOR_DISABLED);
		}
		setRequestFocusEnabled(enable);
	} // setEditable


	/**
	 * Only a field that is both enabled and editable can take keyboard focus.
	 */
	public boolean isFocusable()
	{
		if( isEnabled() == true && isEditable() == true )
			return true;
		return false;
	}
}
