/*
 * Drives DateTimeSpinner, its calendar dialog and TimeSpinner as a user would, from the test
 * thread. Every read and write hops onto the EDT through invokeAndWait or Gui.onEdt, and
 * Gui.waitFor polls wherever focus or window changes arrive later. The format constants build
 * patterns from ResourceTranslator's separators and date format, so the expected text for a Date
 * comes from SimpleDateFormat. After each test every open window is disposed.
 */
package vrts.common.utilities;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import vrts.common.swing.Gui;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

public class SpinnerTest
{
	/**
	 * Hours, the first separator and minutes; SECONDS adds the second separator, seconds and the
	 * trailing third separator.
	 */
	private static final String TIME = "HH" + ResourceTranslator.FIRST_TIME_SEPARATOR + "mm";
	private static final String SECONDS = ResourceTranslator.SECOND_TIME_SEPARATOR + "ss" + ResourceTranslator.THIRD_TIME_SEPARATOR;
	private static final String DATE_TIME = ResourceTranslator.DATE_FORMAT + " " + TIME + SECONDS;

	@After
	public void dispose() throws Exception
	{
		// Closes every window, dialogs included, so nothing opened by one test stays showing for
		// the next.
		SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	static Date date(int year, int month, int day, int hour, int minute, int second)
	{
		// Takes a month from 1 to 12 and lowers it for GregorianCalendar, so date(2024, 3, 10, 12,
		// 0, 0) is 10 March 2024, noon, local time.
		return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
	}

	/** Shows the components in a frame of their own. */
	private static void show(Component... parts) throws Exception
	{
		JFrame frame = Gui.onEdt(() -> new JFrame());
		SwingUtilities.invokeAndWait(() -> {
			frame.setLayout(new FlowLayout());
			for (Component c : parts)
				frame.add(c);
			frame.pack();
			frame.setVisible(true);
		});
		// Focus requests made later need a showing window.
		Gui.waitFor(frame::isShowing);
	}

	private static String format(String pattern, Date date)
	{
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Presses the calendar button as a user would and returns the calendar dialog it opens. */
	private static CalendarDlg openCalendar(DateTimeSpinner spinner) throws Exception
	{
		// The click is queued rather than awaited, and Gui.showing then waits until a CalendarDlg
		// shows.
		SwingUtilities.invokeLater(spinner.calendarButton::doClick);
		return Gui.showing(CalendarDlg.class, d -> true);
	}

	private static JToggleButton day(CalendarDlg dialog, int day)
	{
		// Hidden buttons are skipped, so only a shown button with that day number matches.
		for (JToggleButton b : dialog.dayButtons)
			if (b.isVisible() && b.getText().equals(Integer.toString(day)))
				return b;
		throw new AssertionError("no day " + day);
	}

	/**
	 * Picks a day and a time, a Date or text typed in the time field, in the dialog, presses OK or
	 * Cancel and waits for the dialog to close.
	 */
	private static void choose(CalendarDlg dialog, int day, Object time, boolean ok) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			day(dialog, day).doClick();
			// A Date goes straight into the spinner model; text is only typed into the editor,
			// leaving OK to decide what becomes of it.
			if (time instanceof Date)
				dialog.timeSpinner.setValue(time);
			else
				((JSpinner.DefaultEditor) dialog.timeSpinner.getEditor()).getTextField().setText((String) time);
			(ok ? dialog.okButton : dialog.cancelButton).doClick();
		});
		Gui.waitFor(() -> !dialog.isShowing());
		// An empty task queued after the dialog closes lets events queued before it, such as the
		// spinner's update, run first.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void typingChangesTheDateAndTimeAndInvalidTextFallsBack() throws Exception
	{
		DateTimeSpinner spinner = Gui.onEdt(() -> new DateTimeSpinner(date(2024, 3, 10, 12, 0, 0)));
		JTextField other = Gui.onEdt(() -> new JTextField(5));
		JTextField field = Gui.onEdt(() -> (JTextField) spinner.dateTimeSpinner.getEditor().getEditorComponent());
		List<Date> heard = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> spinner.addValueListener(new JCValueListener()
		{
			public void valueChanged(JCValueEvent e) { heard.add(spinner.getDate()); }
		}));
		show(spinner, other);

		// Typed text, then focus moves on: the value is the typed one before anything reads it.
		Date typed = date(2024, 3, 15, 8, 30, 45);
		SwingUtilities.invokeAndWait(field::requestFocusInWindow);
		Gui.waitFor(field::hasFocus);
		SwingUtilities.invokeAndWait(() -> {
			// Text and focus move happen in one EDT task, so the value can only come from
			// committing on focus loss.
			field.setText(format(DATE_TIME, typed));
			other.requestFocusInWindow();
		});
		Gui.waitFor(other::hasFocus);
		// Exactly one value event, carrying the typed date.
		assertEquals(List.of(typed), Gui.onEdt(() -> new ArrayList<>(heard)));
		assertEquals(format(DATE_TIME, typed), Gui.onEdt(field::getText));
		// getUTCTime is compared in seconds, so the typed milliseconds are divided by 1000.
		assertEquals(typed.getTime() / 1000, (long) Gui.onEdt(spinner::getUTCTime));

