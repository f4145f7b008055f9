/*
 * Table cell editor that shows a centered checkbox with the editor checkbox icon from IconFactory;
 * setBackground and setForeground pass their color to that checkbox.
 */
package vrts.common.swing;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class BooleanCheckBoxCellEditor
    extends DefaultCellEditor
{
    public BooleanCheckBoxCellEditor() {
	super(new JCheckBox());

	// The cast is valid because the superclass stores the checkbox given to its constructor as the
	// editor component.
	final JCheckBox component = (JCheckBox)getComponent();
	component.setHorizontalAlignment(JCheckBox.CENTER);
	component.setIcon(IconFactory.getEditorCheckBoxIcon());
    }

    public void setBackground(Color color) {
        ((JCheckBox)getComponent()).setBackground(color);
    }

    public void setForeground(Color color) {
        ((JCheckBox)getComponent()).setForeground(color);
    }
}
