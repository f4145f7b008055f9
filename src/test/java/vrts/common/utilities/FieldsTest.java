/*
 * Checks several small fields and a validator: the day picker's first entry and index round trip
 * for weeks starting on Sunday or Monday, the two-table transfer panel, the tri-state and default
 * text fields, and label-name validation. All Swing work runs on the EDT inside invokeAndWait; the
 * validator checks run off it.
 */
package vrts.common.utilities;

import static org.junit.Assert.*;

import java.text.DateFormatSymbols;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.common.swing.Gui;
import vrts.common.swing.JVTable;

public class FieldsTest
{
	@Test
	public void dayPickerIndexesFromSundayOrMonday() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (boolean monday : new boolean[] {false, true})
			{
				DayPicker picker = new DayPicker(monday);
				// getWeekdays is indexed from 1 for Sunday and 2 for Monday, so the picker's first
				// entry is Monday only when monday is true.
				assertEquals(new DateFormatSymbols().getWeekdays()[monday ? 2 : 1], picker.getItemAt(0));
				// Every index 0 to 6 must read back unchanged in both week orders.
				for (int day = 0; day < 7; day++)
				{
					picker.setSelectedDay(day);
					assertEquals(day, picker.getSelectedDayIndex());
				}
			}
		});
	}

	@Test
	public void transferPanelMovesRowsAndTellsItsListener() throws Exception
	{
		// An array so the listener lambda can count calls.
		int[] changes = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			TransferRowSelectionPanel panel = new TransferRowSelectionPanel("Available", "Chosen",
				new String[] {"Name"}, e -> changes[0]++);
			panel.setListItems(new Object[] {"a", "b", "c"}, new Object[0]);
			JFrame frame = new JFrame();
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
			// Gui.find is relied on to reach the available table first.
			JVTable available = (JVTable) Gui.find(panel, c -> c instanceof JVTable);
			AbstractButton add = (AbstractButton) Gui.find(panel, c -> c instanceof AbstractButton
				&& vrts.LocalizedConstants.SYM_add_to_selection.equals(((AbstractButton) c).getText()));
			// Rows 1 and 2 hold "b" and "c".
			available.setRowSelectionInterval(1, 2);
			add.doClick();
			// A move of two rows must reach the listener once, not once per row.
			assertEquals(1, changes[0]);
			assertEquals(2, panel.getChosenItemsCount());
			assertEquals(new Vector(java.util.Arrays.asList("b", "c")), new Vector(Collections.list(panel.getChosenItems())));
			// Only "a" stays behind in the available table.
			assertEquals(1, available.getRowCount());
			frame.dispose();
		});
	}

	@Test
	public void textFieldsAndNameValidator() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			TriStateTextField triState = new TriStateTextField("x");
			assertFalse(triState.isTriState());
			triState.setTriStateBehavior(true);
			// Turning on tri-state behaviour replaces the text "x" with the multiple-values text.
			assertEquals(vrts.LocalizedConstants.SS_Multiple, triState.getText());
			assertTrue(triState.isTriState());

			DefaultTextField field = new DefaultTextField();
			field.setEnabled(false);
			assertEquals(CommonUIConstants.INACTIVE_TEXT_BACKGROUND, field.getBackground());
			field.setEditable(true);
			// A field that is disabled but editable is expected to take the active background.
			assertEquals(CommonUIConstants.ACTIVE_TEXT_BACKGROUND, field.getBackground());
		});
		DefaultLabelValidator validator = new DefaultLabelValidator();
		// Letters, digits and . + _ - are accepted, but a leading hyphen or any space is refused.
		assertTrue(validator.isValid("tape-01.a+b_c"));
		assertFalse(validator.isValid("-tape"));
		assertFalse(validator.isValid("tape 01"));
	}
}
