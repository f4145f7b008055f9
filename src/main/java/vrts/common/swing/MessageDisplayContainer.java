package vrts.common.swing;

/**
 * This interface supports the idea that any container can provide
 * the MessageDisplayer and may provide it's own convenience methods
 * for displaying messages to the user.
 *
 * Being a container does not imply that an implementor of this interface
 * must contain all components providing messaging functions.
 *
 */

public interface MessageDisplayContainer
{
	/**
	 * Returns a MessageDisplayer that this container contains or that
	 * this container provides itself.
	 * @return MessageDisplayer that this container contains or that
	 * this container provides itself.
	 */
	MessageDisplayer getMessageDisplayer();
}
