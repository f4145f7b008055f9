/*
 * Tests the "text|mnemonic" markup of the JV buttons, menu items and label, and the
 * "name|mnemonic|accelerator" form of AbstractVAction. The part before the first bar becomes the
 * shown text, the next part the mnemonic key and the last part the key stroke; a menu item built
 * from the action takes its name and mnemonic.
 */
package vrts.common.swing;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.KeyStroke;

import org.junit.Test;

public class MarkupTest
{
	@Test
	public void markupGivesTextAndMnemonic()
	{
		AbstractButton[] buttons = {
			new JVButton("Move Up|U"), new JVToggleButton("Move Up|U"),
			new JVCheckBoxMenuItem("Move Up|U"), new JVMenuItem("Move Up|U")
		};
		for (AbstractButton button : buttons)
		{
			assertEquals("Move Up", button.getText());
			assertEquals(KeyEvent.VK_U, button.getMnemonic());
		}
		JVLabel label = new JVLabel("Find text in table:|T");
		assertEquals("Find text in table:", label.getText());
		assertEquals(KeyEvent.VK_T, label.getDisplayedMnemonic());

		// Without a bar the text stays whole and the mnemonic is 0, meaning none.
		JVButton plain = new JVButton("Plain");
		assertEquals("Plain", plain.getText());
		assertEquals(0, plain.getMnemonic());
	}

	@Test
	public void actionTakesNameMnemonicAndAccelerator()
	{
		// The third part is parsed as a KeyStroke string, as KeyStroke.getKeyStroke("ctrl S")
		// does.
		Action action = new AbstractVAction("Sort...|S|ctrl S")
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		};
		assertEquals("Sort...", action.getValue(Action.NAME));
		assertEquals(KeyEvent.VK_S, action.getValue(Action.MNEMONIC_KEY));
		assertEquals(KeyStroke.getKeyStroke("ctrl S"), action.getValue(Action.ACCELERATOR_KEY));

		JVMenuItem item = new JVMenuItem(action);
		assertEquals("Sort...", item.getText());
		assertEquals(KeyEvent.VK_S, item.getMnemonic());
	}
}
