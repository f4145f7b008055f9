package vrts.common.swing.table;

/**
 * Gives the search criteria for the columns of one class: the comparisons offered, and the editor
 * of the value compared with.
 */
public interface TableSearchCriteriaSelector {
}
