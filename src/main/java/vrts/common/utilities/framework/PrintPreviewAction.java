package vrts.common.utilities.framework;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.print.Pageable;

import javax.swing.ImageIcon;

import vrts.common.utilities.CommonAbstractAction;

/**
 * Action that opens a PrintPreview for the PrintCapable target found through the ActionTarget.
 */
public class PrintPreviewAction extends CommonAbstractAction {    

    /**
     * ActionTarget for finding target component
     */
    ActionTarget provider = null;
    
    /**
     * Parent frame, used for PrintPreview.
     */
    Frame parentFrame = null; 
    
    /**
     * Constructor
     */
    public PrintPreviewAction(ActionTarget provider, Frame parentFrame) {
	
        super(vrts.LocalizedConstants.MN_Print_Preview, 
	      new ImageIcon(vrts.LocalizedConstants.URL_GF_print_preview));
        this.provider = provider;
	this.parentFrame = parentFrame;
	// Starts disabled; updateEnabledState must be called once a target may exist.
	setEnabled(false);
	putValue(SHORT_DESCRIPTION, vrts.LocalizedConstants.TT_Print_Preview);
    }

    /**
     * Handle a print preview
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {

	// Find print preview target
	PrintCapable printTarget = getPrintPreviewTarget();
	if (printTarget == null) {
	    return;
	}
	
	// Get the pageable from the target
	Pageable pageableData = getPageableData(printTarget);

	PrintPreview printPreview = 
	    new PrintPreview(printTarget, pageableData, parentFrame);
	
	// Show the preview
	printPreview.setVisible(true);
    }

    /**
     * Update the enabled state of print preview based on the context in which
     * it is consumed.
     */
    public void updateEnabledState() {
	setEnabled(getPrintPreviewTarget() != null);
    }
    
    /**
     * Get the target component that does the actual print preview
     *
     * @return PrintCapable target that does print previews
     */
    private PrintCapable getPrintPreviewTarget() {

	PrintCapable target = null;
	
	if(provider != null) {
	    Object candidate = provider.getTarget();
	    
	    // The target must report itself print-capable and produce a Pageable; any other print data
	    // leaves the action disabled.
	    if(candidate != null && candidate instanceof PrintCapable) {

		// Check that it is PrintCapable
		if(((PrintCapable)candidate).isPrintCapable()) {

		    // Check that pageable can be created
		    try {
			// Builds the print data only to test that it can be made, so enabling the action costs
			// a full data build, and actionPerformed builds it again.
			Pageable pageable = getPageableData((PrintCapable)candidate);
			if(pageable != null) {
			    target = (PrintCapable)candidate;
			}
		    } catch(Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	}

	return target;
    }

    /**
     * Get the printable via pagable data from the target
     *
     * @param printTarget PrintCapable
     *
     * @return Pageable data
     */
    private Pageable getPageableData(PrintCapable printTarget) {
	Object printData = printTarget.
	getPrintData(PrintSettings.getPageFormatFromAttributeSet());
	if(printData instanceof Pageable) {
	    return (Pageable)printData;
	} else {
	    return null;
	}
    }

    /**
     * dispose this Action
     */
    public void dispose() {
	// Drops references so the frame and target are not kept alive by this action.
	parentFrame = null; 
	provider = null;
    }
}
