/*
 * Holds change listeners for search editors in an EventListenerList. Subclasses call
 * fireStateChanged whenever their component's value changes.
 */
package vrts.common.swing.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import vrts.common.swing.SearchEditor;

/**
 * The change listeners of a search editor, told each time the value is edited.
 */
abstract class SearchEditorSupport implements SearchEditor {
    private final EventListenerList listeners = new EventListenerList();

    public void addChangeListener(ChangeListener l) {
        listeners.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(ChangeListener.class, l);
    }

    public ChangeListener[] getChangeListeners() {
        return listeners.getListeners(ChangeListener.class);
    }

    protected void fireStateChanged() {
        ChangeListener[] l = getChangeListeners();
        // Listeners are told from last added to first, each with a new event whose source is this
        // editor. With none registered, nothing happens.
        for (int i = l.length - 1; i >= 0; i--) {
            l[i].stateChanged(new ChangeEvent(this));
        }
    }
}
