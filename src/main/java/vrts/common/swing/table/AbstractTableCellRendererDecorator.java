/*
 * Base for table cell renderers that wrap another renderer: the default rendering returns the
 * wrapped renderer's component unchanged, so a subclass can take that component and change it
 * before returning it.
 */
package vrts.common.swing.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer that adds to the component of a real renderer it wraps.
 */
public abstract class AbstractTableCellRendererDecorator implements TableCellRenderer {
    private TableCellRenderer realRenderer;

    protected AbstractTableCellRendererDecorator(TableCellRenderer realRenderer) {
        this.realRenderer = realRenderer;
    }

    public TableCellRenderer getRealRenderer() {
        return realRenderer;
    }

    /**
     * Passes every argument through unchanged; a null realRenderer makes this throw
     * NullPointerException, as the constructor does not check it.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        return realRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
    }
}
