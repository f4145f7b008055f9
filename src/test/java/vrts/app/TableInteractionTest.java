/*
 * Exercises a JVTablePane and its JVTable over an in-test model of four (name, count) rows held
 * out of name order, with the "alpha" row disabled. Each test builds and queries its Swing objects
 * inside Gui.onEdt and asserts on the values handed back. showPane stores its frame so tearDown
 * can dispose it. mouse builds synthetic events aimed at a rectangle's center, which the tests
 * dispatch straight to a component.
 */
package vrts.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;

import org.junit.After;
import org.junit.Test;

import vrts.common.swing.Gui;
import vrts.common.swing.JVTable;
import vrts.common.swing.JVTablePane;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.table.VTableEnhancedModel;
import vrts.common.swing.table.VTableRowEnabledModel;

/** A JVTablePane's double click and copy, its greyed disabled rows and its context menu. */
public class TableInteractionTest {

    /** An application's model: (name, count) rows; the "alpha" row is disabled. */
    static class Model extends AbstractTableModel implements VTableEnhancedModel, VTableRowEnabledModel {
        private final String id = "TableInteractionTest-" + System.nanoTime();
        /**
         * Model order is delta, alpha, charlie, bravo, so sorting by Name moves model row 1 to
         * view row 0 and makes view and model indices differ.
         */
        private final Object[][] rows = { { "delta", 4 }, { "alpha", 1 }, { "charlie", 3 }, { "bravo", 2 } };

        public int getRowCount() { return rows.length; }
        public int getColumnCount() { return 2; }
        public String getColumnName(int c) { return c == 0 ? "Name" : "Count"; }
        public Class<?> getColumnClass(int c) { return c == 0 ? String.class : Integer.class; }
        public Object getValueAt(int r, int c) { return rows[r][c]; }
        public String getModelIdentifier() { return id; }
        public String getColumnIdentifier(int c) { return "c" + c; }
        public Object getRowObject(int r) { return rows[r]; }
        public Object getRowKey(int r) { return rows[r][0]; }
        /**
         * Only model row 1 has the name "alpha", so it is the one disabled row.
         */
        public boolean isRowEnabled(int r) { return !"alpha".equals(rows[r][0]); }
    }

    private JFrame frame;

    @After
    public void tearDown() throws Exception {
        // frame stays null when a test never calls showPane, as the painting test does, hence the
        // check.
        SwingUtilities.invokeAndWait(() -> { if (frame != null) frame.dispose(); });
    }

    /**
     * The frame is sized, shown and validated so the table is laid out and getCellRect and
     * getHeaderRect give real rectangles for the synthetic events.
     */
    private JVTablePane showPane() throws Exception {
        return Gui.onEdt(() -> {
            JVTablePane pane = new JVTablePane(new Model());
            frame = new JFrame("TableInteractionTest");
            frame.getContentPane().add(pane);
            frame.setSize(400, 300);
            frame.setVisible(true);
            frame.validate();
            return pane;
        });
    }

