package vrts.common.swing.table;

import vrts.common.swing.JVTable;

/**
 * What a Find dialog searches: a table, searched with the options the dialog sets.
 */
public interface TableSearchClient {
    JVTable getTable();

    /**
     * Selects the next row that matches the options, or every one when findAll is set.
     */
    void search(TableSearchOptions options, boolean findAll);

    /**
     * The options of the last search.
     */
    TableSearchOptions getSearchOptions();
}
