/*
 * Checked exception that carries only a caller-supplied detail message.
 */
package vrts.common.swing;

public class InvalidPreferenceValueException extends Exception {

    public InvalidPreferenceValueException(String message) {
	super(message);
    }
}
