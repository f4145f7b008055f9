package vrts.common.swing.table;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import vrts.common.swing.JVTable;

/**
 * Holds the filter of a table's rows: the search options a row must match, null for none, and
 * whether filtering is paused. The property "searchOptions" changes after the options do, and
 * "filterPaused" after the pause state.
 */
public class TableRowMediator {
    public static final String SEARCH_OPTIONS_PROPERTY = "searchOptions";
    public static final String PAUSED_PROPERTY = "filterPaused";

    private final JVTable table;
    private TableSearchOptions searchOptions;
    /**
     * While paused, TableRowFilter tests no rows and shows all of them.
     */
    private boolean paused = false;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public TableRowMediator(JVTable table) {
        this.table = table;
    }

    public JVTable getTable() {
        return table;
    }

    public TableSearchOptions getSearchOptions() {
        return searchOptions;
    }

    /**
     * Filters the rows by the options from now on; null shows every row.
     */
    public void setSearchOptions(TableSearchOptions searchOptions) {
        TableSearchOptions old = this.searchOptions;
        this.searchOptions = searchOptions;
        // PropertyChangeSupport fires nothing when old and new are equal, including when both are
        // null. Setting the same options object again does not filter the rows again.
        changeSupport.firePropertyChange(SEARCH_OPTIONS_PROPERTY, old, searchOptions);
    }

    public boolean isFilterPaused() {
        return paused;
    }

    /**
     * Shows every row, without testing any, until resumeFilter; for a model about to change much.
     */
    public void pauseFilter() {
        paused = true;
        // The values false and true always differ, so this fires even when already paused, and the
        // rows are recomputed each time.
        changeSupport.firePropertyChange(PAUSED_PROPERTY, false, true);
    }

    public void resumeFilter() {
        paused = false;
        changeSupport.firePropertyChange(PAUSED_PROPERTY, true, false);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
