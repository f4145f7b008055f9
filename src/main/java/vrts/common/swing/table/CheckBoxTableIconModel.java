package vrts.common.swing.table;

import javax.swing.Icon;
import javax.swing.table.TableModel;

/**
 * A data model that gives the icon shown beside the check box of each row.
 */
public interface CheckBoxTableIconModel extends TableModel {
    /**
     * row is a row index of this model.
     */
    Icon getIcon(int row);
}
