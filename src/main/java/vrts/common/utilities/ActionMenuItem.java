package vrts.common.utilities;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A menu item that follows an action: clicking it performs the action, and it is enabled as the
 * action is.
 */
public class ActionMenuItem extends CommonMenuItem
{
	public ActionMenuItem(String text, URL imageURL, CommonAbstractAction action)
	{
		super(text, imageURL);
		// Setting the action takes its name and icon over the ones given to super, so they are set
		// again below.
		setAction(action);
		// The action's own name and icon give way to those asked for.
		if (text != null)
			setText(text);
		if (imageURL != null)
			setIcon(new ImageIcon(imageURL));
	}
}
