package vrts.common.swing.table;

import vrts.common.swing.SearchEditor;

/**
 * Gives the search criteria for the columns of one class: the comparisons offered, the editor of
 * the value compared with, and the test of a cell against a comparison.
 */
public interface TableSearchCriteriaSelector {
    /**
     * The comparisons offered, as shown to the user.
     */
    Object[] getComparisons();

    /**
     * A new editor of the value compared with.
     */
    SearchEditor createSearchEditor();

    /**
     * Tells whether a cell passes a comparison.
     *
     * @param value the cell's value
     * @param text the cell's value as its renderer shows it
     * @param comparison one of getComparisons()
     * @param searchValue the value the editor gave
     * @param matchCase whether text must match in case too
     */
    boolean matches(Object value, String text, Object comparison, Object searchValue, boolean matchCase);
}
