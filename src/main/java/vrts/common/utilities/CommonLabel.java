package vrts.common.utilities;

import vrts.common.swing.JVLabel;

/**
 * A label whose text may carry accessibility markup.
 */
public class CommonLabel extends JVLabel
{
	public CommonLabel(String text)
	{
		// The text goes to the superclass as given, markup included.
		super(text);
	}
}
