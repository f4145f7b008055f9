package vrts.common.utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Methods for setting up the Swing UI.
 */
public class SwingUI {

	/**
	 * If true, use the default Java look-and-feel, otherwise, use
	 * the Motif look-and-feel.
	 */
	static final boolean useJavaLAF = System.getProperty("vrts.common.utilities.USE_JAVA_LAF", "true").equals("true");
	
	private static final int SPLITTER_WIDTH = 9;
	
	private static final String JAVA_LAF = "vrts.common.utilities.USE_JAVA_LAF";
	
	/**
	 * The inactive title bar background color (Motif look-and-feel).
	 */
	static final Color MOTIF_INACTIVE_TITLE_BACKGROUND = Color.gray;
	
	/**
	 * The inactive title bar foreground color (Motif look-and-feel).
	 */
	static final Color MOTIF_INACTIVE_TITLE_FOREGROUND = Color.white;
	
	/**
	 * The RGB values of the desired active title bar background color
	 * (Motif look-and-feel).
	 */
	static final Color MOTIF_ACTIVE_TITLE_BACKGROUND = new Color(0, 0, 128);
	
	/**
	 * The active title bar foreground color (Motif look-and-feel).
	 */
	static final Color MOTIF_ACTIVE_TITLE_FOREGROUND = Color.white;
	
