/*
 * Offers a page-setup menu action that opens the platform page dialog. The dialog is seeded with
 * the shared print attributes held by PrintSettings, and those attributes are stored back only
 * when the dialog is confirmed.
 */
package vrts.common.utilities.framework;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

import vrts.common.utilities.CommonAbstractAction;

public class PageSetupAction extends CommonAbstractAction { 
    Window parentWindow = null;

    public PageSetupAction(Window parentWindow) {
        super(vrts.LocalizedConstants.MNe_PageSetup);
        this.parentWindow = parentWindow;
        putValue(SHORT_DESCRIPTION, vrts.LocalizedConstants.TT_PageSetup);
    }

    public void actionPerformed(ActionEvent e) {
        PrinterJob printJob = PrinterJob.getPrinterJob();
	PrintRequestAttributeSet attributes
	    = PrintSettings.getPrintRequestAttributeSet();
        PageFormat attemptedPageFormat = printJob.pageDialog(attributes);
        // A null result means the dialog was cancelled, so the shared settings are left as they
        // were.
        if (attemptedPageFormat !=  null) {
		PrintSettings.setPrintRequestAttributeSet(attributes);
	}
    }

    public void dispose() { parentWindow = null; }
 }
