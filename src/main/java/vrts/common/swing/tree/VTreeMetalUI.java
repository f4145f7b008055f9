package vrts.common.swing.tree;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;

/**
 * The UI of a JVTree under the Metal look and feel.
 */
public class VTreeMetalUI extends MetalTreeUI {
    public static ComponentUI createUI(JComponent c) {
        return new VTreeMetalUI();
    }
}
