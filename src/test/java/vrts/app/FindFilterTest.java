/*
 * Drives the Find and Filter dialogs of a JVMultiViewPane over six fixed rows, working their
 * controls on the event thread and checking which view rows end up selected or shown. Each test
 * opens a dialog through the pane's action with open, which returns once the dialog is showing. It
 * then fills the dialog with basic for the Basic tab, or with criterion for a criteria editor; for
 * Find, that editor is the tab advanced returns. Results are read back through the table's
 * selection, names and subTitle. showPane and dispose bracket every test, and dispose deletes the
 * table's preferences node.
 */
package vrts.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.common.swing.Gui;
import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.Util;

/** The Find and Filter dialogs of a JVMultiViewPane, driven as a person would. */
public class FindFilterTest implements LocalizedConstants {
    /**
     * Row indexes 0 to 5 are what the assertions name; Fig and Apricot are capitalised for the
     * case tests, and only the counts 10, 12 and 1 contain a 1.
     */
    private final Object[][] rows = {
        { "pear", 3, 1.5, day(5) }, { "apple", 10, 2.0, day(1) }, { "Fig", 2, 0.5, day(9) },
        { "banana", 12, 3.0, day(3) }, { "grape", 7, 1.0, day(7) }, { "Apricot", 1, 2.5, day(2) } };
    private JFrame frame;
    private JVMultiViewPane pane;
    private JVTable table;

    /**
     * Gives d whole days after a fixed instant, so the dates sort in the order of d; d * 86400000L
     * is computed in long arithmetic.
     */
    private static Date day(int d) {
        return new Date(1600000000000L + d * 86400000L);
    }

