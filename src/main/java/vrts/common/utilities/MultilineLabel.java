package vrts.common.utilities;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label whose text wraps at word boundaries; its preferred height follows its width.
 */
public class MultilineLabel extends JTextArea
{
	public MultilineLabel(String text)
	{
		super(text);
		setEditable(false);
		setFocusable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		// No background, no border and the label font, so it looks like a label in its parent.
		setOpaque(false);
		setBorder(null);
		setFont(UIManager.getFont("Label.font"));
	}
}
