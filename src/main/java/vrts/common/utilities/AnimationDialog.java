/*
 * Shows a looping image animation in a dialog and ties the animation to the dialog's visibility.
 * Each constructor takes a Frame or Dialog parent, plus an optional modal flag that defaults to
 * false, and passes the frame settings to buildPanel. buildPanel puts one CommonAnimateImageButton
 * in the middle of a fixed-size dialog. setVisible centres the dialog over its parent and starts
 * the animation when shown, and stops it when hidden.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class AnimationDialog extends CommonDialog {

    private static final int preferredWidth = 300;
    private static final int preferredHeight = 200;

    protected CommonAnimateImageButton animation;

    public AnimationDialog(Frame parent, String baseFileName, int numFrames, int height, int width) {
        this(parent, false, baseFileName, numFrames, height, width);
    }

    public AnimationDialog(Frame parent, boolean modal, String baseFileName, int numFrames, int height, int width) {
        super(parent, modal);

        buildPanel(baseFileName, numFrames, height, width);
    }

    private void buildPanel(String baseFileName, int numFrames, int height, int width) {

        setLayout(new BorderLayout());

        JPanel animationPanel = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        animationPanel.setLayout(gridbag);
        // The height and width given here size only the animation, and the dialog stays at the
        // fixed preferred size set below.
        animation = new CommonAnimateImageButton(baseFileName, "", height, width, numFrames, 3);
        GridBagConstraints    c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(animation, c);      
        animationPanel.add(animation);

        add(BorderLayout.CENTER, animationPanel);

        setSize(preferredWidth, preferredHeight);

    }

    public AnimationDialog(Dialog parent, String baseFileName, int numFrames, int height, int width) {
        this(parent, false, baseFileName, numFrames, height, width);
    }

    public AnimationDialog(Dialog parent, boolean modal, String baseFileName, int numFrames, int height, int width) {
        super(parent, modal);

        buildPanel(baseFileName, numFrames, height, width);
    }

    public void setVisible(boolean visible) {

        if (visible) {

            // Centres on the parent. A parent at x=100 with width 800 and a dialog of width 300
            // gives x=100+(800-300)/2=350. A dialog wider than its parent gets a negative offset
            // and sits left of the parent's edge.
            Rectangle parentBounds = getParent().getBounds();
            Rectangle myBounds = getBounds();
            setLocation(parentBounds.x + (parentBounds.width - myBounds.width)/2, parentBounds.y + (parentBounds.height - myBounds.height)/2);
            animation.start();

        } else {

            // Stopped on every hide, so a hidden dialog keeps no animation running.
            animation.stop();

        }

        super.setVisible(visible);

    }

    public boolean vetoParentClosing() {
        return true;
    }        

}
