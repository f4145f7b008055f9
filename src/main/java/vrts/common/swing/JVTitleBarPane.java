package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Title bar with a title label, optional subtitle and optional east component in a north strip,
 * and an optional south component in the center. Colors follow whether the enclosing
 * AbstractViewPane has focus.
 */
public class JVTitleBarPane extends JComponent {
	
	/**
	 * Constraint values for setEastComponent; only VERTICAL_FILL is tested, so any other value
	 * lays out like PREFERRED_SIZE.
	 */
	public static final int PREFERRED_SIZE = 0;
	public static final int VERTICAL_FILL = 1;

	public static final String TITLE_TEXT_PROPERTY = "JVTitleBarPane.titleText";
	public static final String SUBTITLE_TEXT_PROPERTY = "JVTitleBarPane.subTitleText";

	private JPanel titlePanel;
	private JLabel title;
	private JLabel subTitle;
	private String titleBarText;
	private JComponent southComponent;
	private JComponent eastComponent;
	private int eastComponentConstraint;

	private Color activeTitleBackground;
	private Color activeTitleForeground;
	private Color inactiveTitleBackground;
	private Color inactiveTitleForeground;
	private boolean isActive = false;
	private PropertyChangeListener propertyChangeListener;

	public JVTitleBarPane() {
		super();
		setLayout(new BorderLayout());
		titlePanel = new JPanel();
		titlePanel.setLayout(new TitleBarLayout());
		// A single space, not empty text, so the label keeps a line height and the bar does not
		// collapse.
		title = new JLabel(" ");
		titlePanel.setBorder(new CompoundBorder(UIManager.getBorder("TableHeader.cellBorder"), new EmptyBorder (1, 2, 1, 2)));
		title.setBorder(new EmptyBorder (0, 0, 0, 0));
		titlePanel.add(title);
		subTitle = new JLabel("");
		subTitle.setBorder(new EmptyBorder (0, 0, 0, 0));

		titlePanel.add(subTitle);
		add("North", titlePanel);
		// Loads the font and the four title colors; must run before updateTitleColors or the
		// colors would still be null.
		updateUI();


		updateTitleColors();

	}
	
	/**
	 * Sets the title of this pane
	 */
	public void setTitleText(String text) {
		String oldTitle = title.getText();
		// The caller's text is kept as given (possibly null) for getTitleText, while the label
		// shows a space instead.
		titleBarText = text;
		if(text==null || text.length()==0) {
			text=" ";
		}
		title.setText(text);
		// The old value is the label text, so after an empty title it is " " rather than null or
		// "".
		firePropertyChange(TITLE_TEXT_PROPERTY, oldTitle, text);
	}

	/**
	 * Returns the text in the title of this pane
	 */
	public String getTitleText() {
		return titleBarText;
	}

	/**
	 * Sets the subtitle of this pane
	 */
	void setSubTitleText(String text) {
		String oldSubTitle = subTitle.getText();
		subTitle.setText(text);
		subTitle.invalidate();		
		// The subtitle's preferred width decides how much room the title gets, so the layout is
		// redone right away.
		validate();
		firePropertyChange(SUBTITLE_TEXT_PROPERTY, oldSubTitle, text);
	}

	/**
	 * Returns the text in the subtitle of this pane
	 */
	String getSubTitleText() {
		return subTitle.getText();
	}

	/**
	 * Sets the component that appears in the title bar on the east border.
	 */
	public void setEastComponent(JComponent c) {
		setEastComponent(c, VERTICAL_FILL);
	}

	/**
	 * Sets the component that appears in the title bar on the east border.
	 * @param c the component to be placed in the title bar.
	 * @param constraint one of VERTICAL_FILL or PREFERRED_SIZE. If constraint
	 * is VERTICAL_FILL the component fills the title bar in the vertical
	 * direction. is a PREFERRED_SIZE then its size (width and height) remain constant.
	 */
	public void setEastComponent(JComponent c, int constraint) {
		if (eastComponent!=null) {
			titlePanel.remove(eastComponent);
		}
		eastComponent = c;
		eastComponentConstraint = constraint;
		// Throws NullPointerException on a null component, after the field has already been
		// replaced.
		eastComponent.setFocusable(false);
		titlePanel.add(c);
	}
	
