/*
 * Shows a modal Yes/No dialog that lists the names of objects about to be deleted. Names come from
 * a fixed array through ObjectListModel or from an ObjectNameProvider read on each query through
 * NameProviderModel. Because the dialog is modal, setVisible(true) blocks until a button handler
 * hides it; the caller then reads getDeleteChoice. setObjectNames and setObjectNameProvider swap
 * the list model and reset the choice, so one dialog can be shown again. Focus adapters move the
 * root pane's default button to follow focus, so Enter answers with the focused button.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataListener;

import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.ListNoSelectionModel;
import vrts.common.utilities.ObjectNameProvider;

public class JVDeleteDialog extends JDialog
	implements LocalizedConstants
{
	class ObjectListModel
		implements ListModel
	{

		/**
		 * Reassigning the array fires no events, because the listener methods below do nothing.
		 */
		void setModel(Object names[])
		{
			names_ = names;
		}

		public Object getElementAt(int i)
		{
			return names_[i];
		}

		public int getSize()
		{
			// A null names array throws here as soon as the list asks for its size.
			return names_.length;
		}

		public void addListDataListener(ListDataListener listdatalistener)
		{
		}

		public void removeListDataListener(ListDataListener listdatalistener)
		{
		}

		Object names_[];

		ObjectListModel(Object names[])
		{
			names_ = names;
		}
	}

	class NameProviderModel
		implements ListModel
	{

		void setModel(ObjectNameProvider objectnameprovider)
		{
			provider_ = objectnameprovider;
		}

		/**
		 * Queries the provider on every call, so the list shows the provider's names at the time
		 * it paints.
		 */
		public Object getElementAt(int i)
		{
			return provider_.getNameAt(i);
		}

		public int getSize()
		{
			return provider_.getCount();
		}

		public void addListDataListener(ListDataListener listdatalistener)
		{
		}

		public void removeListDataListener(ListDataListener listdatalistener)
		{
		}

		ObjectNameProvider provider_;

		NameProviderModel(ObjectNameProvider objectnameprovider)
		{
			provider_ = objectnameprovider;
		}
	}

	class NoButtonListener
		implements ActionListener
	{

		public void actionPerformed(ActionEvent actionevent)
		{
			// Hiding the modal dialog returns control to the caller blocked in setVisible(true).
			choice_ = false;
			setVisible(false);
		}

		NoButtonListener()
		{
		}
	}

	static class NoButtonFocusAdapter extends FocusAdapter
	{

		public void focusGained(FocusEvent focusevent)
		{
			// Makes No the default while it has focus, so Enter answers No.
			dialog_.setDefaultButton(dialog_.noButton_);
		}

		public void focusLost(FocusEvent focusevent)
		{
			// Gives Yes back the default role once No loses focus.
			dialog_.setDefaultButton(dialog_.yesButton_);
		}

		private final JVDeleteDialog dialog_;

		NoButtonFocusAdapter(JVDeleteDialog jvdeletedialog)
		{
			dialog_ = jvdeletedialog;
		}
	}

	class YesButtonListener
		implements ActionListener
	{

		public void actionPerformed(ActionEvent actionevent)
		{
			// The only place choice_ becomes true.
			choice_ = true;
			setVisible(false);
		}

		YesButtonListener()
		{
		}
	}

	static class YesButtonFocusAdapter extends FocusAdapter
	{

		public void focusGained(FocusEvent focusevent)
		{
			dialog_.setDefaultButton(dialog_.yesButton_);
		}

		private final JVDeleteDialog dialog_;

		YesButtonFocusAdapter(JVDeleteDialog jvdeletedialog)
		{
			dialog_ = jvdeletedialog;
		}
	}

	static class Test
	{

		void runTest()
		{
			String items[] = {
				"item 1", "item 2", "item 3"
			};
			JVDeleteDialog jvdeletedialog = new JVDeleteDialog((Frame)null, items);
			jvdeletedialog.setVisible(true);
			// The second dialog below is reused after setObjectNames, which resets the choice
			// before it is shown again.
			boolean choice = jvdeletedialog.getDeleteChoice();
			jvdeletedialog.dispose();
			System.out.println("user chose " + choice);
			jvdeletedialog = new JVDeleteDialog((Frame)null, new TestNameProvider());
			jvdeletedialog.setVisible(true);
			choice = jvdeletedialog.getDeleteChoice();
			System.out.println("user chose " + choice);
			jvdeletedialog.setObjectNames(new String[] {
				"x", "y", "z"
			});
			jvdeletedialog.setVisible(true);
			choice = jvdeletedialog.getDeleteChoice();
			jvdeletedialog.dispose();
			System.out.println("user chose " + choice);
			System.exit(0);
		}

		Test()
		{
		}

		class TestNameProvider
			implements ObjectNameProvider
		{

			public int getCount()
			{
				return names_.length;
			}

			public String getNameAt(int i)
			{
				return names_[i];
			}

			private String names_[] = {
				"foo1", "foo2", "foo3"
			};

			public TestNameProvider()
			{
			}
		}
	}


	/**
	 * False unless Yes was pressed since the last initialize, setObjectNames or
	 * setObjectNameProvider; setVisible does not reset it, so closing the window any other way
	 * keeps the previous value.
	 */
	public boolean getDeleteChoice()
	{
		return choice_;
	}

	public JVDeleteDialog(Frame frame, Object names[])
	{
		super(frame, LocalizedConstants.TI_Delete_Confirm, true);
		namesList_ = new JVList(new ObjectListModel(names));
		// Kept so setVisible can center the dialog over its owner each time it opens.
		parent_ = frame;
		initialize();
	}

	public JVDeleteDialog(Frame frame, ObjectNameProvider objectnameprovider)
	{
		super(frame, LocalizedConstants.TI_Delete_Confirm, true);
		namesList_ = new JVList(new NameProviderModel(objectnameprovider));
		parent_ = frame;
		initialize();
	}

	public JVDeleteDialog(JDialog jdialog, Object names[])
	{
		super(jdialog, LocalizedConstants.TI_Delete_Confirm, true);
		namesList_ = new JVList(new ObjectListModel(names));
		parent_ = jdialog;
		initialize();
	}

	public JVDeleteDialog(JDialog jdialog, ObjectNameProvider objectnameprovider)
	{
		super(jdialog, LocalizedConstants.TI_Delete_Confirm, true);
		namesList_ = new JVList(new NameProviderModel(objectnameprovider));
		parent_ = jdialog;
		initialize();
	}

	public void setObjectNames(Object names[])
	{
		namesList_.setModel(new ObjectListModel(names));
		choice_ = false;
	}

	public void setObjectNameProvider(ObjectNameProvider objectnameprovider)
	{
		namesList_.setModel(new NameProviderModel(objectnameprovider));
		choice_ = false;
	}

	public void setVisible(boolean visible)
	{
		if(visible)
			setLocationRelativeTo(parent_);
		super.setVisible(visible);
	}

	private void initialize()
	{
		choice_ = false;
		// The list only displays names; the model from ListNoSelectionModel takes the place of the
		// list's own selection model.
		namesList_.setSelectionModel(new ListNoSelectionModel());
		JVLabel jvlabel = new JVLabel(LocalizedConstants.ST_do_you_want_to_delete, warningImageIcon, SwingConstants.LEFT);
		int width = (int)jvlabel.getPreferredSize().getWidth();
		// Keeps the label at least 350 pixels wide: a preferred width of 280 becomes 350, while
		// 420 stays 420; its height is fixed at 50.
		if(width < 350)
			width = 350;
		jvlabel.setPreferredSize(new Dimension(width, 50));
		namesScrollPane_ = new JVScrollPane(namesList_);
		namesScrollPane_.setMinimumSize(new Dimension(350, 150));
		namesScrollPane_.setRequestFocusEnabled(false);
		new FocusedLineBorder(getBackground(), namesList_, namesScrollPane_);
		JPanel jpanel = new JPanel(new BorderLayout(8, 8));
		jpanel.setBorder(new EmptyBorder(INSET, INSET, INSET, INSET));
		jpanel.add(jvlabel, "North");
		jpanel.add(namesScrollPane_, "Center");
		jpanel.add(getButtonPanel(), "South");
		// Yes starts as the default button, so Enter confirms until focus moves to No.
		setDefaultButton(yesButton_);
		yesButton_.addActionListener(new YesButtonListener());
		noButton_.addActionListener(new NoButtonListener());
		yesButton_.addFocusListener(new YesButtonFocusAdapter(this));
		noButton_.addFocusListener(new NoButtonFocusAdapter(this));
		setContentPane(jpanel);
		// Sizes the dialog to the content pane set just above, so it must come last.
		pack();
	}

	private void setDefaultButton(JVButton jvbutton)
	{
		JRootPane jrootpane = getRootPane();
		// Guards against a dialog that has no root pane.
		if(jrootpane != null)
			jrootpane.setDefaultButton(jvbutton);
	}

	private JPanel getButtonPanel()
	{
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new GridLayout(1, 0, 10, 0));
		jpanel.add(yesButton_);
		jpanel.add(noButton_);
		JPanel outerPanel = new JPanel(new BorderLayout());
		// Placing the grid in the East slot keeps both buttons right-aligned and equal width.
		outerPanel.add(jpanel, "East");
		return outerPanel;
	}

	public static void main(String args[])
	{
		(new Test()).runTest();
	}

	private static ImageIcon warningImageIcon = null;
	private JVList namesList_;
	private JVScrollPane namesScrollPane_;
	private static final int INSET = 8;
	/**
	 * Field initializers run after super(...) and before the constructor body, so both buttons
	 * exist by the time initialize wires them.
	 */
	private JVButton yesButton_ = new JVButton(vrts.LocalizedConstants.BT_Yes);
	private JVButton noButton_ = new JVButton(vrts.LocalizedConstants.BT_No);
	private boolean choice_;
	private Window parent_;

	static 
	{
		// Loaded once for the class and shared by every dialog's warning label.
		warningImageIcon = new ImageIcon(vrts.LocalizedConstants.URL_GF_warning);
	}
}
