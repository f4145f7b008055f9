package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.LocalizedConstants;

/**
 * A wizard: an optional image on the left, an optional list of the steps, the panel of the
 * current step, and Back, Next, Finish and Cancel buttons. A subclass adds a panel per step with
 * addPanel; Finish and Cancel hide the wizard.
 */
public abstract class LightWizard extends CommonDialog
{
	/**
	 * The image on the left side, or null when the wizard has no image.
	 */
	protected JComponent imageCanvas = null;

	private static final int DEFAULT_DEBUG_LEVEL = 16;

	private CardPanel panels_ = new CardPanel();
	private DefaultListModel stepNames_ = new DefaultListModel();
	private JList steps_ = null;
	/**
	 * Index of the shown step; it is also the name of its card, since CardPanel names cards by
	 * count.
	 */
	private int current_ = 0;

	private JButton backButton_, nextButton_, finishButton_;

	/**
	 * @param canvasImage image on the left side, or null for none
	 * @param canvasTileType 0 draws the image once at the top left, any other value repeats it to
	 * fill the canvas
	 * @param showSteps whether the names of the steps are listed beside the panels
	 */
	public LightWizard(Frame owner, boolean modal, Image canvasImage, int canvasTileType,
					   int canvasWidth, int canvasHeight, boolean showSteps)
	{
		super(owner, modal);
		init(canvasImage, canvasTileType, canvasWidth, canvasHeight, showSteps);
	}

	public LightWizard(Dialog owner, boolean modal, Image canvasImage, int canvasTileType,
					   int canvasWidth, int canvasHeight, boolean showSteps)
	{
		super(owner, modal);
		init(canvasImage, canvasTileType, canvasWidth, canvasHeight, showSteps);
	}

	private void init(final Image canvasImage, final int canvasTileType, int canvasWidth,
					  int canvasHeight, boolean showSteps)
	{
		setLayout(new BorderLayout());
		if (canvasImage != null)
		{
			imageCanvas = new JComponent()
			{
				protected void paintComponent(Graphics g)
				{
					int w = canvasImage.getWidth(this), h = canvasImage.getHeight(this);
					// An image not loaded yet has a width or height of -1; drawing it once there
					// also keeps the tiling loops from never ending.
					if (canvasTileType == 0 || w <= 0 || h <= 0)
						g.drawImage(canvasImage, 0, 0, this);
					else
						for (int x = 0; x < getWidth(); x += w)
							for (int y = 0; y < getHeight(); y += h)
								g.drawImage(canvasImage, x, y, this);
				}
			};
			// Fixes the canvas size whatever the image's size.
			imageCanvas.setPreferredSize(new Dimension(canvasWidth, canvasHeight));
			add(imageCanvas, BorderLayout.WEST);
		}

		JPanel center = new JPanel(new BorderLayout(10, 0));
		center.setBorder(new EmptyBorder(10, 10, 10, 10));
		if (showSteps)
		{
			// The list takes no selection; the renderer shows the current step as selected.
			steps_ = new JList(stepNames_);
			steps_.setSelectionModel(new ListNoSelectionModel());
			steps_.setFocusable(false);
			steps_.setCellRenderer(new DefaultListCellRenderer()
			{
				public Component getListCellRendererComponent(JList list, Object value, int index,
															  boolean isSelected, boolean hasFocus)
				{
					// Selection follows current_, so the list marks the current step; no focus is
					// drawn.
					return super.getListCellRendererComponent(list, value, index,
															  index == current_, false);
				}
			});
			center.add(steps_, BorderLayout.WEST);
		}
		center.add(panels_, BorderLayout.CENTER);
		add(center, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new GridLayout(1, 0, 5, 0));
		backButton_ = addButton(buttons, LocalizedConstants.BT_Back);
		nextButton_ = addButton(buttons, LocalizedConstants.BT_Next);
		finishButton_ = addButton(buttons, LocalizedConstants.BT_Finish);
		addButton(buttons, LocalizedConstants.BT_Cancel);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(buttons);
		add(south, BorderLayout.SOUTH);
		// With no panel yet, last is -1, so Back, Next and Finish all start disabled.
		updateButtons();

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window is the same as Cancel, so overriding cancelButton_clicked
				// covers both.
				cancelButton_clicked();
			}
		});
	}

	private JButton addButton(JPanel panel, String text)
	{
		JButton button = new CommonImageButton(text);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// One listener serves all four buttons; any source that is not Back, Next or
				// Finish counts as Cancel.
				if (e.getSource() == backButton_)
					showPanel(current_ - 1);
				else if (e.getSource() == nextButton_)
					showPanel(current_ + 1);
				else if (e.getSource() == finishButton_)
					finishButton_clicked();
				else
					cancelButton_clicked();
			}
		});
		panel.add(button);
		return button;
	}

	/**
	 * Adds the panel of the next step; the first one added is shown first.
	 */
	protected void addPanel(String stepName, Component panel)
	{
		// Added without a name, so the panel's card name is its step index, matching showPanel.
		panels_.add(panel);
		stepNames_.addElement(stepName);
		// Next and Finish depend on the number of steps, so they are updated on each addition.
		updateButtons();
	}

	private void showPanel(int index)
	{
		Debug.println(this, DEFAULT_DEBUG_LEVEL, "showPanel(" + index + ")");
		// No range check; the enabled buttons keep the index within 0 to the last step.
		current_ = index;
		((CardLayout) panels_.getLayout()).show(panels_, String.valueOf(index));
		updateButtons();
		// The renderer reads current_, so the list must be redrawn.
		if (steps_ != null)
			steps_.repaint();
	}

	private void updateButtons()
	{
		// With three steps, last is 2: at 0 only Next is enabled, at 2 Back and Finish. With one
		// step Finish is enabled at once.
		int last = stepNames_.size() - 1;
		backButton_.setEnabled(current_ > 0);
		nextButton_.setEnabled(current_ < last);
		finishButton_.setEnabled(current_ == last);
	}

	/**
	 * Called by the Finish button; hides the wizard. A subclass does its work here.
	 */
	protected void finishButton_clicked()
	{
		// An override must hide the wizard itself or call this, or Finish leaves it shown.
		setVisible(false);
	}

	/**
	 * Called by the Cancel button and by closing the window; hides the wizard.
	 */
	protected void cancelButton_clicked()
	{
		setVisible(false);
	}
}
