/*
 * Read-only view of a table for export: title, column names, cell strings and selected rows.
 */
package vrts.common.utilities.framework;

public interface TableExportModel {

    // Title of the table
    public String getTitle();

    public int getColumnCount();

    public String getColumnName(int column);

    public int getRowCount();

    public String getStringValueAt(int row, int column);

    public int[] getSelectedRows();

}
