/*
 * Builds a date-and-time entry panel: a JClass spin field, plus a calendar button that is shown
 * only when asked for. The constructor builds one edit format from the ResourceTranslator date
 * format and time separators, then gives the validator and spinner the starting date, which is the
 * current time when none is passed. A button click goes through ButtonAction to
 * openCalendarDialog. That method hands the spinner's current value, the optional limits and the
 * title to a CalendarDlg, and writes the dialog's date back on OK. When the editor loses focus or
 * the user releases Enter, the displayed value is re-read and set again, and the editor's focus
 * events are re-sent as the panel's own.
 */
package vrts.common.utilities;

import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.LocalizedConstants;

public class DateTimeSpinner extends JPanel implements LocalizedConstants
{
	private Component 				  m_frame;
	
	JCDateTimeValidator		  dateTimeValidator;
	JCSpinField 	  		  dateTimeSpinner;
	CommonImageButton 		  calendarButton;
	/**
	 * Last date given to the constructor or setDate; setTime builds on it. Edits made with the
	 * spinner arrows do not change it until setDate runs again.
	 */
	private Date 					  myDate;
	String						  calDlgTitle = LocalizedConstants.TT_SetDateTime;
	/**
	 * The spinner's background before the constructor forces it to white; setEnabled(false) puts
	 * it back on the editor.
	 */
	private Color						  defaultBackground = null;
	/**
	 * Both limits reach the dialog only while useDefaultDateLimits is false, even when they are
	 * null.
	 */
	private Date						  upperLimit = null;
	private Date						  lowerLimit = null;
	private boolean						  useDefaultDateLimits = true;
	
	
	public DateTimeSpinner(Date dt) { this(dt, true); }
	
	public DateTimeSpinner(Date dt, boolean showButton)
	{		
		if(dt != null)  //default is the current time
			myDate = dt;
		else
			myDate = new Date();
		
		this.setLayout(new GridBagLayout());
		FontMetrics fm = getFontMetrics(getFont());
		// Six pixels of padding on top of the font's line height give the spinner's preferred
		// height.
		int height = fm.getHeight() + 6;  
			
		// Date format, then hours, minutes and seconds, each followed by a separator; the same
		// pattern string is measured below to size the field.
		String fmt = ResourceTranslator.DATE_FORMAT + " HH" + 
					 ResourceTranslator.FIRST_TIME_SEPARATOR + "mm" +
					 ResourceTranslator.SECOND_TIME_SEPARATOR + "ss" +
					 ResourceTranslator.THIRD_TIME_SEPARATOR;
		
		dateTimeValidator = new JCDateTimeValidator();		
		dateTimeValidator.setMaskInput(true);
		dateTimeValidator.setFormat(fmt);
		dateTimeValidator.setDefaultValue(myDate);
		dateTimeSpinner = new JCSpinField(new CalendarValueModel(), dateTimeValidator);
		dateTimeSpinner.setContinuousScroll(true);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		 
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(dateTimeSpinner, gbc);
		this.add(dateTimeSpinner);

		// Width is measured on the pattern text rather than on a formatted date, plus 20 pixels.
		dateTimeSpinner.setPreferredSize(new java.awt.Dimension(fm.stringWidth(fmt) + 20, height));
		
		// The cast fails if the editor is not a JTextField; the exception is ignored and the text
		// keeps its default alignment.
		try 
		{
			// center the displayed date and time
			((JTextField)dateTimeSpinner.getEditor().getEditorComponent()).setHorizontalAlignment(JTextField.CENTER);
		}
		catch(Exception e){}
		
		// Must run before the white background is set, or the disabled colour would be white too.
		defaultBackground = dateTimeSpinner.getBackground();
		dateTimeSpinner.setOpaque(true);
		dateTimeSpinner.setBackground(Color.white);	
		
		// Created even when hidden, so setEnabled, requestFocusToCalendarButton and the listener
		// below always have an object to work on.
		calendarButton = new CommonImageButton();
		if (showButton)
		{
			calendarButton.setImage(LocalizedConstants.URL_GF_OPEN_CAL);
			calendarButton.setBorder(2, 2, 2, 2);	
		
			gbc = new GridBagConstraints();
			// Column 3 rather than 1 makes no gap, as empty columns take no space in GridBagLayout;
			// the gap comes from the left inset below.
			gbc.gridx = 3;
			gbc.weightx = 0.0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
			// Five-pixel left inset separates the button from the spin field.
			gbc.insets = new Insets(0, 5, 0, 0);
			((GridBagLayout) getLayout()).setConstraints(calendarButton, gbc);
			this.add(calendarButton);
			
			//add tool tip
			calendarButton.setToolTipText(LocalizedConstants.TT_SetDateTime);
		}

		ButtonAction actionObject = new ButtonAction();
		calendarButton.addActionListener(actionObject);
		
		// Set after the validator is fully configured so the value is shown in the final format.
		dateTimeSpinner.setValue(myDate);
		
		JTextField inputField = getInputField();
		// Without a text editor, no focus or Enter listeners are added and the displayed text is
		// not re-validated.
		if(inputField == null)
			return;
		inputField.addFocusListener(new TextFieldFocusListener());
		inputField.addKeyListener(new TextFieldKeyListener(this));
	}
	