    @Before
    public void showPane() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The identifier carries System.nanoTime, so preferences stored by another run or test
            // class don't shape this table.
            pane = new JVMultiViewPane(new JVTableTest.Model("FindFilterTest-" + System.nanoTime(), rows));
            table = pane.getTable();
            frame = new JFrame();
            frame.add(pane);
            frame.setSize(500, 300);
            frame.setVisible(true);
        });
    }

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.dispose();
            try {
                // Removing the preferences node keeps whatever layout a test changed from reaching
                // later tests.
                table.getTableModelPreferences().removeNode();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Opens a dialog with an action, as its menu item would, and returns it once shown. */
    private JDialog open(Action action, String title) throws Exception {
        // invokeLater rather than invokeAndWait leaves the test thread free to wait in showing, in
        // case opening the dialog does not return until it closes.
        SwingUtilities.invokeLater(() -> action.actionPerformed(
                new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "open")));
        return showing(title, false);
    }

    /** The dialog showing with a title; the question box, or the other one. */
    private static JDialog showing(String title, boolean question) throws Exception {
        // question picks between dialogs of the same title: true wants the one containing a
        // JOptionPane (the question Find asks), false the one without.
        return Gui.showing(JDialog.class, d -> title.equals(d.getTitle())
                && Gui.findAll(d, JOptionPane.class).isEmpty() != question);
    }

    /** Fills the Basic tab: field, text, comparison, case. */
    private static void basic(Container find, int field, String text, String comparison, boolean matchCase) {
        // The first combo box chooses the field and the first text field takes the search text; in
        // these tests field 0 searches names and 1 searches counts.
        Gui.findAll(find, JComboBox.class).get(0).setSelectedIndex(field);
        Gui.findAll(find, JTextField.class).get(0).setText(text);
        // The comparison is a radio button found by its label, so comparison must be one of the
        // RB_ constants.
        Gui.button(find, comparison).doClick();
        Gui.button(find, CB_Match_case).setSelected(matchCase);
    }

    /** Chooses a field, a comparison and a value in a criteria editor; adds them to the list if asked. */
    private static void criterion(Container editor, int field, String comparison, Object value, boolean add) {
        List<JComboBox> combos = Gui.findAll(editor, JComboBox.class);
        combos.get(0).setSelectedIndex(field);
        // Walks the comparison combo's items and selects the one equal to comparison; if none is
        // equal, the previous choice stays.
        for (int i = 0; i < combos.get(1).getItemCount(); i++) {
            if (comparison.equals(combos.get(1).getItemAt(i))) {
                combos.get(1).setSelectedIndex(i);
            }
        }
        List<JSpinner> spinners = Gui.findAll(editor, JSpinner.class);
        // In these tests only the date field shows a spinner, which takes value as given;
        // otherwise value must be a String for the text field, so numbers are passed as "2" or
        // "10".
        if (spinners.isEmpty()) {
            Gui.findAll(editor, JTextField.class).get(0).setText((String) value);
        } else {
            spinners.get(0).setValue(value);
        }
        // With add false the criterion is entered but not listed, which the date test relies on to
        // make Find ask its question.
        if (add) {
            Gui.button(editor, BT_FI_Add_to_List).doClick();
        }
    }

    private static Container advanced(JDialog find) {
        // Tab 1 holds the advanced criteria editor; selecting it makes its controls the ones
        // criterion works on.
        JTabbedPane tabs = Gui.findAll(find, JTabbedPane.class).get(0);
        tabs.setSelectedIndex(1);
        return (Container) tabs.getSelectedComponent();
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        // Reads view rows, so filtering and sorting show here; an empty table gives an empty
        // string.
        for (int row = 0; row < table.getRowCount(); row++) {
            names.append(table.getValueAt(row, 0)).append(' ');
        }
        return names.toString().trim();
    }

    private String subTitle() {
        // The title bar's last label holds the filter subtitle, such as FMT__Filter_Applied_ with
        // 3 after a filter keeps three rows.
        List<JLabel> labels = Gui.findAll(pane.getTitleBarPane(), JLabel.class);
        return labels.get(labels.size() - 1).getText();
    }

    @Test
    public void findNextSelectsTheNextMatchAndWraps() throws Exception {
        JDialog find = open(pane.getFindAction(), TI_Find);
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton next = Gui.button(find, BT_FI_Find_Next);
            // The search starts after grape (4): "P" finds Apricot (5), then wraps to pear (0);
            // "ap" then finds apple (1), and "Ap" with case skips on to Apricot (5).
            table.setRowSelectionInterval(4, 4);
            basic(find, 0, "P", RB_Contains, false);
            next.doClick();
            assertArrayEquals(new int[] { 5 }, table.getSelectedRows());
            next.doClick();
            assertArrayEquals(new int[] { 0 }, table.getSelectedRows());
            basic(find, 0, "ap", RB_Starts_with, false);
            next.doClick();
            assertArrayEquals(new int[] { 1 }, table.getSelectedRows());
            basic(find, 0, "Ap", RB_Starts_with, true);
            next.doClick();
            assertArrayEquals(new int[] { 5 }, table.getSelectedRows());
            basic(find, 0, "fig", RB_Is_exactly, false);
            next.doClick();
            assertArrayEquals(new int[] { 2 }, table.getSelectedRows());
        });
    }

    @Test
    public void findAllSelectsEveryMatchAndNoMatchKeepsTheSelection() throws Exception {
        JDialog find = open(pane.getFindAction(), TI_Find);
        SwingUtilities.invokeAndWait(() -> {
            // Column 1 contains "1" in 10, 12 and 1, giving rows 1, 3 and 5; exact "fig" with case
            // then matches nothing, since the row reads "Fig", and neither Find All nor Find Next
            // changes the selection.
            basic(find, 1, "1", RB_Contains, false);
            Gui.button(find, BT_FI_Find_All).doClick();
            assertArrayEquals(new int[] { 1, 3, 5 }, table.getSelectedRows());
            basic(find, 0, "fig", RB_Is_exactly, true);
            Gui.button(find, BT_FI_Find_All).doClick();
            Gui.button(find, BT_FI_Find_Next).doClick();
            assertArrayEquals(new int[] { 1, 3, 5 }, table.getSelectedRows());
        });
    }

    @Test
    public void advancedCriteriaMatchAllOrOne() throws Exception {
        JDialog find = open(pane.getFindAction(), TI_Find);
        SwingUtilities.invokeAndWait(() -> {
            Container editor = advanced(find);
            // Both conditions hold only for apple; with OR, grape ends with e and Apricot starts
            // with a regardless of case, giving rows 1, 4 and 5.
            criterion(editor, 0, ST_starts_with, "a", true);
            criterion(editor, 0, ST_ends_with, "e", true);
            Gui.button(find, BT_FI_Find_All).doClick();
            assertArrayEquals(new int[] { 1 }, table.getSelectedRows());
            Gui.button(editor, RB_Match_items_OR).doClick();
            Gui.button(find, BT_FI_Find_All).doClick();
            assertArrayEquals(new int[] { 1, 4, 5 }, table.getSelectedRows());
        });
    }

    @Test
    public void advancedNumberLessAndMoreThan() throws Exception {
        JDialog find = open(pane.getFindAction(), TI_Find);
        SwingUtilities.invokeAndWait(() -> {
            Container editor = advanced(find);
            // More than 2 and less than 10 leaves counts 3 and 7, rows 0 and 4; the bounds 2 and
            // 10 themselves are excluded.
            criterion(editor, 1, ST_more_than, "2", true);
            criterion(editor, 1, ST_less_than, "10", true);
            Gui.button(find, BT_FI_Find_All).doClick();
            assertArrayEquals(new int[] { 0, 4 }, table.getSelectedRows());
        });
    }

    @Test
    public void advancedDateBeforeAndAfterOfferingToAddTheEnteredOne() throws Exception {
        JDialog find = open(pane.getFindAction(), TI_Find);
        // The criterion is entered but not added, so Find All asks in a question box whether to
        // add it; invokeLater keeps the test thread free to answer.
        SwingUtilities.invokeAndWait(() -> criterion(advanced(find), 3, ST_before, day(4), false));
        SwingUtilities.invokeLater(() -> Gui.button(find, BT_FI_Find_All).doClick());
        JDialog question = showing(TI_Find, true);
        // Yes adds the entered criterion, after which dates before day 4 (days 1, 3 and 2) select
        // rows 1, 3 and 5.
        SwingUtilities.invokeAndWait(() ->
                Gui.button(question, UIManager.getString("OptionPane.yesButtonText")).doClick());
        SwingUtilities.invokeAndWait(() -> {
            assertArrayEquals(new int[] { 1, 3, 5 }, table.getSelectedRows());
            // Listed together with the first criterion under the default all-match rule, after day
            // 2 narrows the result to day 3, banana in row 3.
            criterion(advanced(find), 3, ST_after, day(2), true);
            Gui.button(find, BT_FI_Find_All).doClick();
            assertArrayEquals(new int[] { 3 }, table.getSelectedRows());
        });
    }

    @Test
    public void filterKeepsMatchingRowsCountsThemPausesAndSorts() throws Exception {
        JDialog filter = open(pane.getFilterAction(), TI_Filter);
        SwingUtilities.invokeAndWait(() -> {
            // Contains "e" keeps pear, apple and grape; pauseFilter shows all six rows again, and
            // resumeFilter hides the others once more.
            criterion(filter, 0, ST_contains, "e", true);
            Gui.button(filter, BT_OK).doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("pear apple grape", names());
            assertEquals(Util.format(FMT__Filter_Applied_, 3), subTitle());
            pane.pauseFilter();
            assertEquals(6, table.getRowCount());
            pane.resumeFilter();
            JTableHeader header = table.getTableHeader();
            Rectangle r = header.getHeaderRect(0);
            // A single left click inside the first header cell sorts by Name, ascending, over the
            // kept rows only.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
            assertEquals("apple grape pear", names());
        });
    }

    @Test
    public void filterOkWithAnEmptyListShowsEveryRow() throws Exception {
        JDialog filter = open(pane.getFilterAction(), TI_Filter);
        SwingUtilities.invokeAndWait(() -> {
            // Count less than 3 keeps Fig (2) and Apricot (1).
            criterion(filter, 1, ST_less_than, "3", true);
            Gui.button(filter, BT_OK).doClick();
        });
        SwingUtilities.invokeAndWait(() -> assertEquals("Fig Apricot", names()));
        JDialog again = open(pane.getFilterAction(), TI_Filter);
        SwingUtilities.invokeAndWait(() -> {
            // The reopened dialog lists the one criterion in force; deleting it with the Delete
            // key and pressing OK removes the filter, bringing back all six rows and clearing the
            // subtitle.
            JTable list = Gui.findAll(again, JTable.class).get(0);
            assertEquals(1, list.getRowCount());
            list.setRowSelectionInterval(0, 0);
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
            Gui.button(again, BT_OK).doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(6, table.getRowCount());
            assertEquals("", subTitle());
        });
    }
}
