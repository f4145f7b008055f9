package vrts.common.swing;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * What the GUI tests share: finding a component in a window, and waiting for a condition.
 */
public class Gui
{
	/**
	 * The first component, depth first, that passes the test; null when none does.
	 */
	public static Component find(Container container, Predicate<Component> test)
	{
		for (Component c : container.getComponents())
		{
			if (test.test(c))
				return c;
			Component found = c instanceof Container ? find((Container) c, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Waits up to ten seconds for the condition, tested on the event thread, and fails without it.
	 */
	public static void waitFor(BooleanSupplier condition) throws Exception
	{
		boolean[] met = new boolean[1];
		for (int i = 0; i < 500 && !met[0]; i++)
		{
			SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
			if (!met[0])
				Thread.sleep(20);
		}
		assertTrue(met[0]);
	}
}
