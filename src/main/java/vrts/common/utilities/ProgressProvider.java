package vrts.common.utilities;

/**
 * Shows the progress of an operation: a text, a title, and a percentage between a minimum and a
 * maximum.
 */
public interface ProgressProvider
{
	void setText(String text);

	void setMinimum(int minimum);

	void setMaximum(int maximum);

	/**
	 * A value between the minimum and the maximum set before.
	 */
	void setPercentComplete(int percent);

	void setOperationTitle(String title);
}
