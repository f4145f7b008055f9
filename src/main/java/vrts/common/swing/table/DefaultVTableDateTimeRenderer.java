package vrts.common.swing.table;

import java.text.SimpleDateFormat;
import java.util.Date;

import vrts.common.utilities.ResourceTranslator;

/**
 * Renders dates with their time, in the localized date format the date and time fields use.
 */
public class DefaultVTableDateTimeRenderer extends DefaultVTableCellRenderer {
    /**
     * The localized date, then the time of day to the second.
     */
    static final String DATE_TIME_FORMAT = ResourceTranslator.DATE_FORMAT
            + " HH" + ResourceTranslator.FIRST_TIME_SEPARATOR + "mm"
            + ResourceTranslator.SECOND_TIME_SEPARATOR + "ss"
            + ResourceTranslator.THIRD_TIME_SEPARATOR;

    /**
     * One format per renderer, since SimpleDateFormat holds state and is not meant to be shared
     * across threads.
     */
    private SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);

    public DefaultVTableDateTimeRenderer() {
        super();
    }

    protected void setValue(Object value) {
        // Null shows as empty text, and any other non-date as its string.
        setText((value instanceof Date) ? format.format((Date) value) : (value == null) ? "" : value.toString());
    }
}
