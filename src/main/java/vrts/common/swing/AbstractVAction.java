package vrts.common.swing;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * The <code>AbstractVAction</code> class is a replacement for Swing's
 * AbstractAction which will use text for it's name, along with
 * its mnemonic and accelerator if the string contains them.
 */
public abstract class AbstractVAction
    extends AbstractAction {

    public AbstractVAction() {
        super();
    }

    /**
     * The text may carry mnemonic and accelerator markers; the name is the text with them removed,
     * or the raw string when none is parsed.
     */
    public AbstractVAction(String s) {
        super();

        AccessibilityHelper helper = new AccessibilityHelper(s);

        String name = null;
        if (helper.hasText()) {
            name = helper.getText();
        } else {
            name = s;
        }

        putValue(Action.NAME, name);

        if (helper.hasMnemonic()) {
            putValue(Action.MNEMONIC_KEY,
		     new Integer(helper.getMnemonic()));
        }

        if (helper.hasAccelerator()) {
            putValue(Action.ACCELERATOR_KEY, helper.getAccelerator());
        }
    }

    public AbstractVAction(String s, Icon icon) {
        this(s);
        putValue(Action.SMALL_ICON, icon);
    }
}