	/**
	 * Default Java key actions are different on MS windows and Motif.
	 * This array defines the key actions for Motif.
	 */
	static final JTextComponent.KeyBinding[] defaultBindings = {
		// CTRL-"C" copy
		new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, 
			InputEvent.CTRL_MASK), DefaultEditorKit.copyAction),
			
		// CTL-"V" paste
		new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, 
				InputEvent.CTRL_MASK), DefaultEditorKit.pasteAction),
				
		// CTL-"X" cut
		new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(
				KeyEvent.VK_X, InputEvent.CTRL_MASK), DefaultEditorKit.cutAction)
	};
	
    /**
     * Definition of new key bindings for the JTree in the Motif
     * look and feel.
     */
    static final Object [] changedTreeBindings = {
	"UP", "selectPrevious",
	"KP_UP", "selectPrevious",
	"DOWN", "selectNext",
	"KP_DOWN", "selectNext",
	"RIGHT", "selectChild",
	"KP_RIGHT", "selectChild",
	"LEFT", "selectParent",
	"KP_LEFT", "selectParent",
	"PAGE_UP", "scrollUpChangeSelection",
	"PAGE_DOWN", "scrollDownChangeSelection",
	"HOME", "selectFirst",
	"END", "selectLast",
	"SPACE", "toggleSelectionPreserveAnchor",
    };
	
	/**
	 * Sets the look-and-feel to the default.
	 */
	public static void setDefaultLookAndFeel() {
		
		// Any exception from setting the look-and-feel skips all later steps, including the table
		// key changes and colors, and is only printed to standard output.
		try {
			// The tree, keymap and defaults changes below assume the Motif look-and-feel has just
			// been installed, so they stay inside this branch.
			if (!useJavaLAF) {
				
				// Set Motif look-and-feel
				UIManager.setLookAndFeel
					("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					
				// Must run after setLookAndFeel, because installing a look-and-feel replaces the
				// UI defaults that hold the tree input map.
				changeMotifTreeDefaultKeyBindings();
				addMotifDefaultKeyBindings();
				modifyMotifLookAndFeelSettings();
			}
			// Change  Table keys:  enter override for edit
			changeTableDefaultKeyBindings();
			// setDefaultColors checks the installed look-and-feel class by name, so it changes
			// nothing when the Java look-and-feel is in use.
			setDefaultColors();

		} catch (Exception e) {
			System.out.println(SwingUI.class.getName() + "-> setDefaultLookAndFeel(): " + "Exception setting look-and-feel = " + e);
		}
	}
	
	/**
	 * Adds my default key bindings.
	 */
	private static void addMotifDefaultKeyBindings() {
		// Add my keys that are compatible with MS windows
		// copy, paste, and cut
		if (!useJavaLAF) {
			// The default keymap is shared by all text components that do not install their own,
			// so these bindings reach every such component.
			Keymap keymap = JTextComponent.getKeymap(
				JTextComponent.DEFAULT_KEYMAP);

			// Only bindings whose action name matches an action from a new DefaultEditorKit are
			// added, here copy, paste and cut.
			JTextComponent.loadKeymap(keymap, defaultBindings,
				new DefaultEditorKit().getActions());
		}
	}
	
	/**
	 * Replaces the tree key bindings with the ones in changedTreeBindings.
	 */
	private static void changeMotifTreeDefaultKeyBindings() {
		try {
	        // If the look-and-feel has no "Tree.focusInputMap", the null handed to loadKeyBindings
	        // may fail; only an Error is caught here, and a RuntimeException goes on to
	        // setDefaultLookAndFeel.
	        LookAndFeel.loadKeyBindings((InputMap) UIManager.get(
				"Tree.focusInputMap"), changedTreeBindings);
		} catch (Error e) {
			// May not be Motif or component not there -- skip
		}
	}
	
	/**
	 * Removes the Enter and Shift-Enter bindings from tables.
	 */
	private static void changeTableDefaultKeyBindings() {
		try {
			// This runs for both look-and-feels. If the key is missing, inputMap is null and the
			// NullPointerException that follows is not an Error, so it is caught in
			// setDefaultLookAndFeel instead of here.
			InputMap inputMap = (InputMap) UIManager.get(
				"Table.ancestorInputMap");
	       	// Removing plain Enter and Shift-Enter lets those keys reach other bindings rather
	       	// than the table's row navigation.
	       	inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	       	inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK));
		} catch (Error e) {
			// May not be Motif or component not there -- skip
		}
	}
	
	/**
	 * Replaces some components in the Motif look-and feel with
	 * other components/looks.
	 */

	private static void modifyMotifLookAndFeelSettings() {
		
		// Get all the defaults
		UIDefaults defaults = UIManager.getDefaults();

		// This repeats the caller's check, so the method is harmless if it is ever called for the
		// Java look-and-feel.
		if (!useJavaLAF) {
			
			// Use the basic split pane and menu UIs instead of the Motif ones
			defaults.put("SplitPaneUI", "javax.swing.plaf.basic.BasicSplitPaneUI");
			// The divider width comes from SPLITTER_WIDTH, 9 pixels, and is boxed because
			// UIDefaults stores objects.
			defaults.put("SplitPane.dividerSize", new Integer(SPLITTER_WIDTH));
			defaults.put("MenuUI", "javax.swing.plaf.basic.BasicMenuUI");
			defaults.put("MenuItemUI", "javax.swing.plaf.basic.BasicMenuItemUI");
			defaults.put("CheckBoxMenuItemUI", 
				"javax.swing.plaf.basic.BasicCheckBoxMenuItemUI");
			defaults.put("RadioButtonMenuItemUI", 
				"javax.swing.plaf.basic.BasicRadioButtonMenuItemUI");
		}
		
	}
	
	/**
	 * Sets the default colors for the look-and-feel.
	 * Must be called after setting up the look-and-feel.
	 */
	public static void setDefaultColors() {
		// Only done for the Motif look-and-feel
		if (UIManager.getLookAndFeel().getClass().getName().equals(
			"com.sun.java.swing.plaf.motif.MotifLookAndFeel")){
			// The defaults are changed in place, so components created afterwards pick up the new
			// values and ones already made do not.
			UIDefaults defaults = UIManager.getDefaults();
			
			// My color set for the Motif look-and-feel.
			// Correlation of Motif to this color set approximate, not exact.
			ColorUIResource veryPaleBlue = new 
				ColorUIResource(CommonUIConstants.BACKGROUND_COLOR);
			// These grays replace the Motif colors matched below, from darkest (108) to lightest
			// (247).
			ColorUIResource darkGrayest = new ColorUIResource(108, 108, 108);			
			ColorUIResource darkGray = new ColorUIResource(162, 162, 162);
			ColorUIResource lightGray = new ColorUIResource(226, 226, 226);
			ColorUIResource veryLightGray = new ColorUIResource(247, 247, 247);

            // Motif colors to be replaced, and the selection colors
            ColorUIResource darkSlate = new ColorUIResource(99, 101, 111);
            // Matching is by exact RGB value, so any Motif color that differs even slightly is
            // left as it is.
            ColorUIResource midBlue = new ColorUIResource(147, 151, 165);
            ColorUIResource lightBlue = new ColorUIResource(174, 178, 195);
            ColorUIResource veryPaleGray = new ColorUIResource(220, 222, 229);
    		ColorUIResource activeTitleBackground = new 
    			ColorUIResource(MOTIF_ACTIVE_TITLE_BACKGROUND);
    		ColorUIResource activeTitleForeground = new 
    			ColorUIResource(MOTIF_ACTIVE_TITLE_FOREGROUND);

            // Go through all the color defaults and reset as appropriate
            for (Enumeration e = defaults.keys(); e.hasMoreElements();) {
                // getColor returns null for values that are not colors, and the instanceof test
                // below then skips them.
                Object key = e.nextElement();
                // Each key is compared against at most four colors; the first match wins and the
                // key is replaced only once.
                Color color = defaults.getColor(key);
                // Convert the Motif colors to the ones of my color set
                if (color instanceof ColorUIResource) {
                    // Compare to see if there is a match
                    if (lightBlue.equals(color))
                        defaults.put(key, veryPaleBlue);
                    else if (veryPaleGray.equals(color))
                        defaults.put(key, lightGray);
                    else if (midBlue.equals(color))
                        defaults.put(key, darkGray);
                    else if (darkSlate.equals(color))
                        defaults.put(key, darkGrayest);
                }
            }   
                                               
            // Override to make some colors lighter than Motif's default ones
			defaults.put("Tree.background", ColorUIResource.white);
			// These fixed keys are set after the loop on purpose, so they override any value the
			// loop just swapped in.
			defaults.put("Tree.textBackground", ColorUIResource.white);
			defaults.put("Tree.drawsFocusBorderAroundIcon", Boolean.FALSE);
			defaults.put("Table.background", ColorUIResource.white);
			// Table, list, text and tree selections all use the title-bar colors, dark blue (0, 0,
			// 128) with white text.
			defaults.put("Table.selectionBackground", activeTitleBackground);
			defaults.put("Table.selectionForeground", activeTitleForeground);
			// Lowered bevel border for table scroll panes
			defaults.put("Table.scrollPaneBorder", new UIDefaults.ProxyLazyValue(
				"javax.swing.plaf.BorderUIResource", "getLoweredBevelBorderUIResource"));
			defaults.put("ComboBox.background", ColorUIResource.white);
			// A fixed mid-gray (165, 165, 165), set apart from the color set above.
			defaults.put("ScrollBar.background", new ColorUIResource(165, 165, 165));
			defaults.put("List.background", ColorUIResource.white);
			defaults.put("TextField.background", ColorUIResource.white);
            
            // Selected colors used rather than the ones from the Motif
            // look-and-feel.
            defaults.put("List.selectionBackground", activeTitleBackground);
            defaults.put("List.selectionForeground", activeTitleForeground);
            defaults.put("TextField.selectionBackground", activeTitleBackground);
            defaults.put("TextField.selectionForeground", activeTitleForeground);
            defaults.put("TextArea.selectionBackground", activeTitleBackground);
            defaults.put("TextArea.selectionForeground", activeTitleForeground);
            defaults.put("ComboBox.selectionBackground", activeTitleBackground);
            defaults.put("ComboBox.selectionForeground", activeTitleForeground);                                                                            
            defaults.put("Tree.selectionBackground", activeTitleBackground);
            defaults.put("Tree.selectionForeground", activeTitleForeground);
            
            // Internal title bar colors for windows
			defaults.put("InternalFrame.activeTitleBackground", 
				MOTIF_ACTIVE_TITLE_BACKGROUND);
			// Inactive frame titles use gray with white text, set as plain Color objects and not
			// as ColorUIResource.
			defaults.put("InternalFrame.inactiveTitleBackground", 
				MOTIF_INACTIVE_TITLE_BACKGROUND);
			defaults.put("InternalFrame.activeTitleForeground", 
				MOTIF_ACTIVE_TITLE_FOREGROUND);
			defaults.put("InternalFrame.inactiveTitleForeground", 
				MOTIF_INACTIVE_TITLE_FOREGROUND);
                        
		}
	}
	
	/**
	 * Sets the default fonts.
	 */
	public static void setDefaultFonts() {
		
		// Change the system font defaults on Tru64 with an English locale
		if (System.getProperties().getProperty("os.name").
			equalsIgnoreCase("OSF1") && 
			Locale.getDefault().getLanguage().equals((new Locale("en", "", "")).getLanguage())) {
			// Only runs when os.name is "OSF1" (any case) and the default language is English;
			// every other platform keeps the look-and-feel fonts.
			setTru64SwingFonts();
		}
	}
	
	/**
	 * Changes the fonts to smaller fonts for hp.
	 */
	private static final void setHPSwingFonts() {		
		
		// Set all the Swing fonts to this font
		String fontFamily = "Arial";
		// Requested size in points; the check below prints a warning if the font that is created
		// differs.
		int fontSize = 10;
		int fontStyle = Font.PLAIN;
		
		// A FontUIResource, so a later look-and-feel update can still treat it as a default and
		// replace it.
		Font font = new FontUIResource(fontFamily, fontStyle, fontSize);
		
		// If the family is not installed, the created font falls back to another family. This
		// check only warns and the font is applied anyway.
		if (!(font.getFamily().equalsIgnoreCase(fontFamily) 
							  &&
							  font.getSize() == fontSize
							  &&
							  font.getStyle() == fontStyle)) {
			System.out.println(SwingUI.class.getName() + "-> setHPSwingFonts(): WARNING - Font mismatch: requested " +
				   fontFamily + ", plain, " + fontSize + ", got: " + 
				 		Util.getFontString(font));
		}
	
		// Set all the font properties to the font directly
		UIDefaults defaults = UIManager.getDefaults();
		// Every FontUIResource default is replaced by the single font, so all sizes and styles
		// become 10-point plain.
		for (Enumeration e = defaults.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			Object value = defaults.get(key);
			if(value instanceof FontUIResource) {
				defaults.put(key, font); 
			}
		}
	}
	
	/**
	 * Same as setHPSwingFonts but with 12-point plain "Lucida Sans"; it is reached only through
	 * setDefaultFonts.
	 */
	private static final void setTru64SwingFonts() {		
		
		// Set all the Swing fonts to this font
		String fontFamily = "Lucida Sans";
		int fontSize = 12;
		int fontStyle = Font.PLAIN;
		
		Font font = new FontUIResource(fontFamily, fontStyle, fontSize);
		
		if (!(font.getFamily().equalsIgnoreCase(fontFamily) 
							  &&
							  font.getSize() == fontSize
							  &&
							  font.getStyle() == fontStyle)) {
			System.out.println(SwingUI.class.getName() + "-> setTru64SwingFonts(): WARNING - Font mismatch: requested "
				+ fontFamily + ", plain, " + fontSize + ", got: " + 
				 		Util.getFontString(font));
		}
	
		// Set all the font properties to the font directly
		UIDefaults defaults = UIManager.getDefaults();
		for (Enumeration e = defaults.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			Object value = defaults.get(key);
			if(value instanceof FontUIResource) {
				// Values that are not FontUIResource, such as fonts an application set itself, are
				// left untouched.
				defaults.put(key, font); 
			}
		}
	}
	
}
