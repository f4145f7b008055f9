package vrts.common.swing.table;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JLabel;

import vrts.common.swing.JVTable;
import vrts.common.utilities.framework.Exporter;
import vrts.common.utilities.framework.TableExportModel;

/**
 * The selected rows of a table as text: one line a row, a tab between the columns, in the order
 * the table shows them. The rows are read when the data are asked for, so one transferable serves
 * the table for good. Under Exporter's flavor it gives the table as a TableExportModel.
 */
public class DefaultTableTransferable implements Transferable {
    private final JVTable table;

    public DefaultTableTransferable(JVTable table) {
        this.table = table;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.stringFlavor, Exporter.EXPORT_FLAVOR };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.stringFlavor.equals(flavor) || Exporter.EXPORT_FLAVOR.equals(flavor);
    }

    /**
     * Nothing is copied up front. The text follows the selection and values at the moment the data
     * are asked for.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        if (Exporter.EXPORT_FLAVOR.equals(flavor)) {
            // A new model each time, which reads the table on every call.
            return new ExportModel();
        }
        StringBuffer text = new StringBuffer();
        // Rows come from the table's selection and are read back through the table, one line for
        // each in selection order.
        int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // Every shown column is copied, whether or not it is selected.
            for (int column = 0; column < table.getColumnCount(); column++) {
                if (column > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(rows[i], column);
                // A null cell adds nothing but keeps its tab, so each line has one tab fewer than
                // the column count: 3 columns give 2 tabs. Tabs or newlines inside a value are not
                // escaped.
                text.append(value == null ? "" : value.toString());
            }
            text.append('\n');
        }
        return text.toString();
    }

    /**
     * The table as it shows itself: its title, columns and rows in view order, each cell as its
     * renderer shows it when that is a label, else as the value's string.
     */
    private class ExportModel implements TableExportModel {
        public String getTitle() {
            // The accessible name may be null when none is set.
            return table.getAccessibleName();
        }

        public int getColumnCount() {
            return table.getColumnCount();
        }

        public String getColumnName(int column) {
            return table.getColumnName(column);
        }

        public int getRowCount() {
            return table.getRowCount();
        }

        public String getStringValueAt(int row, int column) {
            // Preparing the renderer yields the text the cell shows, such as a formatted date, not
            // the raw value.
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            if (c instanceof JLabel) {
                return ((JLabel) c).getText();
            }
            Object value = table.getValueAt(row, column);
            return value == null ? "" : value.toString();
        }

        public int[] getSelectedRows() {
            return table.getSelectedRows();
        }
    }
}
