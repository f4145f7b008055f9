/*
 * Offers strict before and after comparisons on date cells, using a spinner editor whose edits are
 * passed to the search editor's change listeners. matches reads the edited date as searchValue and
 * returns false for any cell value that is not a Date.
 */
package vrts.common.swing.table;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * Search criteria on dates: before or after a date and time.
 */
public class DefaultTableDateTimeSearchCriteriaSelector implements TableSearchCriteriaSelector, LocalizedConstants {
    public DefaultTableDateTimeSearchCriteriaSelector() {
    }

    public Object[] getComparisons() {
        return new Object[] { ST_before, ST_after };
    }

    /**
     * Edits the date and time in a spinner, in the localized date format.
     */
    public SearchEditor createSearchEditor() {
        return new DateEditor();
    }

    public boolean matches(Object value, String text, Object comparison, Object searchValue,
            boolean matchCase) {
        if (!(value instanceof Date)) {
            return false;
        }
        // Any comparison other than ST_before counts as after. Both tests are strict, so a cell
        // equal to the search date matches neither. Comparisons are tested by identity, so
        // comparison must be the very constant that getComparisons returned.
        return (comparison == ST_before) ? ((Date) value).before((Date) searchValue)
                : ((Date) value).after((Date) searchValue);
    }

    static class DateEditor extends SearchEditorSupport implements ChangeListener {
        private final JSpinner spinner = new JSpinner(new SpinnerDateModel());

        DateEditor() {
            // The spinner uses the date-time renderer's pattern, so it reads and writes dates in
            // the format the cells show.
            spinner.setEditor(new JSpinner.DateEditor(spinner,
                    DefaultVTableDateTimeRenderer.DATE_TIME_FORMAT));
            spinner.addChangeListener(this);
        }

        public JComponent getSearchEditorComponent(Object comparison) {
            return spinner;
        }

        public Object getSearchEditorValue() {
            return spinner.getValue();
        }

        public void stateChanged(ChangeEvent e) {
            fireStateChanged();
        }
    }
}
