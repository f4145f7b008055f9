package vrts.common.swing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * What the GUI tests share: finding components and buttons in a window, running on the event thread, and
 * waiting for a condition or a window.
 */
public class Gui
{
	/**
	 * The first component, depth first, that passes the test; null when none does.
	 */
	public static Component find(Container container, Predicate<Component> test)
	{
		// A matching component is returned without searching inside it; children are searched
		// before later siblings.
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
	 * The components of a type, depth first.
	 */
	public static <T> List<T> findAll(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents())
		{
			// A match's own children are still searched, so nested matches are all listed, parent
			// first.
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(findAll((Container) c, type));
		}
		return found;
	}

	/**
	 * The first button that shows the text, its "|M" mnemonic markup left out; fails without one.
	 */
	public static AbstractButton button(Container container, String text)
	{
		// Drops everything from the first '|' on: "Move Up|U" becomes "Move Up"; text without '|'
		// is kept whole.
		String shown = text.replaceAll("\\|.*", "");
		AbstractButton button = (AbstractButton) find(container, c -> c instanceof AbstractButton
			&& shown.equals(((AbstractButton) c).getText()));
		assertNotNull("no button " + shown, button);
		return button;
	}

	/**
	 * Runs the job on the event thread and returns its result, throwing what it threw.
	 */
	public static <T> T onEdt(Callable<T> job) throws Exception
	{
		FutureTask<T> task = new FutureTask<>(job);
		// The FutureTask catches what the job throws, so invokeAndWait returns normally and get()
		// rethrows it wrapped.
		SwingUtilities.invokeAndWait(task);
		try
		{
			return task.get();
		}
		catch (ExecutionException e)
		{
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			// A Callable can only throw an Exception or an Error, so this cast holds once Errors
			// are handled.
			throw (Exception) e.getCause();
		}
	}

	/**
	 * Waits up to ten seconds for the condition, tested on the event thread, and fails without it.
	 */
	public static void waitFor(BooleanSupplier condition) throws Exception
	{
		boolean[] met = new boolean[1];
		// At most 500 tries with 20 ms sleeps, about ten seconds plus the time spent on the event
		// thread.
		for (int i = 0; i < 500 && !met[0]; i++)
		{
			SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
			if (!met[0])
				Thread.sleep(20);
		}
		assertTrue(met[0]);
	}

	/**
	 * Waits up to ten seconds for a showing window of the type that passes the test, and returns it.
	 */
	public static <T extends Window> T showing(Class<T> type, Predicate<T> test) throws Exception
	{
		List<T> found = new ArrayList<>();
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (found.isEmpty() && type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
					found.add(type.cast(w));
			return !found.isEmpty();
		});
		return found.get(0);
	}
}
