package vrts.common.swing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Popup menu that arms components: on an armed component, the platform's popup trigger shows the
 * menu at the mouse.
 */
public class JVPopupMenu extends JPopupMenu
{
	/**
	 * One listener is shared by all armed components, so disarmMouse can remove it.
	 */
	private MouseAdapter popupListener = new MouseAdapter()
	{
		public void mousePressed(MouseEvent e)
		{
			// Both the press and the release are checked, because platforms differ in which one is
			// the popup trigger.
			showIfTrigger(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			showIfTrigger(e);
		}
	};

	public JVPopupMenu()
	{
		super();
	}

	private void showIfTrigger(MouseEvent e)
	{
		if(e.isPopupTrigger())
			show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Lets the target arm the components it chooses.
	 */
	public void armMouse(CustomPopupMenuTarget target)
	{
		// The target decides which of its components to arm by calling back into this menu.
		target.armMouse(this);
	}

	public void armMouse(Component component)
	{
		// Removed first, so arming twice does not show the menu twice.
		component.removeMouseListener(popupListener);
		component.addMouseListener(popupListener);
	}

	public void disarmMouse(Component component)
	{
		component.removeMouseListener(popupListener);
	}
}
