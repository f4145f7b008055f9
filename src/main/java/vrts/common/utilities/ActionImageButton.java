package vrts.common.utilities;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * An image button that follows an action: clicking it performs the action, it is enabled as the
 * action is, and its tooltip is the action's short description.
 */
public class ActionImageButton extends CommonImageButton
{
	public ActionImageButton(URL imageURL, CommonAbstractAction action)
	{
		super(imageURL);
		// Set before the action, so the action's name never becomes the button's text and only the
		// image shows.
		putClientProperty("hideActionText", Boolean.TRUE);
		setAction(action);
		// The action's icon gives way to the image asked for.
		if (imageURL != null)
			setIcon(new ImageIcon(imageURL));
	}
}
