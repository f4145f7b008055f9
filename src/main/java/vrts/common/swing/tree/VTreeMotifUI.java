package vrts.common.swing.tree;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * The UI of a JVTree under every look and feel but Metal.
 */
public class VTreeMotifUI extends BasicTreeUI {
    public static ComponentUI createUI(JComponent c) {
        return new VTreeMotifUI();
    }
}
