package vrts.common.swing.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps the look and feel's header renderer. Not being a component itself, it passes a change of
 * look and feel on to the renderer it wraps, which the header cannot reach.
 */
public class DefaultTableHeaderRendererDecorator extends AbstractTableCellRendererDecorator {
    private LookAndFeel lookAndFeel = UIManager.getLookAndFeel();

    public DefaultTableHeaderRendererDecorator(TableCellRenderer realRenderer) {
        super(realRenderer);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The look and feel may change after this decorator is made. The first paint after a
        // switch, compared by identity, updates the wrapped renderer before it is used.
        if (lookAndFeel != UIManager.getLookAndFeel()) {
            updateUI();
        }
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                column);
    }

    /**
     * Updates the wrapped renderer to the current look and feel.
     */
    public void updateUI() {
        lookAndFeel = UIManager.getLookAndFeel();
        // Only a component renderer has a UI to update; any other is used as it is.
        if (getRealRenderer() instanceof Component) {
            SwingUtilities.updateComponentTreeUI((Component) getRealRenderer());
        }
    }
}
