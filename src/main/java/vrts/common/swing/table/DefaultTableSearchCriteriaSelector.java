/*
 * Matches cell text against typed text by the chosen comparison: exact, not equal, substring,
 * prefix, suffix or regular expression, optionally ignoring case. TextEditor supplies the search
 * text and reports each document edit through SearchEditorSupport. The number selector subclasses
 * it to parse numbers.
 */
package vrts.common.swing.table;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * Search criteria on text: equal to, not equal to, contains, starts with, ends with, or matches
 * a regular expression somewhere, compared with the text the cell shows.
 */
public class DefaultTableSearchCriteriaSelector implements TableSearchCriteriaSelector, LocalizedConstants {
    public DefaultTableSearchCriteriaSelector() {
    }

    public Object[] getComparisons() {
        return new Object[] { ST_equal_to, ST_not_equal_to, ST_contains, ST_starts_with,
                ST_ends_with, ST_regular_expression };
    }

    public SearchEditor createSearchEditor() {
        return new TextEditor();
    }

    public boolean matches(Object value, String text, Object comparison, Object searchValue,
            boolean matchCase) {
        String search = (String) searchValue;
        if (comparison == ST_regular_expression) {
            try {
                // A pattern that fails to compile matches no row rather than throwing. find looks
                // for a match anywhere in the text, so "ab" matches "cab".
                return Pattern.compile(search, matchCase ? 0 : Pattern.CASE_INSENSITIVE).matcher(text).find();
            } catch (PatternSyntaxException e) {
                return false;
            }
        }
        // Both sides are lowercased only after the regular-expression branch, which handles case
        // through the CASE_INSENSITIVE flag instead.
        if (!matchCase) {
            text = text.toLowerCase();
            search = search.toLowerCase();
        }
        if (comparison == ST_equal_to) {
            return text.equals(search);
        } else if (comparison == ST_not_equal_to) {
            return !text.equals(search);
        } else if (comparison == ST_contains) {
            return text.indexOf(search) >= 0;
        } else if (comparison == ST_starts_with) {
            return text.startsWith(search);
        }
        // Any comparison not tested above falls through to ends-with.
        return text.endsWith(search);
    }

    /**
     * Edits the value as text; empty text gives no value.
     */
    static class TextEditor extends SearchEditorSupport implements DocumentListener {
        /**
         * The field is protected so subclasses, such as the number selector's editor, can read the
         * typed text and parse it their own way.
         */
        protected final JTextField field = new JTextField(15);

        TextEditor() {
            field.getDocument().addDocumentListener(this);
        }

        public JComponent getSearchEditorComponent(Object comparison) {
            return field;
        }

        public Object getSearchEditorValue() {
            // The text is not trimmed, so text made only of spaces still counts as a value here.
            return field.getText().length() == 0 ? null : field.getText();
        }

        public void insertUpdate(DocumentEvent e) {
            fireStateChanged();
        }

        public void removeUpdate(DocumentEvent e) {
            fireStateChanged();
        }

        public void changedUpdate(DocumentEvent e) {
            fireStateChanged();
        }
    }
}
