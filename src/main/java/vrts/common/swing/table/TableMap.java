package vrts.common.swing.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model over an inner model. This class passes every call and event straight through;
 * subclasses that sort or filter rows map the rows, and convert row indexes both ways through
 * the inner maps down to the data model. Columns are never renumbered.
 */
public class TableMap extends AbstractTableModel implements TableModelListener {
    protected TableModel model;

    public TableMap() {
    }

    public TableMap(TableModel model) {
        setModel(model);
    }

    public TableModel getModel() {
        return model;
    }

    /**
     * Listens to the new inner model instead of the old one, then tells the listeners that the
     * structure changed.
     */
    public void setModel(TableModel model) {
        if (this.model != null) {
            this.model.removeTableModelListener(this);
        }
        this.model = model;
        if (model != null) {
            model.addTableModelListener(this);
        }
        // Listeners are told even when the new model is null; a map then has no rows or columns.
        fireTableStructureChanged();
    }

    /**
     * Returns the data-model row of a row of this map, or a negative value when there is none.
     */
    public int convertRowIndexToModel(int row) {
        // A plain inner model is the data model, so its rows are returned unchanged; an inner map
        // converts them further down.
        if (model instanceof TableMap) {
            return ((TableMap) model).convertRowIndexToModel(row);
        }
        return row;
    }

    /**
     * Returns the row of this map that shows a data-model row, or a negative value when this map
     * or an inner one hides it.
     */
    public int convertRowIndexToView(int modelRow) {
        if (model instanceof TableMap) {
            return ((TableMap) model).convertRowIndexToView(modelRow);
        }
        return modelRow;
    }

    public int getRowCount() {
        // Only the row and column counts allow a null model; the other methods need one.
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount() {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, row, column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    /**
     * Passes the inner model's event on, with this map as its source.
     */
    public void tableChanged(TableModelEvent e) {
        // The row numbers are passed unchanged, which holds only because this class maps every row
        // to itself. Maps that hide or move rows must fire their own events.
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(),
                e.getColumn(), e.getType()));
    }
}
