package vrts.common.utilities;

import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

import vrts.common.swing.JVButton;

/**
 * A button showing a text, which may carry accessibility markup, or an image from a URL.
 */
public class CommonImageButton extends JVButton
{
	public CommonImageButton()
	{
		super();
	}

	public CommonImageButton(String text)
	{
		super(text);
	}

	/**
	 * A null URL gives a button with no image.
	 */
	public CommonImageButton(URL imageURL)
	{
		super();
		setImage(imageURL);
	}

	public void setImage(URL imageURL)
	{
		// A null URL removes any icon set before.
		setIcon(imageURL != null ? new ImageIcon(imageURL) : null);
	}

	public void setBorder(int top, int left, int bottom, int right)
	{
		// Replaces the look and feel's border with only that many pixels of space.
		setBorder(new EmptyBorder(top, left, bottom, right));
	}

	/**
	 * Gives the compact look of a toolbar button: a small margin, and no keyboard focus.
	 */
	public void setDefaultToolBarButtonLAF()
	{
		setMargin(new Insets(1, 1, 1, 1));
		// Not focusable, so clicking leaves the focus where it was.
		setFocusable(false);
	}
}
