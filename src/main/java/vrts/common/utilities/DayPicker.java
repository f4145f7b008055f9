package vrts.common.utilities;

/**
 * Simple combobox for selecting days of the week.
 * supports two options: weeks range Sunday-Saturday (default),
 * of Monday-Sunday. second option is activated with
 * constructor parameter mondayStartsWeek=true.
 */
public class DayPicker extends LightComboBox
{
    /** mondayStartsWeek is true if weeks start with Monday. */
    public DayPicker(boolean mondayStartsWeek)
    {
        // The model decides the order of days in the list.
        super(new DayPickerModel(mondayStartsWeek));
    }
    
    /** default constructor: weeks start with Sunday */
    public DayPicker()
    {
        this(false);
    }
    
    /** 0=Sunday, 1=Monday, etc...
      */
    public int getSelectedDayIndex()
    {
        // Maps the list position back to a day index; e.g. with Monday first, position 6 gives
        // (6+1)%7 = 0, Sunday.
        int index = getSelectedIndex();
        
        DayPickerModel pickerModel = (DayPickerModel) getModel();
        int firstDay = pickerModel.getFirstDayIndex();
        // convert the combo index to a calendar day index
        index = (index + firstDay) % 7;
        return index;
    }
    
    /** Days indexes are constant to the Java calendar.
      * They range from 0 to 6, where 0 = Sunday, 1 = Monday, etc...
      */
    public void setSelectedDay(int day)
    {
        DayPickerModel pickerModel = (DayPickerModel) getModel();
        int firstDay = pickerModel.getFirstDayIndex();
        // Inverse of getSelectedDayIndex; e.g. Sunday (0) with Monday first gives -1, wrapped to
        // 6.
        int index = day - firstDay;
        // wrap days before the first day of the week to the end of the list
        if (index < 0)
        {
            index += 7;
        }
        super.setSelectedIndex(index);
    }
}