		// An invalid entry confirmed with Enter shows and keeps the last valid value.
		SwingUtilities.invokeAndWait(() -> {
			// Month 13, hour 25 and minute 61 cannot be parsed.
			field.setText("13/45/2024 25:61:00");
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals(format(DATE_TIME, typed), Gui.onEdt(field::getText));
		assertEquals(typed, Gui.onEdt(spinner::getDate));
		// The refused entry fires no second event.
		assertEquals(1, Gui.onEdt(heard::size).intValue());
	}

	@Test
	public void calendarOkSetsTheDateAndTimeWithinTheLimitsAndCancelKeepsThem() throws Exception
	{
		DateTimeSpinner spinner = Gui.onEdt(() -> new DateTimeSpinner(date(2024, 3, 10, 12, 0, 0)));
		Date upper = date(2024, 3, 20, 18, 0, 0);
		SwingUtilities.invokeAndWait(() -> {
			// With default limits off, the range runs from 8 March 09:00 to 20 March 18:00.
			spinner.setUseDefaultDateLimits(false);
			spinner.setLowerLimit(date(2024, 3, 8, 9, 0, 0));
			spinner.setUpperLimit(upper);
		});
		show(spinner);
		CalendarDlg dialog = openCalendar(spinner);
		// Day 10, the current date, is selected; day 7 before the range and day 21 after it are
		// disabled, while the edge days 8 and 20 stay enabled.
		assertEquals(List.of(true, false, true, true, false), Gui.onEdt(() -> List.of(day(dialog, 10).isSelected(),
			day(dialog, 7).isEnabled(), day(dialog, 8).isEnabled(), day(dialog, 20).isEnabled(), day(dialog, 21).isEnabled())));
		// Only the time of day from the Date is used; its date part, 1 January 2000, is ignored,
		// giving 20 March 07:15:30.
		choose(dialog, 20, date(2000, 1, 1, 7, 15, 30), true);
		assertEquals(date(2024, 3, 20, 7, 15, 30), Gui.onEdt(spinner::getDate));

		// 20 March 23:00 lies past the upper limit, so the result is clamped to 18:00.
		choose(openCalendar(spinner), 20, date(2000, 1, 1, 23, 0, 0), true);
		assertEquals(upper, Gui.onEdt(spinner::getDate));

		choose(openCalendar(spinner), 8, date(2000, 1, 1, 10, 0, 0), false);
		assertEquals(upper, Gui.onEdt(spinner::getDate));

		// An impossible time typed in the time field keeps the last time.
		choose(openCalendar(spinner), 15, "25" + ResourceTranslator.FIRST_TIME_SEPARATOR + "61"
			+ ResourceTranslator.SECOND_TIME_SEPARATOR + "00" + ResourceTranslator.THIRD_TIME_SEPARATOR, true);
		// The day changes to 15 March, but the time stays 18:00, the time last set.
		assertEquals(date(2024, 3, 15, 18, 0, 0), Gui.onEdt(spinner::getDate));
	}

	@Test
	public void timeSpinnerShowsAndReturnsTheTimeItWasBuiltWithOrGiven() throws Exception
	{
		Date initial = date(2024, 3, 10, 14, 25, 36);
		TimeSpinner withSeconds = Gui.onEdt(() -> new TimeSpinner(initial, true));
		TimeSpinner withoutSeconds = Gui.onEdt(() -> new TimeSpinner(initial, false));
		JTextField field = Gui.onEdt(() -> (JTextField) withSeconds.timeSpinner.getEditor().getEditorComponent());
		show(withSeconds, withoutSeconds);
		assertEquals(format(TIME + SECONDS, initial), Gui.onEdt(field::getText));
		assertEquals(format(TIME, initial), Gui.onEdt(() -> ((JTextField) withoutSeconds.timeSpinner.getEditor().getEditorComponent()).getText()));
		assertEquals(initial, Gui.onEdt(withSeconds::getTime));
		// 14:25:36 is 51936 seconds, so 51936000 ms; without seconds the value is 51900000.
		assertEquals((14 * 3600 + 25 * 60 + 36) * 1000, Gui.onEdt(withSeconds::getIntegerTime).intValue());
		assertEquals((14 * 3600 + 25 * 60) * 1000, Gui.onEdt(withoutSeconds::getIntegerTime).intValue());

		SwingUtilities.invokeAndWait(() -> withSeconds.setTime(9, 5, 7));
		assertEquals(format(TIME + SECONDS, date(2000, 1, 1, 9, 5, 7)), Gui.onEdt(field::getText));
		// 09:05:07 is 32707 seconds, 32707000 ms.
		assertEquals((9 * 3600 + 5 * 60 + 7) * 1000, Gui.onEdt(withSeconds::getIntegerTime).intValue());
	}
}
