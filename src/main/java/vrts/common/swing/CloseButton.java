/*
 * Borderless, non-focusable button showing the look-and-feel's internal-frame close icon. It
 * listens for property changes: view focus gained or lost sets its "paintActive" client property
 * to TRUE or FALSE, starting from FALSE, and an "enabled" change copies the new value into its own
 * enabled state.
 */
package vrts.common.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

class CloseButton extends JVButton implements PropertyChangeListener {
    public CloseButton() {
        super(UIManager.getIcon("InternalFrame.closeIcon"));
        setFocusable(false);
        setBorder(new EmptyBorder(0, 0, 0, 0));
        putClientProperty("paintActive", Boolean.FALSE);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        if (prop.equals("AbstractViewPane.viewFocusGained")) {
            putClientProperty("paintActive", Boolean.TRUE);
        }
        else if (prop.equals("AbstractViewPane.viewFocusLost")) {
            putClientProperty("paintActive", Boolean.FALSE);
        }
        else if (prop.equals("enabled")) {
            // Any new value other than Boolean.TRUE, null included, disables the button.
            setEnabled(Boolean.TRUE.equals(evt.getNewValue()));
        }
    }
}