	/**
	 * Sets the JComponent to be added to the south (Center) of the BorderLayout of this JVTitlePane
	 */
	public void setSouthComponent(JComponent c) {
		if (southComponent!=null) {
			this.remove(southComponent);
		}
		southComponent=c;
		c.setFocusable(false);
		add("Center", southComponent);
	}
	public JComponent getSouthComponent() {
		return southComponent;
	}


	
	public void updateUI() {
		// Set the title Font
		Font font = UIManager.getDefaults().getFont("InternalFrame.titleFont");
		title.setFont(font);
		subTitle.setFont(font);

		UIDefaults defaults = UIManager.getDefaults();
		activeTitleBackground = defaults.getColor("InternalFrame.activeTitleBackground");
		inactiveTitleBackground = defaults.getColor("InternalFrame.inactiveTitleBackground");
		activeTitleForeground = defaults.getColor("InternalFrame.activeTitleForeground");
		inactiveTitleForeground = defaults.getColor("InternalFrame.inactiveTitleForeground");
		updateTitleColors();
	}


	private static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
	private static final int LEADING_MARGIN = 3;

	/**
	 * Lays out the titlePanel children itself and ignores add/remove constraints. Height comes
	 * from calculateTitleBarHeight; the preferred width is always 0, so the width comes from the
	 * parent.
	 */
	class TitleBarLayout implements LayoutManager {

		public void addLayoutComponent(String name, Component c) {
			// ignored
		}

		public void removeLayoutComponent(Component c) {
			// ignored
		}

		public Dimension preferredLayoutSize(Container target) {
			return minimumLayoutSize(target);
		}

		public Dimension minimumLayoutSize(Container target) {
			int height = calculateTitleBarHeight();
			return new Dimension(0, height);
		}

		public void layoutContainer(Container target) {
			int w = titlePanel.getWidth();
			int h = titlePanel.getHeight();
			boolean ltr = getComponentOrientation().isLeftToRight();
			Insets insets = null;
			Border border = titlePanel.getBorder();
			if (border != null) {
				insets = border.getBorderInsets(titlePanel);
			}
			if (insets == null) {
				insets = ZERO_INSETS;
			}

			// Width left for labels. LEADING_MARGIN is taken off here and again below, once for
			// each edge.
			int width = w-LEADING_MARGIN-insets.left-insets.right;
			int innerHeight = calculateTitleBarHeight()-insets.top-insets.bottom;
			// the east component must not be taller than the panel
			int clampedHeight = innerHeight;
			// With a panel 20 high but a computed height of 24, the east component is limited to
			// 20.
			if (clampedHeight>h) {
				clampedHeight = h;
			}
			if (eastComponent != null && eastComponent.isVisible()) {
				int left;
				int top;
				Dimension size = eastComponent.getPreferredSize();
				int eastWidth = size.width;
				int eastHeight;
				if (ltr) {
					left = w-eastWidth-insets.right;
				}
				else {
					left = insets.left;
				}
				width -= eastWidth;
				if (eastComponentConstraint == VERTICAL_FILL) {
					top = insets.top;
					eastHeight = clampedHeight;
				} else {
					// Centered vertically: innerHeight 20 and a component 16 high give top = 2 +
					// insets.top.
					top = (innerHeight - size.height) / 2 + insets.top;
					eastHeight = size.height;
					if (top + eastHeight > clampedHeight + insets.top + insets.bottom) {
						eastHeight = clampedHeight - (insets.top + insets.bottom) - top;
					}
				}
				eastComponent.setBounds(left, top, eastWidth, eastHeight);
				// Keeps a 4 pixel gap between the east component and the labels.
				width -= 4;
			}

			width -=LEADING_MARGIN;
			// The subtitle is placed first at its full preferred width; the title gets only what
			// is left and is the one that gets cut off.
			if (width>0) {
				// first give as much space to the subtitle

				int x = 0;
				if (subTitle!=null && subTitle.isVisible()) {

					// set to the full height before asking for the preferred width
					subTitle.setSize(subTitle.getWidth(), innerHeight);
					int preferredWidth = subTitle.getPreferredSize().width;
					if (ltr) {
						x=width+insets.left+LEADING_MARGIN-preferredWidth;
					}
					else {
						x = w-(width+insets.right+LEADING_MARGIN);
					}
					width -= preferredWidth;

					subTitle.setBounds(x,insets.top,preferredWidth,innerHeight);

					// Take a blank space out for the space between the title and the subtitle		
					String t = subTitle.getText();
					if (t!=null && t.length()>0) {
						// A 5 pixel gap only when the subtitle has text.
						width -= 5; 
					}
					
				}
				if (width>0) {
					// now give as much space to the title as possible
					if (title!=null && title.isVisible()) {
						title.setSize(title.getWidth(), innerHeight);			
						int preferredWidth = title.getPreferredSize().width;
						if (preferredWidth>width) {
							preferredWidth = width;
						}
						if (ltr) {
							x = insets.left+LEADING_MARGIN;
						}
						else {
							x = w-(preferredWidth+insets.right+LEADING_MARGIN);
						}
						title.setBounds(x,insets.top,preferredWidth,innerHeight);
					}
				}
				else {
					// No room left for the title: it is moved off-panel with zero size.
					title.setBounds(-1,-1,0,0);
				}
			}
			else {
				// No room for labels: both are moved off-panel with zero size.
				if (subTitle != null) {
					subTitle.setBounds(-1,-1,0,0);
				}
				title.setBounds(-1,-1,0,0);
			}
		}

