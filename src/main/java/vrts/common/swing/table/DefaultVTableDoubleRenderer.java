package vrts.common.swing.table;

import java.text.NumberFormat;

/**
 * Renders decimal numbers right-aligned, as the default locale writes them.
 */
public class DefaultVTableDoubleRenderer extends DefaultVTableNumberRenderer {
    public DefaultVTableDoubleRenderer() {
        // The general format keeps at most three fraction digits: in English, 1234.5678 shows as
        // 1,234.568.
        super(NumberFormat.getInstance());
    }
}
