package vrts.common.utilities;

import java.net.URL;

import vrts.common.swing.JVMenuItem;

/**
 * A menu item with a text, which may carry accessibility markup, and an image from a URL.
 */
public class CommonMenuItem extends JVMenuItem
{
	/**
	 * A null URL gives an item with no image.
	 */
	public CommonMenuItem(String text, URL imageURL)
	{
		// Text and URL go to the superclass as given; null is allowed.
		super(text, imageURL);
	}
}
