package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An image with a bold text beside it that wraps at word boundaries.
 */
public class MultilineImagePanel extends JPanel
{
	private MultilineLabel textLabel_;

	/**
	 * @param image shown at the top left, or null for none
	 * @param gap pixels between the image and the text
	 */
	public MultilineImagePanel(Image image, String text, int gap)
	{
		// The gap is horizontal only, between image and text.
		super(new BorderLayout(gap, 0));
		if (image != null)
		{
			JLabel imageLabel = new JLabel(new ImageIcon(image));
			// At the top, so the image stays beside the first line however far the text wraps.
			imageLabel.setVerticalAlignment(JLabel.TOP);
			add(imageLabel, BorderLayout.WEST);
		}
		textLabel_ = new MultilineLabel(text);
		textLabel_.setFont(Util.deriveFont(textLabel_.getFont(), Font.BOLD));
		add(textLabel_, BorderLayout.CENTER);
	}

	/**
	 * 0 draws no border, any other style an etched one.
	 */
	public void setBorderStyle(int style)
	{
		// Any non-zero style gives the same etched border.
		setBorder(style == 0 ? null : BorderFactory.createEtchedBorder());
	}

	public void setLongText(String text)
	{
		textLabel_.setText(text);
	}
}
