package vrts.common.utilities.framework;

import java.awt.datatransfer.Transferable;

/**
 * Something whose data can be exported to a file: its Transferable carries a TableExportModel
 * or a ListExportModel under Exporter's data flavor.
 */
public interface Exportable {
    /**
     * Tells whether the export action may run for this object.
     */
    public boolean isExportable();

    public Transferable getTransferable();
}
