/*
 * Implemented by components that supply a PseudoRootPane, which VSwingUtilities.getRootPane checks
 * before RootPaneContainer.
 */
package vrts.common.swing;

public interface PseudoRootPaneContainer {

  public abstract PseudoRootPane getPseudoRootPane();

}
