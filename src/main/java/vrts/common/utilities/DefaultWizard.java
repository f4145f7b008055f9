package vrts.common.utilities;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.JDialog;

/**
 * Class to eliminate some duplication between regular lightwizard and lightwizard with customized image on left side.
 *
 */
public abstract class DefaultWizard extends LightWizard implements DefaultWizardPanelArgSupplier {


	/**
	 * standard constructor
	 */
	public DefaultWizard( Frame pfrm,
						  boolean modal,
						  Image canvasImage,
						  int canvasTileType,
						  int canvasWidth,
						  int canvasHeight,
						  boolean showSteps )
	{
		super(pfrm,modal,canvasImage,canvasTileType,canvasWidth,canvasHeight,showSteps);
	}
	
	/**
	 * standard constructor with a dialog parent
	 */
	public DefaultWizard( Dialog pdlg,
			  boolean modal,
			  Image canvasImage,
			  int canvasTileType,
			  int canvasWidth,
			  int canvasHeight,
			  boolean showSteps )
	{
		super(pdlg,modal,canvasImage,canvasTileType,canvasWidth,canvasHeight,showSteps);
	}
	
	/**
	 * Does the same as clicking cancel button.
	 */
	 
	public void clickCancelButton() {
		cancelButton_clicked();
	}
	
	/**
	 * @return wizard parent dialog.
	 * 
	 * Part of DefaultWizardPanelArgSupplier interface.
	 */
	public JDialog getParentDialog() {
		return this;
	}
	
	/**
	 * @return true if image is used on LHS of wizard
	 * 
	 * Part of DefaultWizardPanelArgSupplier interface.
	 */
	public boolean isWizardUsingCommonImage() {
		// True only when the wizard has a left-hand image canvas.
		return imageCanvas != null;
	}
	
	 /**
		* Prints an error message through Debug.
		*/
	   protected void errorPrintln(String s)
	   {
		   // Level -1 passes doDebug whenever debugLevel is 0 or more, so errors print under the
		   // default settings.
		   debugPrintln(-1, s);
	   }
	   
	   /**
	    * Sends info to Debug for debug and error messages.
	    */
	   protected void debugPrintln(int level, String msg)
	   {
		   // The message is prefixed with this wizard's class name.
		   Debug.println(this, level, msg);
	   }
	   
	   


} // DefaultWizard
