package vrts.common.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the text columns of a JVTable, and the base of its other renderers.
 */
public class DefaultVTableCellRenderer extends DefaultTableCellRenderer {
    /**
     * Subclasses override setValue to format their values, and may change the alignment.
     */
    public DefaultVTableCellRenderer() {
        super();
    }
}