	/**
	 * Overrides JComponent.setenabled
	 */
	public void setEnabled(boolean enabled)
	{
		// The editor, not the spinner, gets the colour here: white when enabled, the captured
		// default when disabled.
		calendarButton.setEnabled(enabled);
		if(enabled)
			dateTimeSpinner.getEditor().getEditorComponent().setBackground(Color.white);
		else
			dateTimeSpinner.getEditor().getEditorComponent().setBackground(defaultBackground);
		dateTimeSpinner.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void setDialogTitle(String title)
	{
		calDlgTitle = title;
	}
	
	/**
	  * Overrides Component get minimumsize
 */
	public Dimension getMinimumSize()
	{
		return super.getMinimumSize();
	}
	/**
	  * Overrides Component get preferredsize
	 */
	public Dimension getPreferredSize()
	{
		return super.getPreferredSize();
	}

	class ButtonAction implements ActionListener
	{
			

		public void actionPerformed(ActionEvent e)
		{
				
			calendarButton_actionPerformed(e);
		}
	}

	void calendarButton_actionPerformed(ActionEvent e)
	{
		openCalendarDialog(e);
	}

	void openCalendarDialog(ActionEvent e)
	{
		try
		{
			CalendarDlg dateDialog;
			// A parent that is not a Dialog is cast to Frame; any exception from that or from the
			// dialog is printed to Debug.out and the value is left as it was.
			Window parent = Util.getWindow(this);
			if(parent instanceof Dialog)
			{		
				dateDialog = new CalendarDlg((Dialog)parent);
			}
			else
			{
				dateDialog = new CalendarDlg((Frame)parent);
			}
			Date d = getDate();
			dateDialog.setDate(d);
			dateDialog.setTime(d);
			if(useDefaultDateLimits == false)// if false, use custom dates to set limits
			{
				dateDialog.setUpperLimit(upperLimit);
				dateDialog.setLowerLimit(lowerLimit);
			}				
			dateDialog.setTitle(calDlgTitle);
			dateDialog.setVisible(true);
			// Read after setVisible returns; 0 means OK, and any other value leaves the spinner
			// unchanged.
			int returnState = dateDialog.getReturn();
			
			if(0 == returnState) //OK button pressed
			{
				d = dateDialog.getDateTime();
				setDate(d);				
			}
		}
		catch (Exception x)
		{
			x.printStackTrace(Debug.out);
		}
	}	
	
	/**
	 * if this is false, use upperLimit and lowerLimit for the calendar dialog's limits
	 */
	public void setUseDefaultDateLimits(boolean doSet){ useDefaultDateLimits = doSet;	}
	/**
	 * only used when useDefaultDateLimits is false
	 */
	public void setUpperLimit(Date dt)	{ upperLimit = dt; }
	/**
	 * only used when useDefaultDateLimits is false
	 */
	public void setLowerLimit(Date dt)	{ lowerLimit = dt; }

	
	/**
	 * Keeps the spinner and myDate in step.
	 */
	public void setDate(Date dt)
	{
		dateTimeSpinner.setValue(dt);
		myDate = dt;
	}
	
	public void setTime(int hour, int minute, int second)
	{
		// Example: myDate 10:15:30 with setTime(8, 0, 0) gives 08:00:00 on the same day in the
		// default time zone, with milliseconds kept. Nothing happens while myDate is null.
		if(myDate != null)
		{		
			Calendar c = Calendar.getInstance();
			c.setTime(myDate);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, second);
			setDate(c.getTime());
		}
	}
	
