package vrts.common.utilities;

/**
 * Base of the constant classes of the wizards; a kind of wizard extends it with its own layout
 * constants.
 */
public class WizardConstants
{
}
