package vrts.common.utilities.framework;

import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.common.utilities.CommonAbstractAction;

/**
 * An Export Action; generic
 * Drops to the default exporter.
*/

public class ExportAction extends CommonAbstractAction {
    
    ExportSelectionProvider provider = null;
    Window parentWindow = null;
    
    /**
     * The Export Action
     * @param sp The ExportSelectionProvider that the Action should ask for the export selection
     * @param parent The parent window for any events (i.e. the frame)
    */
    public ExportAction(ExportSelectionProvider sp, Window parent) {
        super(vrts.LocalizedConstants.MNe_Export, new ImageIcon(vrts.LocalizedConstants.URL_GF_export));
        provider = sp;
        parentWindow = parent;
        // Starts disabled; it is enabled only when updateEnabledState finds an exportable
        // selection.
        setEnabled(false);
        putValue(SHORT_DESCRIPTION, vrts.LocalizedConstants.TT_Export);
    }
    
    public void actionPerformed(ActionEvent e) {
        // The selection may have changed since the last updateEnabledState; without an
        // exportable one there is nothing to do.
        Exportable exportTarget = getExportTarget();
        if (exportTarget != null) {
            Transferable target = exportTarget.getTransferable();
            Exporter.getSingleton().export(target, parentWindow);
        }
    }
    
    public void updateEnabledState() {
        setEnabled(getExportTarget() != null);
    }
    
    // private getter call
    private Exportable getExportTarget() {
        Object selection = null;
        Exportable target = null;
        
        if (provider != null) {
            selection = provider.getExportSelection();
            if (selection != null) {
                // Only selections that are Exportable and report isExportable count; anything else
                // gives null.
                if (selection instanceof Exportable && ((Exportable)selection).isExportable()) {
                    target = (Exportable)selection;
                }
            }
        }
        return target;
    }
    
    // releases the references held by this action
    public void dispose() {
        // After this the action always finds no export target.
        parentWindow = null;
        provider = null;
    }
}
