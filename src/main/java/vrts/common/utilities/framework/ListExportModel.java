package vrts.common.utilities.framework;

/**
 * Read-only string view of a list for export; the selected items are given as indices.
 */
public interface ListExportModel {
    // Title of the list
    public String getTitle();
    public int getRowCount();
    /**
     * Null values are written as empty text.
     */
    public String getStringValueAt(int row);
    /**
     * Must not be null, since Exporter reads its length; empty when nothing is selected.
     */
    public int[] getSelectedRows();
}