		/**
		 * Height is the larger of the title's and the east component's preferred height, plus the
		 * border's top and bottom insets. The subtitle is not counted.
		 */
		private int calculateTitleBarHeight() {
			int childHeight = 0;
			// Only concerned about the height
			if (title!=null) {
				childHeight += title.getPreferredSize().height;
			}

			// Get the height of the east component

			if (eastComponent != null) {
				Dimension eastSize = eastComponent.getPreferredSize();
				if (eastSize != null && eastSize.height > childHeight) {
					childHeight = eastSize.height;
				}
			}

			// Get the height of the insets
			Border titlePanelBorder = titlePanel.getBorder();
			if (titlePanelBorder != null) {
				Insets insets = titlePanelBorder.getBorderInsets(titlePanel);
				if (insets != null) {
					childHeight += insets.top + insets.bottom;
				}
			}

			return childHeight;
		}

	}
	

	public void addNotify() {
		super.addNotify();
		// Listening starts only when this pane is added under an AbstractViewPane; with no such
		// ancestor, the colors stay inactive.
		AbstractViewPane view = getEnclosingViewPane();
		if (view != null) {                  
			configureEnclosingViewPane(view);
		}
	}


	private AbstractViewPane getEnclosingViewPane() {
		Component c = getParent();
		while(c!=null && !(c instanceof AbstractViewPane)) {
			c = c.getParent();
		}
		return  (AbstractViewPane)c;
	}

	/**                                                
	 * Adds listeners to the provided view.            
	 */                                                
	protected void configureEnclosingViewPane(AbstractViewPane viewPane) {
		// One listener is created and reused, so removeNotify can remove the same instance it
		// added.
		if (propertyChangeListener == null) {
			propertyChangeListener = createPropertyChangeListener();
		}
		viewPane.addPropertyChangeListener(propertyChangeListener);
	}


	/**
	 * Removes the listeners
	 */
	public void removeNotify() {
		// Runs before super.removeNotify while the parent chain can still reach the view pane.
		AbstractViewPane view = getEnclosingViewPane();
		if(view != null) {
			unconfigureEnclosingViewPane(view);
		}
		super.removeNotify();
	}


	protected void unconfigureEnclosingViewPane(AbstractViewPane viewPane) {
		if (propertyChangeListener != null) {
			viewPane.removePropertyChangeListener(propertyChangeListener);
		}
		// Detaching always drops back to the inactive colors, so a pane added again does not keep
		// a stale focused look.
		updateActiveState(false);
	}


	private PropertyChangeListener createPropertyChangeListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				String prop = evt.getPropertyName();
				// Assumes every event has a property name; a null name would throw here.
				if (prop.equals("AbstractViewPane.viewFocusGained")) {
					updateActiveState(true);
				}
				else if (prop.equals("AbstractViewPane.viewFocusLost")) {
					updateActiveState(false);
				}
			}
		};
	}

	private void updateTitleColors() {
		if (isActive) {
			title.setForeground(activeTitleForeground);
			subTitle.setForeground(activeTitleForeground);
			titlePanel.setBackground(activeTitleBackground);
		} else {
			title.setForeground(inactiveTitleForeground);
			subTitle.setForeground(inactiveTitleForeground);
			titlePanel.setBackground(inactiveTitleBackground);
		}
	}
	
	private void updateActiveState(boolean newState) {
		isActive = newState;
		updateTitleColors();
	}
}
