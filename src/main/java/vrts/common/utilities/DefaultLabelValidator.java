package vrts.common.utilities;

/**
 * class DefaultLabelValidator.java
 * This class defines the default set of valid characters for an unknown
 * name label.  It can be used to build custom validators for specific types
 * of name labels.
 */

public class DefaultLabelValidator extends CharValidator
{
    // Set of valid characters in a name label (upper & lower case allowed).
    private static final String VALID_LABEL_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.-+_";
	
	// Set of valid first characters for the name
    private static final String VALID_FIRST_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+_";

    /**
     * Creates a new <code>DefaultLabelValidator</code> instance.
     *
     */
    public DefaultLabelValidator()
    {
    	super(VALID_LABEL_CHARS, VALID_FIRST_CHARS);
    }
		
} // DefaultLabelValidator
