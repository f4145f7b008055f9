/*
 * Builds a search-options panel: a label across the top, a grouped column of three match-mode
 * radio buttons on the left, and a text field with a match-case checkbox on the right. The getters
 * and setters read and change these controls directly, and reset restores the defaults of empty
 * text, case ignored and starts-with mode.
 */
package vrts.common.swing;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.utilities.TableLayout;

public class BasicSearchOptionChooser extends JComponent {

    private JVLabel              label;
    private JTextField           textField;
    private JVRadioButton        startsWithRadioButton;
    private JVRadioButton        containsRadioButton;
    private JVRadioButton        isExactlyRadioButton;
    private ButtonGroup          buttonGroup;
    private JVCheckBox           matchCaseCheckBox;

    public BasicSearchOptionChooser(String text) {

        // Columns are preferred width, a 9-pixel gap, then fill; rows are preferred, a 9-pixel
        // gap, then preferred.
        double[][] sidesAndCenter = {
		{ TableLayout.PREFERRED, 9, TableLayout.FILL},
		{ TableLayout.PREFERRED, 9, TableLayout.PREFERRED}
	    };

	setLayout(new TableLayout(sidesAndCenter));

	label = new JVLabel(text);

	// The label spans from column 0 to column 2 of row 0, across the gap.
	add(label, "0,0,2,0");
	add(createRadioButtonPanel(), "0,2,f,f");
	// createTextEntryPanel calls label.setLabelFor, so the label has to exist before this call.
	add(createTextEntryPanel(), "2,2,f,t");
    }


    public void reset() {
	textField.setText("");
	matchCaseCheckBox.setSelected(false);
	// Selecting starts-with through the ButtonGroup clears whichever mode was chosen before.
	setSelectedStartsWith();
    }

    public boolean isSelectedMatchCase() {
	return matchCaseCheckBox.isSelected();
    }

    public void setSelectedMatchCase(boolean value) {
	matchCaseCheckBox.setSelected(value);
    }

    public String getTextToMatch() {
	return textField.getText();
    }

    public void setTextToMatch(String text) {
	textField.setText(text);
	// Selecting all the text lets the next keystroke replace the preset value.
	textField.selectAll();
    }

    public boolean isSelectedStartsWith() {
	return startsWithRadioButton.isSelected();
    }

    /**
     * The button group lets only one mode be selected, so setting one clears the others; there is
     * no way to select none.
     */
    public void setSelectedStartsWith() {
	startsWithRadioButton.setSelected(true);
    }

    public boolean isSelectedContains() {
	return containsRadioButton.isSelected();
    }

    public void setSelectedContains() {
	containsRadioButton.setSelected(true);
    }

    public boolean isSelectedIsExactly() {
	return isExactlyRadioButton.isSelected();
    }

    public void setSelectedIsExactly() {
	isExactlyRadioButton.setSelected(true);
    }
    
    private JComponent createRadioButtonPanel() {
	final int EMPTY_BORDER_SIZE = 5;
	final int Y_SPACING = 1;
	
	JPanel panel = new JPanel();
	panel.setBorder(new CompoundBorder(new EtchedBorder(), 
					   new EmptyBorder(EMPTY_BORDER_SIZE,
							   EMPTY_BORDER_SIZE,
							   EMPTY_BORDER_SIZE,
							   EMPTY_BORDER_SIZE)));
	
	// Rows 0, 2 and 4 hold the three buttons, with 1-pixel spacer rows between them.
	double[][] sidesAndCenter = {
		{TableLayout.PREFERRED},
		{TableLayout.PREFERRED, Y_SPACING, TableLayout.PREFERRED, Y_SPACING, TableLayout.PREFERRED}
	    };
	
	panel.setLayout(new TableLayout(sidesAndCenter));
	
	buttonGroup = new ButtonGroup();

	startsWithRadioButton = createRadioButton(LocalizedConstants.RB_Starts_with, buttonGroup);
	panel.add(startsWithRadioButton, "0,0,l,c");

	containsRadioButton = createRadioButton(LocalizedConstants.RB_Contains, buttonGroup);
	panel.add(containsRadioButton, "0,2,l,c");

	isExactlyRadioButton = createRadioButton(LocalizedConstants.RB_Is_exactly, buttonGroup);
	panel.add(isExactlyRadioButton, "0,4,l,c");

	// Starts-with is the mode selected when the chooser is first built.
	startsWithRadioButton.setSelected(true);

	return panel;
    }


    private JPanel createTextEntryPanel() {
	final int Y_SPACING = 3;

	JPanel panel = new JPanel();
	double[][] sidesAndCenter = {
		{ TableLayout.FILL},
		{ TableLayout.PREFERRED, Y_SPACING, TableLayout.FILL}
	    };
	panel.setLayout(new TableLayout(sidesAndCenter));
	
	// Twenty columns set the field's preferred width; the fill column can stretch it wider.
	textField = new JTextField(20);
	panel.add(textField, "0,0,f,t");

	// Links the label to the field, so the label's mnemonic moves focus into the text field.
	label.setLabelFor(textField);

	matchCaseCheckBox = new JVCheckBox(LocalizedConstants.CB_Match_case);
	panel.add(matchCaseCheckBox, "0,2,f,t");

	return panel;
    }

    private JVRadioButton createRadioButton(String text, ButtonGroup buttonGroup) {
	JVRadioButton button = new JVRadioButton(text, buttonGroup);
	// Widens the space between each radio button's icon and its text to 8 pixels.
	button.setIconTextGap(8);

	return button;
    }
}
