/*
 * Lets a caller replace or add to the text of a message already shown.
 */
package vrts.common.swing;

public interface  MessageDisplayContext
{
	public void setText( String message );
	public void setText( String[] message );
	public void append( String message );
	public void append( String[] message );
}
