package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import vrts.common.utilities.CommonSplitterPane;

/*
 *  A split pane container for integrating a pane to display message frames. Using a MessageDisplayer Interface to 
 *<br> allows messages to be shown by one or more entities irrespective of type of component used to display messages.
 *<br> Provides for placing the messages display in a split pane.
 *<br> 
 *	The contained component can be added using the setTopComponent() method
 * public methods:
*		getMessageDisplayer()	- Retrieve this MessageDisplay Context to enable it to display a message within it
*
 *<br><br>
 */
public class JVMessageDisplaySplitter
	extends JPanel
	implements LocalizedConstants, MessageDisplayPaneContainer
{
	CommonSplitterPane topBottomSplitter_;
	JVMessageDisplayPane messageDisplayPane_;
	int lastDividerLocation_ = 350;
	int defaultDividerSize;

	public JVMessageDisplaySplitter()
	{
		setLayout(new BorderLayout());
		setRequestFocusEnabled(false);

		messageDisplayPane_ = new JVMessageDisplayPane(this);

		try
		{
			// If creating the splitter fails, the field stays null and the add below and later
			// show or hide calls fail.
			topBottomSplitter_ = CommonSplitterPane.getInstance(CommonSplitterPane.TOP_BOTTOM, false);
			topBottomSplitter_.setBottomComponent(messageDisplayPane_);
			topBottomSplitter_.setDividerLocation(lastDividerLocation_);
			defaultDividerSize = topBottomSplitter_.getDividerSize();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		add(topBottomSplitter_, BorderLayout.CENTER);
	}

	/**
	 * The divider location is saved before the pane is removed, so showing it again can restore
	 * it.
	 */
	public void hideMessageDisplayPane()
	{
		topBottomSplitter_.setDividerSize(0);
		lastDividerLocation_ = topBottomSplitter_.getDividerLocation();
		topBottomSplitter_.remove(messageDisplayPane_);
		// Moving the divider to its maximum gives the whole height to the top component.
		topBottomSplitter_.setDividerLocation(topBottomSplitter_.getMaximumDividerLocation());
		messageDisplayPane_.clearOffset();
	}

	public void showMessageDisplayPane()
	{
		topBottomSplitter_.setDividerSize(defaultDividerSize);
		// The restored divider location is capped at the top component's current height minus 50,
		// so it is clamped, for example, to 250 when the top is 300 high.
		double topHeight = topBottomSplitter_.getTopComponent().getSize().getHeight();
		// Keep at least 50 pixels of the top component visible
		if ((topHeight - 50) < lastDividerLocation_)
		{
			lastDividerLocation_ = (int) (topHeight - 50);
		}
		topBottomSplitter_.setBottomComponent(messageDisplayPane_);
		topBottomSplitter_.setDividerLocation(lastDividerLocation_);
	}

	// Accessors //
	/**
	 *  Returns the MessageDisplayer for this container,
	 *  when a message is set to be diplayed,
	 *  display will be in a separate JInternalFrame
	 */
	public MessageDisplayer getMessageDisplayer()
	{
		return messageDisplayPane_;
	}

	/**
	 *  Adds the specified component to the SplitPane's top
	 *  @param  comp The component to be top component.
	 */
	public void setTopComponent(Component comp)
	{
		topBottomSplitter_.setTopComponent(comp);
		topBottomSplitter_.remove(messageDisplayPane_);
		topBottomSplitter_.setDividerSize(0);
	}

}
