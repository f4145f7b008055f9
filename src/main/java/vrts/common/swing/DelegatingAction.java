package vrts.common.swing;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * An action of a host window, such as a menu item's, that acts through the action of whichever
 * of its delegates' components has the focus, and is enabled as that action is; with none
 * focused, it is disabled.
 */
public abstract class DelegatingAction extends AbstractVAction implements PropertyChangeListener
{
	/**
	 * The two vectors run in parallel: entry i of actions belongs to entry i of components.
	 */
	private final Vector actions = new Vector();
	private final Vector components = new Vector();
	/**
	 * Holds -1 while no delegate holds the focus.
	 */
	private int current = -1;

	protected DelegatingAction(String text)
	{
		super(text);
		setEnabled(false);
		// Following the permanent focus owner keeps the action enabled while a menu takes the
		// focus for a moment.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.addPropertyChangeListener("permanentFocusOwner", this);
	}

	/**
	 * Acts through the action while the component, or one inside it, has the focus.
	 */
	public void addDelegate(Action action, JComponent component)
	{
		actions.add(action);
		components.add(component);
		// Listening to the delegate action lets this action's enabled state follow it.
		action.addPropertyChangeListener(this);
		// The state is brought up to date at once. The event is never read, so null is accepted.
		propertyChange(null);
	}

	/**
	 * Follows the focus, and the enabled state of the focused delegate's action.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		current = -1;
		// With nested delegates, the last one added that contains the focus wins.
		for (int i = 0; focused != null && i < components.size(); i++)
		{
			if (SwingUtilities.isDescendingFrom(focused, (Component) components.elementAt(i)))
				current = i;
		}
		setEnabled(current >= 0 && ((Action) actions.elementAt(current)).isEnabled());
	}

	public void actionPerformed(ActionEvent e)
	{
		if (current >= 0)
		{
			((Action) actions.elementAt(current)).actionPerformed(new ActionEvent(
				components.elementAt(current), e.getID(), e.getActionCommand(), e.getModifiers()));
		}
	}
}
