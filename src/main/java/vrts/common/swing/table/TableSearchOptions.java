package vrts.common.swing.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;

/**
 * A set of search criteria, each a data-model column, a comparison, a value and whether case
 * matters, of which all, or at least one, must match a row. It never changes once made.
 */
public class TableSearchOptions {
    private final Criterion[] criteria;
    private final boolean matchAll;

    /**
     * @param matchAll whether every criterion must match, or one is enough
     */
    public TableSearchOptions(Criterion[] criteria, boolean matchAll) {
        // The array is copied, so later changes to the caller's array do not change these options;
        // the Criterion objects are shared.
        this.criteria = criteria.clone();
        this.matchAll = matchAll;
    }

    public int getComparatorCount() {
        return criteria.length;
    }

    public Criterion getCriterion(int i) {
        return criteria[i];
    }

    public boolean isMatchAll() {
        return matchAll;
    }

    /**
     * Tells whether a row of the table's data model matches. Text is compared as the column's
     * renderer shows it.
     */
    public boolean matches(JVTable table, int dataModelRow) {
        TableModel model = table.getDataModel();
        for (int i = 0; i < criteria.length; i++) {
            Criterion c = criteria[i];
            // The column is a data-model column, read from the data model, not from the view.
            Object value = model.getValueAt(dataModelRow, c.column);
            // The renderer is asked with row 0 and column 0, not the cell's own, so its text must
            // not depend on position.
            Component rendered = table.getCellRendererForDataModel(c.column)
                    .getTableCellRendererComponent(table, value, false, false, 0, 0);
            // Without a JLabel renderer, the text is toString() of the value, or an empty string
            // for null.
            String text = (rendered instanceof JLabel) ? ((JLabel) rendered).getText()
                    : (value == null) ? "" : value.toString();
            boolean match = c.selector.matches(value, text, c.comparison, c.value, c.matchCase);
            // With AND, the first failing criterion returns false; with OR, the first passing one
            // returns true. With no criteria, AND matches every row and OR matches none.
            if (match != matchAll) {
                return match;
            }
        }
        return matchAll;
    }

    /**
     * One criterion: a data-model column, the selector of its class, one of the selector's
     * comparisons, the value compared with, and whether case matters.
     */
    public static class Criterion {
        private final int column;
        private final TableSearchCriteriaSelector selector;
        private final Object comparison;
        private final Object value;
        private final boolean matchCase;

        public Criterion(int column, TableSearchCriteriaSelector selector, Object comparison,
                Object value, boolean matchCase) {
            this.column = column;
            this.selector = selector;
            this.comparison = comparison;
            this.value = value;
            this.matchCase = matchCase;
        }

        public int getColumn() {
            return column;
        }

        public Object getComparison() {
            return comparison;
        }

        public Object getValue() {
            return value;
        }
    }
}
