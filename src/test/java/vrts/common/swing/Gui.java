package vrts.common.swing;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
	 * Waits up to ten seconds for the condition, and fails without it.
	 */
	public static void waitFor(BooleanSupplier condition) throws Exception
	{
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}
}
