package vrts.common.swing;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JTextArea;

/**
 *
 * MessageDisplayFrame is an internal frame that contains a TextArea of messages.
 *
 */

public class MessageDisplayFrame extends JInternalFrame implements MessageDisplayContext
{
	JTextArea messageTextArea_;

	/**
	 * MessageDisplayFrame creates a frame containing the messages parameter
	 * @param title Title of the frame
	 * @param messages Array of messages to be displayed to user
	 * @param resizable allow resizability of frame?
	 * @param closable allow closability of frame?
	 * @param maximizable allow maximizability of frame?
	 * @param iconifiable allow iconifibablity of frame?
	 */
	public MessageDisplayFrame( String title,
					   String[] messages,
					   boolean resizable,
					   boolean closable,
					   boolean maximizable,
					   boolean iconifiable
					 )
	{
		// The frame makes itself visible and tries to become selected while it is being
		// constructed. The caller must add it to a desktop for it to show.
		super( title, resizable, closable, maximizable, iconifiable );

		this.setSize(500, 150);

		StringBuffer sb = new StringBuffer(400);
		// A null messages array throws NullPointerException here, while the setText and append
		// methods ignore null. Each entry ends with "\n", so {"a","b"} becomes "a\nb\n".
		for ( int i = 0; i < messages.length; i++ )
			sb.append ( messages[i]+"\n" );

		messageTextArea_ = new JTextArea( sb.toString() );

		messageTextArea_.setMargin(new Insets(4,4,4,4));
		messageTextArea_.setLineWrap(true);
		messageTextArea_.setWrapStyleWord(true);
		messageTextArea_.setEditable(false);
		// Not focusable, so focus stays with the desktop, which focusParent hands it to.
		messageTextArea_.setFocusable(false);

		JVScrollPane scrollpane = new JVScrollPane( messageTextArea_ );
		this.getContentPane().add( scrollpane );

		setVisible(true);

		// setSelected ideally causes the frame to be set to the top of z-order
		// and to be set in the selected nature.
		try
		{
			// A veto is ignored, so the frame stays open but is not selected.
			setSelected(true);
		}
		catch(PropertyVetoException e)
		{
		}
	}

    public void setText( String message )
    {
		if ( message != null )
			messageTextArea_.setText( message + "\n" );
	}

    public void setText( String[] message )
    {
		if ( message != null )
		{
			StringBuffer sb = new StringBuffer(400);
			for ( int i = 0; i < message.length; i++ )
				sb.append ( message[i]+"\n" );
			messageTextArea_.setText( sb.toString() );
		}
	}
    public void append( String message )
    {
		if ( message != null )
			messageTextArea_.append( message + "\n" );
	}
	public void append( String[] message )
	{
		if ( message != null )
		{
			StringBuffer sb = new StringBuffer(400);
			for ( int i = 0; i < message.length; i++ )
				sb.append ( message[i]+"\n" );
			messageTextArea_.append( sb.toString() );
		}
	}

	public void moveToFront()
	{
		if ( getParent() != null &&  getParent() instanceof JLayeredPane )
		{
			JLayeredPane dp = (JLayeredPane)getParent();
			dp.moveToFront(this);
			this.requestFocus();
		}
		// This runs even when the frame was raised, so the enclosing JDesktopPane, not this frame,
		// ends up with the focus request.
		focusParent();
	}

	/**
	 * Give the enclosing JDesktopPane the focus.
	 */
	private void focusParent()
	{
		Component d = getParent();
		while ( d != null && !(d instanceof JDesktopPane) )
		{
			d = d.getParent();
		}
		if ( d != null )
			d.requestFocus();
	}
}
