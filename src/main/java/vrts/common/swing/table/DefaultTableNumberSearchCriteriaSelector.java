package vrts.common.swing.table;

import java.text.NumberFormat;
import java.text.ParsePosition;

import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * Search criteria on numbers: equal to, not equal to, less than or more than a number.
 */
public class DefaultTableNumberSearchCriteriaSelector implements TableSearchCriteriaSelector, LocalizedConstants {
    public DefaultTableNumberSearchCriteriaSelector() {
    }

    public Object[] getComparisons() {
        return new Object[] { ST_equal_to, ST_not_equal_to, ST_less_than, ST_more_than };
    }

    /**
     * Edits the number as the default locale writes it; text that is no number gives no value.
     */
    public SearchEditor createSearchEditor() {
        return new DefaultTableSearchCriteriaSelector.TextEditor() {
            public Object getSearchEditorValue() {
                String text = field.getText().trim();
                ParsePosition end = new ParsePosition(0);
                // parse stops at the first character that is not part of a number and leaves the
                // position there.
                Number number = NumberFormat.getInstance().parse(text, end);
                // Text that has more after the number gives null, so "12abc" gives null rather
                // than 12. Empty text also gives null, with the position still at 0.
                return (end.getIndex() == text.length()) ? number : null;
            }
        };
    }

    public boolean matches(Object value, String text, Object comparison, Object searchValue,
            boolean matchCase) {
        if (!(value instanceof Number)) {
            // A cell that holds no number, null included, counts as not equal to any number and
            // fails every other comparison.
            return comparison == ST_not_equal_to;
        }
        // Compared as doubles, so an Integer cell and a parsed Long or Double agree: 3 equals 3.0.
        int order = Double.compare(((Number) value).doubleValue(), ((Number) searchValue).doubleValue());
        if (comparison == ST_equal_to) {
            return order == 0;
        } else if (comparison == ST_not_equal_to) {
            return order != 0;
        } else if (comparison == ST_less_than) {
            return order < 0;
        }
        // Any other comparison means more than.
        return order > 0;
    }
}
