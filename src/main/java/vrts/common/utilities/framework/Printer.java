/*
 * Shows the platform print dialog and sends a PrintCapable's data to the service the user picks.
 * The printable's doc flavor selects the matching services, and the dialog edits the shared
 * PrintSettings attribute set in place. That set is stored back, and a PageFormat is derived from
 * it. The printable's data is then rendered for that format and wrapped in a PrintDoc for the job.
 * Callers reach it through one lazily created instance.
 */
package vrts.common.utilities.framework;

import java.awt.Window;
import java.awt.print.PageFormat;
import java.util.Arrays;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;

class Printer implements LocalizedConstants {

    private static Printer singleton = null;

    /**
     * Creates the instance on first call; the null test is repeated under the class lock so
     * threads that both saw null do not each build one.
     */
    static Printer getSingleton() {

        if (singleton == null) {
            synchronized (Printer.class) {
                if (singleton == null) {
                    singleton = new Printer();
                }
            }
        }

        return singleton;
    }


    /**
     * A null printable is ignored. Failures are logged to stdout and never reach the caller; a
     * print job the service refuses is also shown in an error dialog.
     */
    void print(PrintCapable printable, Window parent) {
        if (printable == null) {
            return;
        }

        try {
            DocFlavor flavor = printable.getDocFlavor();
            PrintRequestAttributeSet aset =
                PrintSettings.getPrintRequestAttributeSet();
            // Only services that accept the printable's flavor are offered; no extra attribute
            // filter is applied.
            PrintService[] services =
                PrintServiceLookup.lookupPrintServices(flavor, null);

            if (services.length > 0) {
                try {
                    PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
                    // The system default is preselected only when it supports the flavor; the
                    // dialog returns null on cancel and writes the user's choices into the
                    // attribute set.
                    PrintService service = ServiceUI.printDialog(null, 50, 50, services,
                            Arrays.asList(services).contains(defaultService) ? defaultService : null, flavor, aset);

                    if (service != null) {
                        // Stored before the page format is built, so paper, margins and
                        // orientation reflect the user's choices.
                        PrintSettings.setPrintRequestAttributeSet(aset);
                        DocPrintJob job = service.createPrintJob();
                        PageFormat pageFormat =
                            PrintSettings.getPageFormatFromAttributeSet();
                        // Print data is produced after the page format because the printable lays
                        // out its data for that format.
                        PrintDoc doc = new PrintDoc(printable.getPrintData(pageFormat), flavor, null);
                        job.print(doc, aset);
                    }
                } catch (PrintException pe) {
                    System.out.println(pe);
                    showErrorDialog(parent, ERRORMSG_DEFAULT, DG_Print_Error_Message);
                }
            }

            // No print service exists
            else {
                // Reached when no service supports the flavor; nothing is printed.
                showErrorDialog(parent, ERR_No_Print_Service, DG_Print_Error_Message);
            }
        } catch (Exception e) {
            System.out.println("Printer::print() " + e);
            e.printStackTrace();
        }
    }

    private void showErrorDialog(Window parent, String message, String title) {
        AttentionDialog.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
