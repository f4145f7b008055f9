package vrts.common.swing;

import java.awt.KeyboardFocusManager;
import java.io.CharArrayWriter;
import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.TableLayout;

/**
 *  A class encapsulating (in a panel) a message icon, a multiline summary
 *  label and a scrolling text area that will display a message or error
 *  or other kind of text unsuitable for a one-line message.
 *  <P>
 *  Text is added via {@link #appendText(String) appendText} and {@link #setText(String) setText},
 *  or you can just provide it up-front using one of the {@link #showMessage(MessageDisplayer,JVScrolledMessagePane,String,int) showMessage}
 *  overloadings.  The text area is created with 10 rows and 40 columns; the static
 *  <TT>showMessage</TT> methods set the rows to 5.  The size can be changed by calling
 *  {@link #setTextRows(int) setTextRows} or {@link #setTextColumns(int) setTextColumns}.
 */

public class JVScrolledMessagePane
extends JPanel
implements MessageDisplayConstants {
	
	private MultilineLabel summaryLabel;
	private JVScrollPane scrollPane;
	private JTextArea textArea;

	private static final int ICON_GAP = 10;
	private static final int MESSAGE_GAP = 10;

/**
 *  Create a JVScrolledMessagePane with the given summary message and message type.
 *
 *  @param summary  The summary message, shown in a {@link MultilineLabel}
 *  beside the message icon.
 *
 *  @param messageType   Type of message - an error message type shows the
 *  large error icon, any other type the large information icon.
 *
 *  @see MessageDisplayer
 */

	public JVScrolledMessagePane( final String summary,
								  final int messageType ) {

		// The outer border uses the same gap as between icon and summary, so the margin around the
		// pane matches the inner spacing.
		setBorder(new EmptyBorder(ICON_GAP,ICON_GAP,ICON_GAP,ICON_GAP));
			
		// Columns are icon, gap, summary; rows are icon/summary, gap, text area. The FILL column
		// lets the summary take the width left after the icon.
		final double[][] size =
			{{TableLayout.PREFERRED,ICON_GAP,TableLayout.FILL},
			 {TableLayout.PREFERRED,ICON_GAP,TableLayout.PREFERRED}};

		setLayout( new TableLayout(size) );
		
		// message type 0 is an error message
		final Icon icon =
			messageType == MessageDisplayConstants.ERROR_MESSAGE ? MessageDisplayConstants.LARGE_ERROR_ICON
							 : MessageDisplayConstants.LARGE_INFO_ICON;
		// "l,t" pins the icon to the top left so a tall, wrapped summary does not pull it down to
		// the middle.
		add(new JLabel(icon),"0,0,l,t");
		
		summaryLabel = new MultilineLabel(summary);
		// A nonzero width lets the multiline label wrap its text before the layout assigns a real
		// size; the height of 1 is only a seed.
		summaryLabel.setSize(200,1);
		add(summaryLabel,"2,0,f,f");
		
		// Ten rows and forty columns are the default preferred size; the static showMessage
		// methods shrink it to five rows.
		textArea = new JTextArea(10,40);
		textArea.setEditable(false);
		// The label font makes the text read like the summary rather than like editable text.
		textArea.setFont(UIManager.getFont("Label.font"));
		// Clearing the area's own traversal keys makes Tab and Shift-Tab move focus out of it, as
		// in other components, instead of being consumed by the text area.
		textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,null);
		textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,null);
		scrollPane = new JVScrollPane(textArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The border matches the panel background, so it is only visible when the text area has
		// focus.
		scrollPane.setBorder(new FocusedLineBorder(getBackground(),2,textArea,scrollPane));

		// The scroll pane spans columns 0 to 2 of the last row, so it sits under both the icon and
		// the summary.
		add(scrollPane,"0,2,2,2");
		
	} 	// end constructor
	
/**
 *  Appends the given text to the scrolling text area.
 *
 *  @param  text The text to append to the text area.
 */

	public void appendText( final String text ) {
		textArea.append(text);
		// Resetting the caret to the start keeps the view scrolled to the top after appending,
		// instead of following the end of the text.
		textArea.select(0,0);
	}

/**
 *  Sets this component's text to the given string.
 *  Calls textArea.setText() and then textArea.select(0,0).
 */

	public void setText( final String text ) {
		textArea.setText(text);
		// As in appendText, the view stays scrolled to the top however long the text is.
		textArea.select(0,0);
	}

