/*
 * A TableModel that also supplies a small and a large icon per row.
 */
package vrts.common.swing;

import javax.swing.Icon;
import javax.swing.table.TableModel;

public interface VMultiViewIconModel
    extends TableModel
{
    public Icon getSmallIcon(int row);
    public Icon getLargeIcon(int row);
}
