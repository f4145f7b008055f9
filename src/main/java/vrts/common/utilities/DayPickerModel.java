package vrts.common.utilities;

import java.text.DateFormatSymbols;

import javax.swing.DefaultComboBoxModel;

/**
 * The names of the days of the week in the default locale, from Sunday or from Monday.
 */
public class DayPickerModel extends DefaultComboBoxModel
{
	private final int firstDayIndex;

	public DayPickerModel(boolean mondayStartsWeek)
	{
		firstDayIndex = mondayStartsWeek ? 1 : 0;
		// The symbols are indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
		String[] names = new DateFormatSymbols().getWeekdays();
		for (int i = 0; i < 7; i++)
			addElement(names[1 + (i + firstDayIndex) % 7]);
	}

	/**
	 * The day listed first: 0 for Sunday, 1 for Monday.
	 */
	public int getFirstDayIndex()
	{
		return firstDayIndex;
	}
}
