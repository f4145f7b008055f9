/*
 * Provides a print menu action that follows whatever target an ActionTarget currently reports. The
 * action is enabled only while that target is a PrintCapable that says it can print. When invoked,
 * it hands the target and the parent window to the Printer singleton.
 */
package vrts.common.utilities.framework;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.common.utilities.CommonAbstractAction;

public class PrintAction extends CommonAbstractAction { 

    ActionTarget provider = null;
    Window parentWindow = null;

    public PrintAction(ActionTarget provider, Window parentWindow) {
        super(vrts.LocalizedConstants.MNe_Print, new ImageIcon(vrts.LocalizedConstants.URL_GF_print));
        this.provider = provider;
        this.parentWindow = parentWindow;
        // Starts disabled. Only updateEnabledState can enable it, so callers must invoke that
        // method when the target changes.
        setEnabled(false);
        putValue(SHORT_DESCRIPTION, vrts.LocalizedConstants.TT_Print);
    }

    public void actionPerformed(ActionEvent e) {
        // The target is checked again on invocation, since it may have changed or stopped being
        // print capable since the last updateEnabledState call.
        PrintCapable printCapableTarget = getPrintTarget();
        if (printCapableTarget != null) {
            Printer.getSingleton().print(printCapableTarget, parentWindow);
        }
    }

    public void updateEnabledState() {
        PrintCapable printCapableTarget = getPrintTarget();
        setEnabled(printCapableTarget != null);
    }

    /**
     * Returns the provider's current target if it implements the
     * PrintCapable interface and is currently print capable.
     * If we receive null, the print menu item should be disabled.
     */ 
    private PrintCapable getPrintTarget() {
        PrintCapable printable = null;
        if (provider != null) {
            Object target = provider.getTarget();
            if (target != null && (target instanceof PrintCapable)) {
                if (((PrintCapable)target).isPrintCapable()) {
                    printable = (PrintCapable)target;
                }
            }
        }
        return printable;
    }

    public void dispose() { parentWindow = null; provider = null; }
 }
