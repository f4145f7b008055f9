/*
 * Drives the export of a three-row table as a user would. open posts the Export action as a later
 * event. fill and answer then find the showing option pane by title and message type, act on it
 * and press a button. press waits for the event queue, so each step sees the next dialog or the
 * finished file. Expected lines are built from the table's own cell text, in view order.
 */
package vrts.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.swing.Gui;
import vrts.common.swing.JVTable;
import vrts.common.swing.JVTablePane;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ExportAction;
import vrts.common.utilities.framework.LocalizedConstants;

/** Export of a JVTablePane's rows to a text file through ExportAction, driven as a person would. */
public class ExportTest implements LocalizedConstants {
    /**
     * Title of both the export panel and its Yes/No questions; errors carry DG_Error_Message
     * instead.
     */
    private static final String EXPORT = vrts.LocalizedConstants.TT_Export;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Object[][] rows = {
        { "pear", 3, 1.5, new Date(0) }, { "apple", 10, 2.0, new Date(86400000L) }, { "fig", 2, 0.5, new Date(0) } };
    private JFrame frame;
    private JVTablePane pane;
    private JVTable table;
    private ExportAction action;

    @Before
    public void showPane() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // nanoTime makes the model's name differ on each run.
            pane = new JVTablePane(new JVTableTest.Model("ExportTest-" + System.nanoTime(), rows));
            // "Fruit" becomes the first line of every expected file.
            pane.setTableTitleText("Fruit", true);
            table = pane.getTable();
            frame = new JFrame();
            frame.add(pane);
            frame.setSize(500, 300);
            frame.setVisible(true);
            action = new ExportAction(() -> pane, frame);
            // Called so that isEnabled in the first test reflects the pane just shown.
            action.updateEnabledState();
        });
    }

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposes the frame and every dialog, including one a failed test left open.
            for (Window w : Window.getWindows()) {
                if (w == frame || w instanceof JDialog) {
                    w.dispose();
                }
            }
            try {
                // Removes the table's preferences node so nothing stored here reaches later runs.
                table.getTableModelPreferences().removeNode();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void writesAllRowsOrOnlyTheSelectedOnes() throws Exception {
        assertTrue(action.isEnabled());
        File all = new File(folder.getRoot(), "all.txt");
        open();
        fill(all.getPath(), EXP_TABLE_ALL_ITEMS_BUTTON);
        List<String> lines = Files.readAllLines(all.toPath());
        assertEquals(expected("Name\tCount\tSize\tDate", 0, 1, 2), lines);
        // Checked directly so the expected rows cannot all be wrong in the same way: pear is the
        // first data row as shown.
        assertTrue(lines.get(2).startsWith("pear\t3\t"));

        SwingUtilities.invokeAndWait(() -> {
            // Moving Count before Name makes the header "Count\tName\tSize\tDate", so the export
            // is expected to follow the view's column order; rows 0 and 2 are pear and fig.
            table.moveColumn(1, 0);
            table.setRowSelectionInterval(0, 0);
            table.addRowSelectionInterval(2, 2);
        });
        File some = new File(folder.getRoot(), "some.txt");
        open();
        fill(some.getPath(), EXP_TABLE_SELECTED_ITEMS_BUTTON);
        assertEquals(expected("Count\tName\tSize\tDate", 0, 2), Files.readAllLines(some.toPath()));
    }

    @Test
    public void eachBadPathGetsItsMessageAndAFileIsReplacedOnlyWhenTheUserAgrees() throws Exception {
        open();
        // After each error the panel comes back by itself, so fill runs again without a new open.
        fill("out.txt", EXP_TABLE_ALL_ITEMS_BUTTON);
        answer(DG_Error_Message, EXP_NOT_A_FULL_PATHNAME_ERR, "OptionPane.okButtonText");
        String dir = folder.getRoot().getPath();
        fill(dir, EXP_TABLE_ALL_ITEMS_BUTTON);
        answer(DG_Error_Message, Util.format(EXP_PATH_IS_DIR_ERR_FMT, dir), "OptionPane.okButtonText");

        File created = new File(folder.getRoot(), "new/sub/out.txt");
        fill(created.getPath(), EXP_TABLE_ALL_ITEMS_BUTTON);
        String missing = Util.format(EXP_DIR_DOESNT_EXIST_ERR_FMT, created.getParent());
        // No must leave the directories uncreated and return to the panel; Yes then creates
        // new/sub and writes the file.
        answer(EXPORT, missing, "OptionPane.noButtonText");
        assertFalse(created.getParentFile().exists());
        fill(created.getPath(), EXP_TABLE_ALL_ITEMS_BUTTON);
        answer(EXPORT, missing, "OptionPane.yesButtonText");
        assertEquals(expected("Name\tCount\tSize\tDate", 0, 1, 2), Files.readAllLines(created.toPath()));

        File old = folder.newFile("old.txt");
        Files.write(old.toPath(), List.of("old"));
        String replace = Util.format(EXP_PATH_ALREADY_EXISTS_ERR_FMT, old.getPath());
        // The last write ended the export, so the dialog has to be opened again.
        open();
        fill(old.getPath(), EXP_TABLE_ALL_ITEMS_BUTTON);
        answer(EXPORT, replace, "OptionPane.noButtonText");
        assertEquals(List.of("old"), Files.readAllLines(old.toPath()));
        fill(old.getPath(), EXP_TABLE_ALL_ITEMS_BUTTON);
        answer(EXPORT, replace, "OptionPane.yesButtonText");
        assertEquals(expected("Name\tCount\tSize\tDate", 0, 1, 2), Files.readAllLines(old.toPath()));
    }

    /** Chooses Export, as its menu item would; the dialog is modal, so on a later event. */
    private void open() {
        // Running later leaves the test thread free to find and fill the modal dialog while it
        // blocks the event thread.
        SwingUtilities.invokeLater(() -> action.actionPerformed(
                new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "export")));
    }

    /** In the export dialog: types the path, chooses the rows, presses OK. */
    private void fill(String path, String rowsButton) throws Exception {
        // The export panel's message is a component, while the questions on that title carry
        // strings.
        JOptionPane dialog = showing(EXPORT, Component.class);
        SwingUtilities.invokeAndWait(() -> {
            // The path field is the first text field in the panel.
            Gui.findAll(dialog, JTextField.class).get(0).setText(path);
            Gui.button(dialog, rowsButton).doClick();
        });
        press(dialog, "OptionPane.okButtonText");
    }

    /** Checks the message of the question or error box showing and presses one of its buttons. */
    private void answer(String title, String message, String buttonKey) throws Exception {
        JOptionPane box = showing(title, String.class);
        assertEquals(message, box.getMessage());
        press(box, buttonKey);
    }

    /** Presses a button, then waits until the export has finished or shows its next dialog. */
    private static void press(JOptionPane pane, String buttonKey) throws Exception {
        // Button labels come from the look and feel's resources, so they match the locale the
        // panes use.
        SwingUtilities.invokeAndWait(() -> Gui.button(pane, UIManager.getString(buttonKey)).doClick());
        // Returns only after the event thread has run the events queued before this empty task.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The option pane of the dialog showing with a title and a message of a type. */
    private static JOptionPane showing(String title, Class<?> message) throws Exception {
        // Picks the dialog whose title matches and whose first option pane holds a message of the
        // given type.
        JDialog dialog = Gui.showing(JDialog.class, d -> title.equals(d.getTitle())
                && message.isInstance(Gui.findAll(d, JOptionPane.class).get(0).getMessage()));
        return Gui.findAll(dialog, JOptionPane.class).get(0);
    }

    /** The lines an export writes: title, column names, then the rows as the table shows them. */
    private List<String> expected(String header, int... viewRows) throws Exception {
        // Cells are taken from the table as shown through JVTableTest.text, so number and date
        // formats are not written into the test.
        List<String> lines = new ArrayList<>(List.of("Fruit", header));
        SwingUtilities.invokeAndWait(() -> {
            for (int r : viewRows) {
                StringBuilder line = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    line.append(c > 0 ? "\t" : "").append(JVTableTest.text(table, r, c));
                }
                lines.add(line.toString());
            }
        });
        return lines;
    }
}
