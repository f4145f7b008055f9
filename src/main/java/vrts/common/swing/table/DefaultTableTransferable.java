package vrts.common.swing.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import vrts.common.swing.JVTable;

/**
 * The selected rows of a table as text: one line a row, a tab between the columns, in the order
 * the table shows them. The rows are read when the data are asked for, so one transferable serves
 * the table for good.
 */
public class DefaultTableTransferable implements Transferable {
    private final JVTable table;

    public DefaultTableTransferable(JVTable table) {
        this.table = table;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.stringFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.stringFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        StringBuffer text = new StringBuffer();
        int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                if (column > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(rows[i], column);
                text.append(value == null ? "" : value.toString());
            }
            text.append('\n');
        }
        return text.toString();
    }
}