/**
 *  Sets this component's text to the given throwable's stack trace.
 *
 *  @param throwable    The throwable whose stack trace will be set to this
 *                      pane.
 */

    public void setText( final Throwable throwable ) {
        // The stack trace is written into memory so it can be shown as one string; flushing before
        // toString ensures the PrintWriter has passed everything on.
        CharArrayWriter stringWriter = new CharArrayWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        throwable.printStackTrace(writer);
        writer.flush();
        setText(stringWriter.toString());
    }

    public void setTextRows( final int textRows ) {
        textArea.setRows(textRows);
    }

    public void setTextColumns( final int textColumns ) {
        textArea.setColumns(textColumns);
    }

    public void setLineWrap( final boolean lineWrap ) {
        textArea.setLineWrap(lineWrap);
    }

    public void setWrapStyleWord( final boolean wrapStyleWord ) {
        textArea.setWrapStyleWord(wrapStyleWord);
    }

/**
 *  Convenience method for giving a scrolled message pane to a
 *  {@link MessageDisplayer} to display.
 *  <P>
 *
 *  Calls <TT>scrolledMessagePane.setTextRows(5);</TT>, then uses the given
 *  arguments to call <TT>messageDisplayer.showMessage(scrolledMessagePane,
 *  title, messageType);</TT>
 *
 *  @param  messageDisplayer    The {@link MessageDisplayer} used to
 *  display the pane.
 *
 *  @param scrolledMessagePane  The pane to display.
 *
 *  @param title    The title passed to the messageDisplayer.
 *
 *  @param  messageType  The type of message.
 */

    public static void showMessage( final MessageDisplayer messageDisplayer,
    								final JVScrolledMessagePane scrolledMessagePane,
                                    final String title,
                                    final int messageType ) {

        // This fixes the rows at 5 and overrides any earlier setTextRows call on the pane.
        scrolledMessagePane.setTextRows(5);
        messageDisplayer.showMessage(scrolledMessagePane,title,messageType);
        
	}
	

/**
 *  Convenience method for giving some text to a
 *  {@link MessageDisplayer} to display.
 *  <P>
 *
 *  Constructs a <TT>JVScrolledMessagePane</TT> with the arguments <TT>summary, messageType</TT>,
 *  then <TT>setText</TT> with the given <TT>text</TT>, then calls
 *  <TT>showMessage(messageDisplayer, scrolledMessagePane, title, messageType)</TT>.
 *
 *  @param  messageDisplayer    The {@link MessageDisplayer} used to
 *  display the pane.
 *
 *  @param summary    The summary message to appear above the scrolling message
 *                    contained in this component.
 *
 *  @param text   The text to place in the pane's text area.
 *
 *  @param title    The title passed to the messageDisplayer.
 *
 *  @param messageType  The type of message.
 */

    public static void showMessage( final MessageDisplayer messageDisplayer,
                                    final String summary,
                                    final String text,
                                    final String title,
                                    final int messageType ) {

        
        // The pane's message type and the type passed to the displayer are the same value, so the
        // icon matches the dialog.
        final JVScrolledMessagePane scrolledMessagePane = new JVScrolledMessagePane(summary,messageType);
        scrolledMessagePane.setText(text);
        JVScrolledMessagePane.showMessage(messageDisplayer,scrolledMessagePane,title,messageType);
        
    } 

/**
 *  Convenience method for giving some error (Throwable) to a
 *  {@link MessageDisplayer} to display.
 *  <P>
 *
 *  Constructs a <TT>JVScrolledMessagePane</TT> with the arguments <TT>summary, messageType</TT>,
 *  then <TT>setText</TT> with the given <TT>error</TT>, then calls
 *  <TT>showMessage(messageDisplayer, scrolledMessagePane, title, messageType)</TT>.
 *
 *  @param  messageDisplayer    The {@link MessageDisplayer} used to
 *  display the pane.
 *
 *  @param summary    The summary message to appear above the scrolling message
 *                    that will contain the given error's stack trace.
 *
 *  @param error   The error whose stack trace is placed in the pane's text area.
 *
 *  @param title    The title passed to the messageDisplayer.
 *
 *  @param messageType  The type of message.
 */

    public static void showMessage( final MessageDisplayer messageDisplayer,
                                    final String summary,
                                    final Throwable error,
                                    final String title,
                                    final int messageType ) {

        final JVScrolledMessagePane scrolledMessagePane = new JVScrolledMessagePane(summary,messageType);
        scrolledMessagePane.setText(error);
        JVScrolledMessagePane.showMessage(messageDisplayer,scrolledMessagePane,title,messageType);
        
    }

} 	// end JVScrolledMessagePane
