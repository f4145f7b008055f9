/*
 * Callbacks through which UI objects report name changes and request selection, expansion and
 * focus.
 */
package vrts.common.utilities.framework;

public interface UIContext
  {
    void notifyDisplayNameChanged(UIObject source);
    Object getSelectedObject();
    void select(UIParentNode parent, UIObject child);
    void select(UIParentNode parent);
    void expand(UIParentNode parent);
    void requestFocus();
  }
