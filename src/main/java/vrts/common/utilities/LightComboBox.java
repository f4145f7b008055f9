package vrts.common.utilities;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box whose list pops up as a lightweight component.
 */
public class LightComboBox extends JComboBox
{
	public LightComboBox(ComboBoxModel model)
	{
		super(model);
		// The popup is drawn within the window when it fits there.
		setLightWeightPopupEnabled(true);
	}

	public LightComboBox(Object[] items)
	{
		super(items);
		setLightWeightPopupEnabled(true);
	}
}
