package vrts.common.swing;

/**
 * A host window's Find action, acting on the focused table among its delegates.
 */
public class FindDelegatingAction extends DelegatingAction implements LocalizedConstants
{
	public FindDelegatingAction()
	{
		// The Find text comes from this package's LocalizedConstants; the action starts disabled.
		super(MNe_Find);
	}
}
