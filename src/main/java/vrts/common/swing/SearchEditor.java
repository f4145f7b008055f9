/*
 * Declares an editor that builds a component for a given comparison object, returns the entered
 * value, and keeps ChangeListeners.
 */
package vrts.common.swing;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

public interface SearchEditor {

    public JComponent getSearchEditorComponent(Object comparation);

    public Object getSearchEditorValue();

    public void addChangeListener(ChangeListener l);

    public void removeChangeListener(ChangeListener l);

    public ChangeListener[] getChangeListeners();
}
