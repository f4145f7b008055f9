package vrts.common.swing.table;

import java.text.SimpleDateFormat;
import java.util.Date;

import vrts.common.utilities.ResourceTranslator;

/**
 * Renders dates with their time, in the localized date format the date and time fields use.
 */
public class DefaultVTableDateTimeRenderer extends DefaultVTableCellRenderer {
    private SimpleDateFormat format = new SimpleDateFormat(ResourceTranslator.DATE_FORMAT
            + " HH" + ResourceTranslator.FIRST_TIME_SEPARATOR + "mm"
            + ResourceTranslator.SECOND_TIME_SEPARATOR + "ss"
            + ResourceTranslator.THIRD_TIME_SEPARATOR);

    public DefaultVTableDateTimeRenderer() {
        super();
    }

    protected void setValue(Object value) {
        setText((value instanceof Date) ? format.format((Date) value) : (value == null) ? "" : value.toString());
    }
}
