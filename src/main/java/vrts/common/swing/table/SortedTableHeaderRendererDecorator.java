/*
 * Wraps the header renderer. After the base decorator has prepared the header cell, it sets an
 * icon when the column is one of the controller's sort keys. The view column is converted to a
 * model index before asking for its rank. SortIcon draws an arrow in the header's foreground
 * colour, plus a small rank number.
 */
package vrts.common.swing.table;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header renderer that marks each column the rows are sorted by with an arrow for its direction
 * and, when there are several sort keys, its rank.
 */
public class SortedTableHeaderRendererDecorator extends DefaultTableHeaderRendererDecorator {
    private final TableSortController controller;

    public SortedTableHeaderRendererDecorator(DefaultTableCellRenderer realRenderer,
            TableSortController controller) {
        super(realRenderer);
        this.controller = controller;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
        // The icon is set only when the wrapped renderer itself was returned, since only it is
        // cast to DefaultTableCellRenderer. A null controller leaves all headers without an icon.
        if (controller != null && c == getRealRenderer()) {
            // A rank below zero means the column is not a sort key. The icon is then cleared, as
            // it is for every column when the controller is not sortable. Rank 0 is shown as "1",
            // and rank numbers appear only when there is more than one key.
            int rank = controller.getSortRank(table.convertColumnIndexToModel(column));
            ((DefaultTableCellRenderer) c).setIcon(rank < 0 || !controller.isSortable() ? null
                    : new SortIcon(controller.isAscending(rank),
                            controller.getSortKeyCount() > 1 ? String.valueOf(rank + 1) : ""));
        }
        return c;
    }

    /**
     * An arrow pointing up for ascending, down for descending, followed by the rank.
     */
    static class SortIcon implements Icon {
        static final int ARROW = 7;
        final boolean ascending;
        final String rank;

        SortIcon(boolean ascending, String rank) {
            this.ascending = ascending;
            this.rank = rank;
        }

        public int getIconWidth() {
            // The width is the arrow plus a 2-pixel gap, plus 6 pixels per rank character: rank
            // "2" gives 7 + 2 + 6 = 15.
            return ARROW + 2 + rank.length() * 6;
        }

        public int getIconHeight() {
            return ARROW + 2;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            int top = y + 2;
            int bottom = top + ARROW - 2;
            if (ascending) {
                // ARROW / 2 is 3 in integer division, so the tip sits at x + 3. Ascending puts the
                // tip at top, descending at bottom; with y = 0, top is 2 and bottom is 7.
                g.fillPolygon(new int[] { x, x + ARROW / 2, x + ARROW }, new int[] { bottom, top, bottom }, 3);
            } else {
                g.fillPolygon(new int[] { x, x + ARROW / 2, x + ARROW }, new int[] { top, bottom, top }, 3);
            }
            if (rank.length() > 0) {
                Font font = g.getFont();
                // The Graphics font is saved and restored, so later painting with this Graphics
                // keeps its own font.
                g.setFont(c.getFont().deriveFont(Font.PLAIN, 9f));
                g.drawString(rank, x + ARROW + 2, y + ARROW + 2);
                g.setFont(font);
            }
        }
    }
}
