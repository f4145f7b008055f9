package vrts.common.swing;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * MessageDisplayConstants represents a set of constants relevent to
 * MessageDisplayer.
 * For example, what images are used for information icons and what images
 * are used for error icons.
 *
 */

public interface MessageDisplayConstants
{
	/**
	 * An image for large information message dialogs
	 */
	static final Icon LARGE_INFO_ICON = new ImageIcon( vrts.LocalizedConstants.URL_GF_large_info );

	/**
	 * An image for small information message displays
	 */
	static final Icon SMALL_INFO_ICON = new ImageIcon( vrts.LocalizedConstants.URL_GF_info );

	/**
	 * An image for large error message dialogs
	 */
	static final Icon LARGE_ERROR_ICON = new ImageIcon( vrts.LocalizedConstants.URL_GF_warning );

	/**
	 * An image for small error message displays
	 */
	static final Icon SMALL_ERROR_ICON = new ImageIcon( vrts.LocalizedConstants.URL_GF_warnings );
	
	/**
	 * The same codes as MessageDisplayer.ERROR_MESSAGE and INFORMATION_MESSAGE. Keep both pairs
	 * equal so that either can be passed as a messageType.
	 */
	public final static int	ERROR_MESSAGE = 0;
	public final static int INFORMATION_MESSAGE = 1;
}
