package vrts.common.swing.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

import vrts.common.swing.JVTable;

/**
 * The UI of a JVTable. When row-enabled rendering is on, the rows that the data model reports
 * disabled are painted greyed, under a veil of the table's background.
 */
public class VTableUI extends BasicTableUI {
    public static ComponentUI createUI(JComponent c) {
        return new VTableUI();
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        JVTable jvTable = (JVTable) table;
        if (!jvTable.isRowEnabledRendering() || table.getRowCount() == 0) {
            return;
        }
        VTableRowEnabledModel model = (VTableRowEnabledModel) jvTable.getDataModel();
        Rectangle clip = g.getClipBounds();
        int first = table.rowAtPoint(clip.getLocation());
        int last = table.rowAtPoint(new Point(clip.x, clip.y + clip.height - 1));
        if (first < 0) {
            first = 0;
        }
        if (last < 0) {
            last = table.getRowCount() - 1;
        }
        Color background = table.getBackground();
        g.setColor(new Color(background.getRed(), background.getGreen(), background.getBlue(), 160));
        for (int row = first; row <= last; row++) {
            int modelRow = jvTable.convertRowIndexToModel(row);
            if (modelRow >= 0 && !model.isRowEnabled(modelRow)) {
                Rectangle r = table.getCellRect(row, 0, true);
                g.fillRect(clip.x, r.y, clip.width, r.height);
            }
        }
    }
}
