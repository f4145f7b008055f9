package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.LocalizedConstants;

/**
 * Modal dialog choosing a day on a month grid and a time of day. Days outside the limits cannot
 * be chosen, and getDateTime keeps the result within them.
 */
public class CalendarDlg extends CommonDialog
{
	private static final int DEFAULT_DEBUG_LEVEL = 16;
	private static final int OK = 0;
	private static final int CANCEL = 1;

	private JComboBox monthBox;
	private JSpinner yearSpinner;
	/**
	 * Six weeks of seven days: a 31-day month starting in the last column needs 6 + 31 = 37 cells.
	 */
	JToggleButton[] dayButtons = new JToggleButton[42];
	JSpinner timeSpinner;
	CommonImageButton okButton;
	CommonImageButton cancelButton;
	private final ButtonGroup dayGroup = new ButtonGroup();
	// The chosen day; its time of day is not used.
	private final Calendar selected = Calendar.getInstance();
	private Date upperLimit = null;
	private Date lowerLimit = null;
	private int returnValue = CANCEL;

	public CalendarDlg(Dialog owner)
	{
		super(owner, true);
		init();
	}

	/**
	 * The owner may be null.
	 */
	public CalendarDlg(Frame owner)
	{
		super(owner, true);
		init();
	}

	private void init()
	{
		DateFormatSymbols symbols = DateFormatSymbols.getInstance();
		// getMonths may hold a thirteenth, empty entry; keeping 12 makes the box index match
		// Calendar.MONTH, 0 to 11.
		monthBox = new JComboBox(Arrays.copyOf(symbols.getMonths(), 12));
		yearSpinner = new JSpinner(new SpinnerNumberModel(selected.get(Calendar.YEAR), 1, 9999, 1));
		// Pattern "0" keeps grouping separators out of the year.
		yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "0"));
		JPanel navigation = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		navigation.add(monthBox);
		navigation.add(yearSpinner);

		// A header row of day names from the locale's first day of the week, then six weeks of days.
		JPanel grid = new JPanel(new GridLayout(7, 7, 2, 2));
		String[] dayNames = symbols.getShortWeekdays();
		for(int i = 0; i < 7; i++)
			grid.add(new JLabel(dayNames[(selected.getFirstDayOfWeek() - 1 + i) % 7 + 1], JLabel.CENTER));
		for(int i = 0; i < dayButtons.length; i++)
		{
			final JToggleButton day = new JToggleButton();
			day.setMargin(new Insets(2, 2, 2, 2));
			day.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Only visible buttons can be clicked, and showMonth gives each of them a day
					// number.
					selected.set(getYear(), monthBox.getSelectedIndex(), Integer.parseInt(day.getText()));
				}
			});
			dayGroup.add(day);
			grid.add(day);
			dayButtons[i] = day;
		}

		timeSpinner = new JSpinner(new SpinnerDateModel());
		timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, "HH" + ResourceTranslator.FIRST_TIME_SEPARATOR
			+ "mm" + ResourceTranslator.SECOND_TIME_SEPARATOR + "ss" + ResourceTranslator.THIRD_TIME_SEPARATOR));
		((JSpinner.DateEditor)timeSpinner.getEditor()).getFormat().setLenient(false);
		okButton = new CommonImageButton(LocalizedConstants.BT_OK);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close(OK);
			}
		});
		cancelButton = new CommonImageButton(LocalizedConstants.BT_Cancel);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close(CANCEL);
			}
		});
		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
		buttons.add(okButton);
		buttons.add(cancelButton);
		JPanel bottom = new JPanel(new BorderLayout(10, 0));
		bottom.add(timeSpinner, BorderLayout.WEST);
		bottom.add(buttons, BorderLayout.EAST);

		((JComponent)getContentPane()).setBorder(new EmptyBorder(10, 10, 10, 10));
		setLayout(new BorderLayout(0, 10));
		add(navigation, BorderLayout.NORTH);
		add(grid, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		setDefaultButton(okButton);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close(CANCEL);
			}
		});
		monthBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showMonth();
			}
		});
		yearSpinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				showMonth();
			}
		});
		setDate(new Date());
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Chooses the day of the given date and shows its month; null chooses today.
	 */
	public void setDate(Date date)
	{
		selected.setTime(date != null ? date : new Date());
		// The spinner notifies only on a change, so showMonth is called again below to mark the
		// chosen day in every case.
		yearSpinner.setValue(selected.get(Calendar.YEAR));
		monthBox.setSelectedIndex(selected.get(Calendar.MONTH));
		showMonth();
	}

	/**
	 * Sets the time of day from the given date; null keeps the time shown.
	 */
	public void setTime(Date date)
	{
		if(date != null)
			timeSpinner.setValue(date);
	}

	/**
	 * Null means no upper limit.
	 */
	public void setUpperLimit(Date date)
	{
		upperLimit = date;
		showMonth();
	}

	/**
	 * Null means no lower limit.
	 */
	public void setLowerLimit(Date date)
	{
		lowerLimit = date;
		showMonth();
	}

	/**
	 * 0 after OK, else non-zero.
	 */
	public int getReturn()
	{
		return returnValue;
	}

	/**
	 * The chosen day at the chosen time, to the second, moved within the limits.
	 */
	public Date getDateTime()
	{
		Calendar time = Calendar.getInstance();
		time.setTime((Date)timeSpinner.getValue());
		Calendar result = (Calendar)selected.clone();
		result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
		result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
		result.set(Calendar.SECOND, time.get(Calendar.SECOND));
		result.set(Calendar.MILLISECOND, 0);
		// Only hour, minute and second come from the spinner; its date part is ignored.
		Date date = result.getTime();
		if(upperLimit != null && date.after(upperLimit))
			date = new Date(upperLimit.getTime());
		// The lower limit is applied last, so it wins when it lies after the upper one.
		if(lowerLimit != null && date.before(lowerLimit))
			date = new Date(lowerLimit.getTime());
		return date;
	}

	private void close(int value)
	{
		// A time typed but not yet committed counts; text that does not parse keeps the last time.
		try
		{
			timeSpinner.commitEdit();
		}
		catch(ParseException e)
		{
		}
		returnValue = value;
		Debug.println(DEFAULT_DEBUG_LEVEL, "CalendarDlg-> closed, return " + value + ", " + getDateTime());
		setVisible(false);
	}

	private int getYear()
	{
		return ((Number)yearSpinner.getValue()).intValue();
	}

	/**
	 * Fills the grid with the month of the month box and year spinner, marks the chosen day and
	 * disables days that lie wholly outside the limits.
	 */
	private void showMonth()
	{
		Calendar day = Calendar.getInstance();
		// Cleared so the day starts at midnight and its time of day is zero.
		day.clear();
		day.set(getYear(), monthBox.getSelectedIndex(), 1);
		// For a month starting on Wednesday (4) with Sunday first (1): (4 - 1 + 7) % 7 = 3, so day
		// 1 is in the fourth column.
		int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
		int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayGroup.clearSelection();
		for(int i = 0; i < dayButtons.length; i++)
		{
			int d = i - offset + 1;
			dayButtons[i].setVisible(d >= 1 && d <= length);
			// Hidden buttons keep their old text, but cannot be clicked.
			if(d < 1 || d > length)
				continue;
			day.set(Calendar.DAY_OF_MONTH, d);
			Calendar next = (Calendar)day.clone();
			next.add(Calendar.DAY_OF_MONTH, 1);
			dayButtons[i].setText(Integer.toString(d));
			// A day is enabled when any part of it is within the limits: with a lower limit of
			// 15:00, that day stays enabled because the next midnight is after it.
			dayButtons[i].setEnabled((upperLimit == null || !day.getTime().after(upperLimit))
				&& (lowerLimit == null || next.getTime().after(lowerLimit)));
			// When the shown month is not the chosen day's, no button is selected.
			dayButtons[i].setSelected(selected.get(Calendar.YEAR) == getYear()
				&& selected.get(Calendar.MONTH) == monthBox.getSelectedIndex()
				&& selected.get(Calendar.DAY_OF_MONTH) == d);
		}
	}
}
