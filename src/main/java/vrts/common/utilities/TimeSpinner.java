/*
 * Wraps a JClass spin field in a panel so a time of day can be picked with spin buttons. The
 * constructor builds the edit format and a width template from the locale's time separators,
 * adding a seconds part only when showSeconds is true. It sizes the field from that template and
 * adds it as the panel's only child. The setTime methods store a Calendar in the field. getTime
 * and getIntegerTime read it back as either a Date or a Calendar.
 */
package vrts.common.utilities;

import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.util.value.DateValueModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.LocalizedConstants;

/**
 * This class allows time selection using spin buttons.  It
 * is a simple panel that can be added as needed in other
 * panels.  The user of this panel must also stay in sync with
 * enable/disable and value setting.
 */
public class TimeSpinner extends JPanel implements LocalizedConstants {

    /**
     * Holds the edited value; it is written only as a Calendar by setTime, yet read as either a
     * Date or a Calendar.
     */
    JCSpinField     timeSpinner = null;
    /**
     * Decides both whether the format shows seconds and whether getIntegerTime counts them.
     */
    boolean         m_showSeconds = false;
    private Color   defaultBackground = null;
    
    /**
     * constructor
     */
    public TimeSpinner(Date initialDate, boolean showSeconds) {
        super();

        setLayout(new GridBagLayout());

        m_showSeconds = showSeconds;

        FontMetrics fm = getFontMetrics(getFont());
        String template = "HH" + ResourceTranslator.FIRST_TIME_SEPARATOR + "mm";
        // Used only to measure width, never as a format; its hour part has four digits against the
        // two of "HH", so the measured width is larger than the displayed text.
        String textTemplate = "9999" + ResourceTranslator.FIRST_TIME_SEPARATOR + "99";
        if (showSeconds) {
            textTemplate += ResourceTranslator.SECOND_TIME_SEPARATOR +
                            "99" + ResourceTranslator.THIRD_TIME_SEPARATOR;
            template += ResourceTranslator.SECOND_TIME_SEPARATOR + "ss" +
                        ResourceTranslator.THIRD_TIME_SEPARATOR;
        }
        // Field height is the font's line height plus 8 pixels.
        int fHeight = fm.getHeight() + 8;

        JCTimeValidator validator = new JCTimeValidator();
        validator.setMaskInput(true);
        validator.setFormat(template);
        timeSpinner = new JCSpinField(new DateValueModel(), validator);
        timeSpinner.setContinuousScroll(true);

        // Preferred width is the measured template width plus 10 pixels.
        timeSpinner.setPreferredSize(
            new Dimension(
                fm.stringWidth(textTemplate) + 10,
                fHeight));

        // Must be read before the next line forces white, otherwise setEnabled(false) would
        // restore white instead of the field's own default.
        defaultBackground = timeSpinner.getBackground();
        timeSpinner.setBackground(Color.white);
        timeSpinner.setOpaque(true);
        // If the editor component is not a JTextField, the exception is swallowed and the default
        // alignment stays.
        try {
            ((JTextField)timeSpinner.getEditor().getEditorComponent()).
                setHorizontalAlignment(JTextField.CENTER);
        } catch (Exception ex) {
        }

        GridBagConstraints  gbc ;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new java.awt.Insets(0,0,0,0);
        ((GridBagLayout)getLayout()).setConstraints(timeSpinner, gbc);
        add(timeSpinner);

        // setTime(Date) does not take null, so a null initialDate leaves the field empty.
        if (initialDate != null) {
            setTime(initialDate);
        }
    }

    /**
     * Override the disable and enable for the background color
     */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // Colours the editor component, not the spin field itself, so the entry area shows the
            // state.
            timeSpinner.getEditor().getEditorComponent().setBackground(Color.white);
        } else {
            timeSpinner.getEditor().getEditorComponent().setBackground(defaultBackground);
        }
        timeSpinner.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public Dimension getMinimumSize() {
        return super.getMinimumSize();
    }

    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }
    
    /**
     * For setting the initial time
     */
    public void setTime(int hour, int minute, int second) {
        // The date part and milliseconds keep the current moment's values; only hour, minute and
        // second are replaced.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        timeSpinner.setValue(cal);
    }
    
    /**
     * For setting the initial time
     */
    public void setTime(Date timeDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(timeDate);
        timeSpinner.setValue(cal);
    }

    /**
     * Returns the selected time of day in milliseconds.
     */
    public int getIntegerTime() {
        // A value that is neither a Date nor a Calendar, including null when none is set, yields
        // 0.
        Object val = timeSpinner.getValue();
        Calendar cal = null;
        if (val instanceof Date) {
            Date timeDate = (Date)val;
            cal = Calendar.getInstance();
            cal.setTime(timeDate);
        } else if (val instanceof Calendar) {
            cal = (Calendar)val;
        }

        int result = 0;
        if (cal != null) {
            // Milliseconds since midnight; for 13:45:30 this gives 46800000 + 2700000 = 49500000,
            // plus 30000 when seconds are shown; milliseconds are never added.
            result = cal.get(Calendar.HOUR_OF_DAY) * 3600000 +
                     cal.get(Calendar.MINUTE) * 60000;
            if (m_showSeconds) {
                result += cal.get(Calendar.SECOND) * 1000;
            }
        }
        return result;
    }
    
    /**
     * Returns the selected time, or null if none is set.
     */
    public Date getTime() {
        // Returns null when the value is neither a Date nor a Calendar.
        Object val = timeSpinner.getValue();
        Date timeDate = null;
        if (val instanceof Date) {
            timeDate = (Date)val;
        } else if (val instanceof Calendar) {
            timeDate = ((Calendar)val).getTime();
        }
        return timeDate;
    }
}
