package vrts.common.utilities;

/**
 * Gives the display names of a list of objects, by index.
 */
public interface ObjectNameProvider
{
	int getCount();

	/**
	 * index lies from 0 to getCount() - 1.
	 */
	String getNameAt(int index);
}
