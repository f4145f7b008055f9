package vrts.common.utilities;

import java.awt.Font;
import java.awt.Insets;

/**
 * Constants relevant to the implementation to rule specific implementation of LightWizard.
 * 
 *
 */
public class DefaultWizardConstants
		extends WizardConstants
{
	/**
	 * Default margins around the interior panel within the wizard.
	 */
	public static final Insets DEFAULT_PANEL_MARGIN = new Insets(0, 5, 0, 0);
	
	/**
	 * No common image used on LHS of wizard.
	 */
	public static final Insets DEFAULT_PANEL_MARGIN_NO_IMAGE = new Insets(0, 0, 0, 0);

	/**
	* The number of pixels between the bottom of the header panel
	* <FONT FACE="Arial,Helvetica"><B>(IF THERE IS ONE)</B></FONT>
	* and the top of the main panel.
	*/
	public static final int DEFAULT_HEADER_BODY_GAP = 10;
	
	/**
	 * Additional top inset, if any to put around main header.
	 */
	public static final int DEFAULT_MAIN_HEADER_INSET_TOP = 0;
	
	/**
	 * Style of font to use for main header.  <code>null</code> means parent of homogenous html header will provide
	 * the specific fonts.
	 */
	public static final Integer MAIN_HEADER_FONT_STYLE = new Integer(Font.BOLD);
	
	/**
	 * Style of font to use for subheaders.  <code>null</code> means parent of homogenous html header will provide
	 * the specific fonts.
	 */
	public static final Integer SUBHEADER_FONT_STYLE = null;
	
	/**
	 * How many pixels to indent all subheaders.
	 */
	public static final int SUBHEADER_INSET_LEFT = 20;
	
}  // DefaultWizardConstants
