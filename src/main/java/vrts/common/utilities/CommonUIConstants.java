package vrts.common.utilities;

import java.awt.Color;

/**
 * Colors of the common look.
 */
public interface CommonUIConstants
{
	/**
	 * Background of a text field that can be edited.
	 */
	Color ACTIVE_TEXT_BACKGROUND = Color.white;

	/**
	 * Background of a text field that is disabled or read only.
	 */
	Color INACTIVE_TEXT_BACKGROUND = new Color(224, 224, 224);

	/**
	 * Pale blue background of the Motif look.
	 */
	Color BACKGROUND_COLOR = new Color(204, 214, 229);
}
