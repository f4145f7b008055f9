package vrts.common.utilities;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel that shows one of its components at a time; a component added without a name gets one
 * from its position, and the first one added is shown.
 */
public class CardPanel extends JPanel
{
	public CardPanel()
	{
		super(new CardLayout());
	}

	protected void addImpl(Component comp, Object constraints, int index)
	{
		// CardLayout needs a name; an unnamed component gets the count before it, "0", "1" and so
		// on, which LightWizard.showPanel relies on.
		if (constraints == null)
			constraints = String.valueOf(getComponentCount());
		super.addImpl(comp, constraints, index);
	}
}
