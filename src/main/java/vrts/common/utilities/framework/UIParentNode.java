package vrts.common.utilities.framework;

/**
 *	Interface for Objects in the NavTree which have children
 *
 */
public interface UIParentNode extends UIObject{

	/**
	 * Child access for tree models; indices run from 0 to getChildCount() - 1.
	 */
	public int getChildCount();


	public Object getChild(int index);


	public int getIndexOfChild(Object child);

}
