package vrts.common.swing;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icons of the V-style controls.
 */
public class IconFactory
{
	/**
	 * The look and feel's check box icon, which paints the checked state from the button's model.
	 */
	public static Icon getEditorCheckBoxIcon()
	{
		// Null when the look and feel has no entry for this key.
		return UIManager.getIcon("CheckBox.icon");
	}
}