    /**
     * Only MOUSE_PRESSED carries a button-down modifier, and any button but BUTTON1 gets the
     * BUTTON3 mask. The point is the center of at, so a rectangle at (0, 32) sized 100 by 16 gives
     * (50, 40).
     */
    private static MouseEvent mouse(Component c, int id, Rectangle at, int button, int clicks, boolean popup) {
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        return new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? mask : 0,
                (int) at.getCenterX(), (int) at.getCenterY(), clicks, popup, button);
    }

    /** Double click fires ROW_DOUBLE_CLICK_ACTION; after sorting, copy gives the selected view rows. */
    @Test
    public void doubleClickFiresRowActionAndCopyGivesSelectedSortedRows() throws Exception {
        JVTablePane pane = showPane();
        List<String> commands = new ArrayList<>();
        String[] texts = Gui.onEdt(() -> {
            JVTable table = pane.getTable();
            table.addActionListener(e -> commands.add(e.getActionCommand() + "@" + (e.getSource() == table)));
            // Sort by Name through a click on its header: view order alpha, bravo, charlie, delta.
            table.getTableHeader().dispatchEvent(mouse(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                    table.getTableHeader().getHeaderRect(0), MouseEvent.BUTTON1, 1, false));
            // One press with click count 2 on view row 2 (charlie after the sort) makes the whole
            // double click; no single click precedes it.
            table.dispatchEvent(mouse(table, MouseEvent.MOUSE_PRESSED, table.getCellRect(2, 0, true),
                    MouseEvent.BUTTON1, 2, false));
            assertEquals("double click selects its row", 2, table.getSelectedRow());
            // After the sort, view rows 0 and 2 are alpha and charlie; model rows 0 and 2 would be
            // delta and charlie, so the expected text tells the two apart.
            table.setSelectedViewRows(new int[] { 0, 2 });
            String transferable = (String) pane.getTransferable().getTransferData(DataFlavor.stringFlavor);
            // Ctrl+C: the action the table binds to ctrl C (in its ancestor-of-focused input map).
            Object key = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("ctrl C"));
            // Running the bound action directly needs no keyboard focus or key event.
            table.getActionMap().get(key).actionPerformed(
                    new ActionEvent(table, ActionEvent.ACTION_PERFORMED, String.valueOf(key)));
            Clipboard clip;
            try {
                // Without a usable system clipboard, a private one is filled through the table's
                // TransferHandler, so in that case the export path is checked rather than the ctrl
                // C action's result.
                clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            } catch (java.awt.HeadlessException | SecurityException noSystemClipboard) {
                clip = new Clipboard("test");
                table.getTransferHandler().exportToClipboard(table, clip, TransferHandler.COPY);
            }
            String copied = (String) clip.getContents(null).getTransferData(DataFlavor.stringFlavor);
            return new String[] { String.valueOf(table.getValueAt(0, 0)), transferable, copied };
        });
        assertEquals("[rowDoubleClicked@true]", commands.toString());
        assertEquals("sorted by name", "alpha", texts[0]);
        assertEquals("alpha\t1\ncharlie\t3\n", texts[1]);
        // The clipboard text is accepted with or without one final newline; the transferable above
        // must keep it.
        assertEquals("alpha\t1\ncharlie\t3", texts[2].replaceAll("\n$", ""));
    }

    /** Darkest RGB sum in row r of an image of the table painted with row-enabled rendering on or off. */
    private static int darkest(JVTable table, int r, boolean rendering) {
        table.setRowEnabledRendering(rendering);
        BufferedImage img = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setClip(0, 0, img.getWidth(), img.getHeight());
        table.paint(g);
        g.dispose();
        Rectangle row = table.getCellRect(r, 0, true).union(table.getCellRect(r, 1, true));
        int min = Integer.MAX_VALUE;
        for (int y = row.y; y < row.y + row.height; y++) {
            for (int x = row.x; x < row.x + row.width; x++) {
                int p = img.getRGB(x, y);
                // Each pixel's red plus green plus blue runs from 0 for black to 765 for white;
                // mid-grey (128, 128, 128) gives 384, so greyed text raises the row's minimum.
                min = Math.min(min, ((p >> 16) & 255) + ((p >> 8) & 255) + (p & 255));
            }
        }
        return min;
    }

    /** With row-enabled rendering on, only the disabled row ("alpha", row 1) is painted lighter. */
    @Test
    public void disabledRowsArePaintedGreyed() throws Exception {
        // The unframed table is given its preferred size so painting has dimensions. The four
        // values are disabled row 1 and enabled row 0 ("delta"), each with rendering off, then on.
        int[] d = Gui.onEdt(() -> {
            JVTable table = new JVTable(new Model());
            table.setSize(table.getPreferredSize());
            return new int[] { darkest(table, 1, false), darkest(table, 1, true),
                    darkest(table, 0, false), darkest(table, 0, true) };
        });
        assertTrue("disabled row greyed: darkest " + d[0] + " off vs " + d[1] + " on", d[1] > d[0]);
        assertEquals("enabled row unchanged", d[2], d[3]);
    }

    /** A right click selects the row under it and shows the custom items, a separator, then Sort. */
    @Test
    public void rightClickSelectsRowAndShowsCustomAndSortItems() throws Exception {
        JVTablePane pane = showPane();
        // Made outside the lambda so the popup can be reached through its parent; that works only
        // because the pane adds this very instance to the menu.
        JCheckBoxMenuItem hidden = new JCheckBoxMenuItem("Show hidden");
        List<String> items = Gui.onEdt(() -> {
            pane.setCustomPopupMenuObjects(new Object[] { "Open", new AbstractAction("Delete") {
                public void actionPerformed(ActionEvent e) { }
            }, hidden });
            JVTable table = pane.getTable();
            // Preselecting row 0 shows the right click replacing the selection rather than adding
            // to it.
            table.setSelectedViewRows(new int[] { 0 });
            Rectangle cell = table.getCellRect(2, 1, true);
            // Only the press carries the popup-trigger flag, so the popup has to come from the
            // press.
            table.dispatchEvent(mouse(table, MouseEvent.MOUSE_PRESSED, cell, MouseEvent.BUTTON3, 1, true));
            table.dispatchEvent(mouse(table, MouseEvent.MOUSE_RELEASED, cell, MouseEvent.BUTTON3, 1, false));
            assertEquals("right click selects the row", "[2]", java.util.Arrays.toString(table.getSelectedRows()));
            JPopupMenu menu = (JPopupMenu) hidden.getParent();
            assertTrue("popup showing", menu.isVisible() && menu.getInvoker() == table);
            List<String> texts = new ArrayList<>();
            for (Component c : menu.getComponents()) {
                texts.add(c instanceof JMenuItem ? ((JMenuItem) c).getText()
                        : c instanceof JPopupMenu.Separator ? "---" : c.getClass().getName());
            }
            return texts;
        });
        // The item shows only the part of MNe_Sort before its last '|', just as "Copying|C" shows
        // as Copying in the busy-animation test.
        String sort = LocalizedConstants.MNe_Sort.substring(0, LocalizedConstants.MNe_Sort.lastIndexOf('|'));
        assertEquals("[Open, Delete, Show hidden, ---, " + sort + "]", items.toString());
    }
}
