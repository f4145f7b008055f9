package vrts.common.utilities;

import javax.swing.JDialog;

/**
 * What the panels of a wizard may ask of the wizard that holds them.
 */
public interface DefaultWizardPanelArgSupplier
{
	/**
	 * The wizard's own dialog, usable as owner of dialogs a panel opens.
	 */
	JDialog getParentDialog();

	/**
	 * True when the wizard shows an image on its left side.
	 */
	boolean isWizardUsingCommonImage();
}
