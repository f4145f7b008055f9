package vrts.common.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Toggle button with accessibility text handling. Buttons from createToolBarToggleButton get a
 * border that changes with the selected state.
 */
public class JVToggleButton extends JToggleButton {
    private boolean useToolBarLAF = false;
    /**
     * Chosen once, from the look and feel in use when the class loads; switching look and feel
     * later does not update it.
     */
    private static Border PRESSED_TOOLBAR_BORDER;
    private static final Border UNPRESSED_TOOLBAR_BORDER;

    static {

        // A look and feel that defines no "ToggleButton.border" gets the lowered bevel too.
        if (UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")
            || UIManager.getBorder("ToggleButton.border") == null) {
            PRESSED_TOOLBAR_BORDER = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(2,2,2,2));
        } else {
            PRESSED_TOOLBAR_BORDER = UIManager.getBorder("ToggleButton.border");
        }
        UNPRESSED_TOOLBAR_BORDER = new EmptyBorder(4, 4, 4, 4);
    }

    /** Construct a JVToggleButton that contains no image or text.
    */
    public JVToggleButton() {
	    super();
    }

    /** Construct a JVToggleButton with the specified image.
    *   @param image image to be painted
    */
    public JVToggleButton(Icon image) {
	    super(image);
    }

    /** Construct a JVToggleButton with the specified image and selected state.
    *   @param image image to be painted
    *   @param state state of the toggle button
    */
    public JVToggleButton(Icon image, boolean state) {
        super(image, state);
    }

    /** Construct a JVToggleButton with the specified text.
    *   @param text string to be displayed
    */
    public JVToggleButton(String text) {
        // Implicitly calls super(), then goes through the overridden setText so accessibility
        // markup is processed. The other text constructors do the same by passing a null or
        // icon-only super call first.
        setText(text);
    }

    /** Construct a JVToggleButton with the specified text and selected state.
    *   @param text string to be displayed
    *   @param state state of the toggle button
    */
    public JVToggleButton(String text, boolean state) {
        super((String)null, state);
        setText(text);
    }

    /** Construct a JVToggleButton from the specified action.
    *   @param action the Action <code>ToolBarToggleButton</code> is
    *   based on.
    */
    public JVToggleButton(Action action) {
        super(action);
    }

    /** Construct a JVToggleButton with the specified text and image.
    *   @param text string to be displayed
    *   @param image image to be painted
    */
    public JVToggleButton(String text, Icon image) {
        super(image);
        setText(text);
    }

    /** Construct a JVToggleButton with the specified text, image, and selection state.
    *   @param text string to be displayed
    *   @param image image to be painted
    *   @param state selection state
    */
    public JVToggleButton(String text, Icon image, boolean state) {
        super(image, state);
        setText(text);
    }

    /** Creates an instance of ToolBarToggleButton for use in a tool bar.
    */
    public static JVToggleButton createToolBarToggleButton(Action a) {
        JVToggleButton tb = new JVToggleButton();
        // Set before initToolBarButton so the flag is already in place when the button is
        // configured.
        tb.useToolBarLAF = true;
        JVButton.initToolBarButton(tb, a);
        return tb;
    }

    public void setToolBarToggleBorder() {
        setBorder(new ToolBarToggleBorder());
    }

    public void addNotify(){
        super.addNotify();
        // The border is installed when the button is added to a parent, not at creation, so a
        // border set earlier is replaced at that point.
        if (useToolBarLAF) setToolBarToggleBorder();
    }

    protected void init(String text, Icon icon) {
        super.init(text, icon);

        if (UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
            LookAndFeel.installBorder(this, "VButtonMotifBorder");
        }
    }

	/** Overriden to include accessibility extensions
	    @see javax.swing.AbstractButton#setText
	*/
	public void setText(String text) {
		AccessibilityHelper ah;
			// Text with accessibility markup is split up: the displayed part goes to
			// super.setText, and the rest is applied by processAccessibilityText.
			if (text != null && AccessibilityHelper.accessibilityTextExists(text)) {
			ah = new AccessibilityHelper (text);
			super.setText(ah.getText());
			ah.processAccessibilityText(this);
		} else {
			super.setText(text);
		}
	}


    /**
    * Sets the properties on this button to match those in the specified
    * <code>Action</code>.
    * @param a case <code>Action</code> from which to
    *   get the properties; <code>a</code> can be <code>null</code>
    */
    protected void configurePropertiesFromAction(Action a) {
        super.configurePropertiesFromAction(a);

	    // Reads the "hideActionText" client property and clears the text if it is TRUE, so a tool
	    // bar button shows only its icon.
	    Boolean hideText = (Boolean)getClientProperty("hideActionText");
	    if (Boolean.TRUE.equals(hideText)) {
                setText(null);
	    }
    }


/************************************************************************************************************
 *	ToolBarToggleButton support
 ************************************************************************************************************/
    /** Handles border changes for ToolBarToggleButton
    */
    class ToolBarToggleBorder implements Border {
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
                whichBorder().paintBorder(c, g, x, y, w, h);
        }

        public Insets getBorderInsets(Component c) {
                return whichBorder().getBorderInsets(c);
        }

        public boolean isBorderOpaque() {
                return whichBorder().isBorderOpaque();
        }

        /**
         * Checked on every paint and insets call, so the border follows the selected state without
         * being reinstalled.
         */
        private Border whichBorder() {
                return (JVToggleButton.this.isSelected())? JVToggleButton.PRESSED_TOOLBAR_BORDER : JVToggleButton.UNPRESSED_TOOLBAR_BORDER;
        }
    }
}
