package vrts.common.swing;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Reads the accessibility markup of a label, "Text|M" or "Text|M|ctrl X": the text shown, then
 * its mnemonic letter, then optionally an accelerator as KeyStroke.getKeyStroke reads it.
 */
public class AccessibilityHelper
{
	static final char MARKER = '|';

	private String text = null;
	private int mnemonic = 0;
	private KeyStroke accelerator = null;

	public AccessibilityHelper(String s)
	{
		// With null or with no bar, nothing is set and hasText() is false.
		int bar = s == null ? -1 : s.indexOf(MARKER);
		if (bar < 0)
			return;
		// "Print...|P|ctrl P" gives the text "Print...", the mnemonic VK_P and the accelerator
		// ctrl P.
		text = s.substring(0, bar);
		String rest = s.substring(bar + 1);
		int nextBar = rest.indexOf(MARKER);
		String mnemonicText = nextBar < 0 ? rest : rest.substring(0, nextBar);
		// Only a single letter counts; an empty or longer mnemonic part leaves no mnemonic.
		if (mnemonicText.length() == 1)
			mnemonic = KeyEvent.getExtendedKeyCodeForChar(mnemonicText.charAt(0));
		if (nextBar >= 0)
			accelerator = KeyStroke.getKeyStroke(rest.substring(nextBar + 1));
	}

	/**
	 * Tells whether the string carries markup.
	 */
	public static boolean accessibilityTextExists(String s)
	{
		// s must not be null; the V-style controls check before they call this.
		return s.indexOf(MARKER) >= 0;
	}

	public boolean hasText()
	{
		return text != null;
	}

	/**
	 * The text without its markup.
	 */
	public String getText()
	{
		return text;
	}

	public boolean hasMnemonic()
	{
		return mnemonic != 0;
	}

	/**
	 * The mnemonic as a KeyEvent virtual key code, VK_U for "u".
	 */
	public int getMnemonic()
	{
		return mnemonic;
	}

	public boolean hasAccelerator()
	{
		return accelerator != null;
	}

	public KeyStroke getAccelerator()
	{
		return accelerator;
	}

	/**
	 * Gives the button the mnemonic, and a menu item the accelerator as well.
	 */
	public void processAccessibilityText(AbstractButton button)
	{
		if (hasMnemonic())
			button.setMnemonic(mnemonic);
		// JMenu is left out because its setAccelerator throws an Error.
		if (hasAccelerator() && button instanceof JMenuItem && !(button instanceof JMenu))
			((JMenuItem) button).setAccelerator(accelerator);
	}
}
