package vrts.common.utilities;

import javax.swing.Icon;

import vrts.common.swing.AbstractVAction;

/**
 * An action whose name may carry accessibility markup, "Text|M".
 */
public abstract class CommonAbstractAction extends AbstractVAction
{
	public CommonAbstractAction(String text)
	{
		super(text);
	}

	/**
	 * Same as the text-only constructor, with an icon as well.
	 */
	public CommonAbstractAction(String text, Icon icon)
	{
		super(text, icon);
	}
}
