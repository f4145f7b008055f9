package vrts.common.swing.table;

import java.util.Hashtable;

import javax.swing.table.TableModel;

import vrts.common.swing.CheckBoxCellEditToolkit;
import vrts.common.swing.JVTable;

/**
 * A table map, right over the data, that keeps a check box for each row in one column: the
 * column shows its data, and a Boolean set on it checks or clears the row's box. A row's state
 * is kept by its key when the data model is a VTableEnhancedModel, else by its index.
 */
public class CheckBoxTableMap extends TableMap implements CheckBoxCellEditToolkit.CheckBoxTableModel,
        JVTable.VTableFilter {
    private final int checkBoxColumn;
    /**
     * Maps each row key to a Boolean. A row with no entry is unchecked.
     */
    private final Hashtable checked = new Hashtable();
    private JVTable table;

    /**
     * @param checkBoxColumn the data-model column that shows the check boxes
     */
    public CheckBoxTableMap(TableModel model, int checkBoxColumn) {
        super(model);
        this.checkBoxColumn = checkBoxColumn;
    }

    public int getCheckBoxColumnIndex() {
        return checkBoxColumn;
    }

    /**
     * The table that shows this map.
     */
    public void setTable(JVTable table) {
        this.table = table;
    }

    /**
     * With index keys, a checked state stays with the position, not with the row, when rows are
     * inserted or removed.
     */
    private Object key(int row) {
        return (model instanceof VTableEnhancedModel) ? ((VTableEnhancedModel) model).getRowKey(row)
                : Integer.valueOf(row);
    }

    public boolean isSelected(int row, int column) {
        // Cells outside the check box column are never selected.
        return column == checkBoxColumn && Boolean.TRUE.equals(checked.get(key(row)));
    }

    public boolean isCellEditable(int row, int column) {
        // The check box column is always editable, whatever the data model says.
        return column == checkBoxColumn || super.isCellEditable(row, column);
    }

    /**
     * A Boolean on the check box column checks or clears the row's box; anything else goes to
     * the data.
     */
    public void setValueAt(Object value, int row, int column) {
        // A value that is not a Boolean, even on the check box column, goes to the data model.
        if (column == checkBoxColumn && value instanceof Boolean) {
            checked.put(key(row), value);
            // Only this row is repainted.
            fireTableRowsUpdated(row, row);
        } else {
            super.setValueAt(value, row, column);
        }
    }
}
