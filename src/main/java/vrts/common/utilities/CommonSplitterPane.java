package vrts.common.utilities;

import javax.swing.JSplitPane;

/**
 * A split pane made through getInstance, which names the split by where the second component
 * goes.
 */
public class CommonSplitterPane extends JSplitPane
{
	/**
	 * The second component to the right of the first.
	 */
	public static final int LEFT_RIGHT = 0;

	/**
	 * The second component below the first.
	 */
	public static final int TOP_BOTTOM = 1;

	protected CommonSplitterPane(int orientation, boolean continuousLayout)
	{
		super(orientation, continuousLayout);
	}

	/**
	 * @param split LEFT_RIGHT or TOP_BOTTOM
	 * @param continuousLayout whether the components follow the divider while it is dragged
	 */
	public static CommonSplitterPane getInstance(int split, boolean continuousLayout)
	{
		// Any value other than TOP_BOTTOM gives LEFT_RIGHT. VERTICAL_SPLIT stacks the components,
		// HORIZONTAL_SPLIT puts them side by side.
		return new CommonSplitterPane(split == TOP_BOTTOM ? VERTICAL_SPLIT : HORIZONTAL_SPLIT,
									  continuousLayout);
	}
}
