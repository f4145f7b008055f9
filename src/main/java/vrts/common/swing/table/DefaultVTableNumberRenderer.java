/*
 * Formats Number cells with a NumberFormat, other values by toString, and null as empty text. The
 * public constructor picks the locale's integer format; subclasses pass another format.
 */
package vrts.common.swing.table;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

/**
 * Renders whole numbers right-aligned, grouped as the default locale writes them.
 */
public class DefaultVTableNumberRenderer extends DefaultVTableCellRenderer {
    protected NumberFormat format;

    public DefaultVTableNumberRenderer() {
        // An integer format shows no fraction digits, so a Double cell appears as a whole number.
        this(NumberFormat.getIntegerInstance());
    }

    protected DefaultVTableNumberRenderer(NumberFormat format) {
        super();
        this.format = format;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    protected void setValue(Object value) {
        setText((value instanceof Number) ? format.format(value) : (value == null) ? "" : value.toString());
    }
}