	public Date getDate()
	{
		// The calendar value model may hold a Calendar or a Date; any other value yields null.
		Object value = dateTimeSpinner.getValue();
		Date dt = null;
		if(value instanceof Date)
			dt = (Date)value;
		else if(value instanceof Calendar)
		{
			Calendar c = (Calendar)value;
			dt = c.getTime();
		}
		return dt;
	}
	
	public long getUTCTime()
	{
		Date d = getDate();
		long t = d.getTime();
		// Integer division truncates milliseconds to whole seconds since the epoch, e.g. 1500 ms
		// gives 1.
		t /= 1000;
		return t;
	}
	
	public void setFrame(Frame f)
	{
		m_frame = f;
	}
	public void addValueListener(JCValueListener listener)
	{
		dateTimeSpinner.addValueListener(listener);
	}
	
	public void requestFocusToSpinField()
	{
		final JTextField jcomp = (JTextField)dateTimeSpinner.getEditor().getEditorComponent();
		// Focus is requested later through CommonUtil.invokeLater, and both default and normal
		// focus are requested.
		CommonUtil.invokeLater(new Runnable()
		{
			public void run(){jcomp.requestDefaultFocus();jcomp.requestFocus();}
		});
	}
	
	public void requestFocusToCalendarButton()
	{
		final CommonImageButton jcomp = calendarButton;
		CommonUtil.invokeLater(new Runnable()
		{
			public void run(){jcomp.requestDefaultFocus();jcomp.requestFocus();}
		});
	}
	
	
    // Returns the spin field's text editor, or null if it is not a text field.
    // The editor gets listeners that re-validate the displayed text on focus lost and Enter.
    private JTextField getInputField()
    {
    	try
    	{
    		return (JTextField)dateTimeSpinner.getEditor().getEditorComponent();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace(Debug.out);
    	}
    	return null;
    }

    private void validateDisplayedText()
    {
    	// Writing back the parsed value makes the editor show the normalised text and updates
    	// myDate.
    	Date date = getDate();
        setDate(date);
    }
    
    class TextFieldFocusListener implements FocusListener
    {


		public void focusGained(FocusEvent e)
    	{
    		// Re-created with the panel as source, so FocusListeners on the panel learn when its
    		// editor gains focus.
    		DateTimeSpinner.this.processFocusEvent(new FocusEvent(DateTimeSpinner.this, e.getID(), e.isTemporary()));
    	}
    	
		public void focusLost(FocusEvent e)
    	{
    		// Runs before forwarding, so panel listeners see the re-set value.
    		validateDisplayedText();
    		DateTimeSpinner.this.processFocusEvent(new FocusEvent(DateTimeSpinner.this, e.getID(), e.isTemporary()));
    	}
    }
    
    static class TextFieldKeyListener extends KeyAdapter
    {
		private final DateTimeSpinner owner;
    	
    	TextFieldKeyListener(DateTimeSpinner owner)
    	{
    		this.owner = owner;
    	}
    	
		public void keyReleased(KeyEvent e)
    	{
    		// Acts on key release, after the Enter press has been handled by the field.
    		if(e.getKeyCode() == KeyEvent.VK_ENTER)
    			owner.validateDisplayedText();
    	}
    }
} // class DateTimeSpinner
