/*
 * Shows each message in its own internal frame on a desktop pane that serves as this view pane's
 * content, and asks the owning container to show the pane when the first frame is added and to
 * hide it when the last one closes. Text messages become MessageDisplayFrame instances through
 * displayMessageToUser, and component messages are wrapped in a JInternalFrame sized to at least a
 * minimum. Both routes end in showMessageImpl, which sets the icon, places the frame on a cascade,
 * attaches the close listener, adds the frame and selects it. Key bindings on the desktop pane
 * cycle frames, dispose the top frame or clear them all, and the title bar's close button also
 * clears them all. The cascade position offset_ is shared by every added frame and is reset from
 * outside through clearOffset.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 *  A message display pane that shows each message in its own internal frame
 *  on a desktop pane. Contains a title bar with a close button that clears
 *  all message frames.
 *  <br>
 *
 * @see         vrts.common.swing.JVMessageDisplaySplitter
 * @see         vrts.common.swing.CloseButton
 */
public class JVMessageDisplayPane
       extends AbstractViewPane
       implements LocalizedConstants, ActionListener, MessageDisplayer
{
	/**
	 * Holds every message frame; its frame count alone decides when the container is asked to show
	 * or hide this pane.
	 */
	JDesktopPane desktopPane_;
	/**
	 * Cascade step; it takes the values 0, 10, 20, 30 and 40 and then wraps to 0, and a frame is
	 * placed at (offset_ * 5, offset_ * 2), so step 30 puts a frame at (150, 60).
	 */
	private int offset_ = 0;
	MessageDisplayPaneContainer parent_ = null;
	private static Icon INFO_ICON = MessageDisplayConstants.SMALL_INFO_ICON;
	private static Icon ERROR_ICON = MessageDisplayConstants.SMALL_ERROR_ICON;
	private final static boolean FRAME_IS_RESIZABLE   = true;
	private final static boolean FRAME_IS_CLOSABLE    = true;
	private final static boolean FRAME_IS_MAXIMIZABLE = true;
	private final static boolean FRAME_IS_ICONIFIABLE = true;
	final static int MESSAGE_FRAME_MIN_WIDTH = 400;
	final static int MESSAGE_FRAME_MIN_HEIGHT = 150;

	static final String NEXT_FRAME = "Next_Frame";
	static final String DISPOSE_FRAME = "Dispose_Frame";
	static final String CLOSE_PANE = "Close_Pane";

	public JVMessageDisplayPane(MessageDisplayPaneContainer parent)
	{
		super();
		parent_ = parent;
		desktopPane_ = new JDesktopPane();
		// The bindings go into the default input map, which fires only while the desktop pane has
		// focus, so it must be focusable; the mouse listener and the requestFocus calls bring
		// focus back to it.
		desktopPane_.setFocusable(true);

		InputMap inputMap = desktopPane_.getInputMap();
		ActionMap actionMap = desktopPane_.getActionMap();
		// A typed-character keystroke, so only a lowercase 'n' brings the next frame forward.
		inputMap.put(KeyStroke.getKeyStroke('n'), NEXT_FRAME);
		actionMap.put(NEXT_FRAME, new NextFrameAction(this, NEXT_FRAME));
		inputMap.put(KeyStroke.getKeyStroke("SPACE"), DISPOSE_FRAME);
		actionMap.put(DISPOSE_FRAME,
			new DisposeFrameAction(this, DISPOSE_FRAME));
		// Ctrl+Space clears every frame, as the title bar's close button does.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
			InputEvent.CTRL_MASK), CLOSE_PANE);
		actionMap.put(CLOSE_PANE, new ClosePaneAction(this, CLOSE_PANE));
		desktopPane_.addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					desktopPane_.requestFocus();
				}
			});

		setView(desktopPane_);
		setFocusTarget(desktopPane_);

		//  Optional title pane/bar
		//  Can include any component but may contain a special ActionButton normally
		//  used for closing the details view pane
		JVTitleBarPane titlePane = new JVTitleBarPane();
		titlePane.setTitleText(LB_Messages);
		//  If want to use a CloseButton make sure to add it as a PropertyChangeListener
		//  of "enabled" property so it will enable/disable along with the pane.
		CloseButton closeButton = new CloseButton();
		// Registered as a property change listener so the button can follow this pane's enabled
		// state.
		addPropertyChangeListener(closeButton);
		closeButton.addActionListener(this);
		titlePane.setEastComponent(closeButton);

			setTitleBarPane(titlePane);
	}

	public JInternalFrame[] getAllFrames()
	{
		return desktopPane_.getAllFrames();
	}

	/**
	 * Treats the first frame the desktop pane reports as the top one; returns null when no frames
	 * are shown.
	 */
	private JInternalFrame getTopFrame()
	{
		JInternalFrame frameArray[] = getAllFrames();
		if (frameArray.length > 0)
			return frameArray[0];
		else return null;
	}

	/**
	 * Takes the last frame the desktop pane reports; moving it to the front on each press cycles
	 * through all frames in turn.
	 */
	private JInternalFrame getNextFrame()
	{
		JInternalFrame frameArray[] = getAllFrames();
		if (frameArray.length > 0)
			return frameArray[frameArray.length - 1];
		else
			return null;
	}

	public int getFrameCount()
	{
		return getAllFrames().length;
	}

	/**
	 * Makes the next frame start again at the desktop origin instead of continuing the cascade.
	 */
	public void clearOffset()
	{
		offset_ = 0;
	}


	// Implementation of vrts.common.swing.MessageDisplayer interface //
	public MessageDisplayContext showMessage(String msg, String displayName)
	{
		return displayMessageToUser(displayName, msg);
	}

	public MessageDisplayContext showMessage(String msg, Dialog dialog)
	{
		return showMessage(msg, dialog.getTitle());
	}

	public MessageDisplayContext showMessage(String[] list, String dialogTitle)
	{
		return displayMessageToUser(dialogTitle, list);
	}

	public MessageDisplayContext showMessage(String[] list, Dialog dialog)
	{
		return showMessage(list, dialog.getTitle());
	}

	public MessageDisplayContext showMessage(String msg, String dialogTitle,
		int messageType)
	{
		return displayMessageToUser(dialogTitle, msg, messageType);
	}

	public MessageDisplayContext showMessage(String msg, Dialog dialog,
		int messageType)
	{
		return showMessage(msg, dialog.getTitle(), messageType);
	}

	public MessageDisplayContext showMessage(String[] list, String dialogTitle,
		int messageType)
	{
		return displayMessageToUser(dialogTitle, list, messageType);
	}

	public MessageDisplayContext showMessage(String[] list, Dialog dialog,
		int messageType)
	{
		return showMessage(list, dialog.getTitle(), messageType);
	}

	public void showMessage(JComponent content, String displayName)
	{
		showMessage(content, displayName, JOptionPane.INFORMATION_MESSAGE);
	}

	public void showMessage(JComponent content, Dialog dialog)
	{
		showMessage(content, dialog, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Frame size is the content's preferred size raised to at least 400 by 150, so a 300 by 200
	 * preferred size gives a 400 by 200 frame.
	 */
	public void showMessage(JComponent content, String displayName,
		int messageType)
	{
		JInternalFrame frame =
			new JInternalFrame(displayName, FRAME_IS_RESIZABLE,
				FRAME_IS_CLOSABLE, FRAME_IS_MAXIMIZABLE, FRAME_IS_ICONIFIABLE);
		frame.getContentPane().add(content, BorderLayout.CENTER);

		Dimension cPrefSize = content.getPreferredSize();
		cPrefSize.width = Math.max(cPrefSize.width, MESSAGE_FRAME_MIN_WIDTH);
		cPrefSize.height = Math.max(cPrefSize.height, MESSAGE_FRAME_MIN_HEIGHT);
		frame.setSize(new Dimension(cPrefSize));
		frame.validate();
		frame.setVisible(true);
		showMessageImpl(frame, messageType);
	}

	public void showMessage(JComponent content, Dialog dialog, int messageType)
	{
		showMessage(content, dialog.getTitle(), messageType);
	}

	// Private method for adding a message frame to the desktop pane
	private void showMessageImpl(JInternalFrame frame, int messageType)
	{
		// Counted before the add, so zero means this frame is the first and the container must
		// show the pane.
		int frameCount = desktopPane_.getAllFrames().length;
		Icon frameIcon =
			(messageType ==
			JOptionPane.ERROR_MESSAGE) ? ERROR_ICON : INFO_ICON;
		frame.setFrameIcon(frameIcon);
		frame.setLocation(offset_ * 5, offset_ * 2);
		// Runs after a frame has closed, so a count of zero means the last frame is gone and the
		// container is asked to hide the pane.
		frame.addInternalFrameListener(new InternalFrameAdapter()
			{
				public void internalFrameClosed(InternalFrameEvent e)
				{
					if (getFrameCount() == 0)
					{
						parent_.hideMessageDisplayPane();
					}
				}
			});
		desktopPane_.add(frame);
		// If this is the first message frame,
		// tell the parent to display us.
		if (frameCount == 0)
		{
			parent_.showMessageDisplayPane();
		}
		// Try to select the new frame.
		try
		{
			// A vetoed selection is ignored, and the earlier selection remains.
			frame.setSelected(true);
		}
		catch (PropertyVetoException p)
		{
			// we failed to select, so this keeps the previous one selected.
		}
		// Focus returns to the desktop pane so the key bindings keep working after a frame is
		// added.
		desktopPane_.requestFocus();
		// Cascade the next frame, wrapping back to the origin
		offset_ = (offset_ < 35) ? offset_ + 10 : 0;
	}

	public MessageDisplayFrame displayMessageToUser(String frameName,
		String message)
	{
		return displayMessageToUser(frameName, message,
			JOptionPane.INFORMATION_MESSAGE);
	}

	public MessageDisplayFrame displayMessageToUser(String frameName,
		String message, int messageType)
	{
		return displayMessageToUser(frameName, new String[]
		{ message }, messageType);
	}

	public MessageDisplayFrame displayMessageToUser(String frameName,
		String[] message)
	{
		return displayMessageToUser(frameName, message,
			JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Every text overload ends here, with a single string wrapped in a one-element array; the
	 * frame is returned so the caller keeps a handle to it.
	 */
	public MessageDisplayFrame displayMessageToUser(String frameName,
		String[] message, int messageType)
	{
		MessageDisplayFrame frame =
			new MessageDisplayFrame(frameName, message, FRAME_IS_RESIZABLE,
				FRAME_IS_CLOSABLE, FRAME_IS_MAXIMIZABLE, FRAME_IS_ICONIFIABLE);
		showMessageImpl(frame, messageType);
		return frame;
	}

	/**
	 * ActionListener implementation
	 */
	public void actionPerformed(ActionEvent ae)
	{
		clearMessagePane();
	}

	/**
	 * Disposing a frame fires its closed event, so once the last frame is disposed the listener
	 * from showMessageImpl hides the pane.
	 */
	private void clearMessagePane()
	{
		JInternalFrame[] frameArray = desktopPane_.getAllFrames();
		int count = frameArray.length;
		for (int i = 0; i < count; i++)
		{
			frameArray[i].dispose();
			frameArray[i] = null;
		}
	}

	/**
	 * Bound to the 'n' key; brings the frame reported last to the front and selects it, and prints
	 * a vetoed selection.
	 */
	static class NextFrameAction extends AbstractAction
	{
		private final JVMessageDisplayPane pane;

		public NextFrameAction(JVMessageDisplayPane pane, String commandName)
		{
			super(commandName);
			this.pane = pane;
		}

		public void actionPerformed(ActionEvent e)
		{
			JInternalFrame nextFrame = pane.getNextFrame();
			if (nextFrame != null)
			{
				nextFrame.moveToFront();

				try
				{
					nextFrame.setSelected(true);
				}
				catch (PropertyVetoException pve)
				{
					pve.printStackTrace();
				}
			}
		}
	}

	static class DisposeFrameAction extends AbstractAction
	{
		private final JVMessageDisplayPane pane;

		public DisposeFrameAction(JVMessageDisplayPane pane, String commandName)
		{
			super(commandName);
			this.pane = pane;
		}

		/**
		 * After the top frame is disposed, the new top frame is selected so that repeated presses
		 * of Space keep working down the stack.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Nothing to dispose when no frames are shown.
			if (pane.getTopFrame() == null) return;
			pane.getTopFrame().dispose();
			try
			{
				JInternalFrame nextFrame = pane.getTopFrame();
				if (nextFrame != null) nextFrame.setSelected(true);
			}
			catch (PropertyVetoException pve)
			{
				pve.printStackTrace();
			}
		}
	}

	/**
	 * Bound to Ctrl+Space; removes every frame through the same path as the close button.
	 */
	static class ClosePaneAction extends AbstractAction
	{
		private final JVMessageDisplayPane pane;

		public ClosePaneAction(JVMessageDisplayPane pane, String commandName)
		{
			super(commandName);
			this.pane = pane;
		}

		public void actionPerformed(ActionEvent e)
		{
			pane.clearMessagePane();
		}
	}

}
