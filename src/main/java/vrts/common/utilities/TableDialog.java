package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import vrts.LocalizedConstants;
import vrts.common.swing.JVScrollPane;
import vrts.common.swing.JVTable;
import vrts.common.utilities.framework.BaseDialog;

/**
 * This class displays a Dialog box with a header line, a (scrollable) JTable, an OK button,
 * an optional Cancel button and an optional "Don't show me again" flag.
 * <P>
 * The contents of the JTable are determined by the data that is passed in.  If the data
 * passed in is an instance of the <code>vrts.common.utilities.TableDialogRowValue</code>
 * interface, then the <code>getTableDialogColumnValue()</code> method is called to
 * retrieve the contents of each row that is displayed.
 * <p>
 * If the object itself is not an <code>TableDialogRowValue</code>, then the <b>first</b>
 * column is set to the item itself, and the other columns are set to null.
 * If the contents of the other columns are desired, the <code>getTableDialogColumnValue()</code>
 * method can be overridden in a subclass to provide that functionality.
 */
public class TableDialog extends BaseDialog {
	
	/**
	 * The values match the SwingConstants alignment numbers CENTER=0, LEFT=2, RIGHT=4.
	 */
	public static final int 		LEFT	= 2,
		   							RIGHT	= 4,
		   							CENTER	= 0;
		   
	
	/**
	 * Loaded once when the class is initialized and shared by every dialog that uses the default
	 * image.
	 */
	public static final Image DEFAULT_IMAGE
		= Util.getImage(LocalizedConstants.URL_GF_warning);

	// These construction parameters are sometime defaulted
	private ActionListener			actionListener_			= null;
	
	private String					tableHeaders_[]			= null;

    // Optional gui elements
	private	JCheckBox 				dontShowMeAgainCheckbox_= null;    
	
	// The text area displays title information above the table
	private MultilineImagePanel textLabel_;
	
	// The table is contained within the main panel
	private JPanel					mainPanel_;
	protected JVTable				dialogTable_			= null;
	private DefaultTableModel		dialogTableModel_		= null;
	
	private Window					parentWindow_			= null;

	private boolean		 			showDontShowMeAgain_;

	// Debugging constants
	private static final int 	DEFAULT_DEBUG_LEVEL   = 16;
	private static final int 	WARNING_DEBUG_LEVEL   = 1;

	// Visual constants
	private static final int PADDING = 20;
	private static final int VERTICAL_GAP = 15;

	/**
         * Constructor with default buttons and no action listener.
         * 
         * @param owner dialog to set as the parent
         * @param title title of a dialog
         * @param image image to be used for a label
         * @param text text to be displayed above the components in a dialog
         * @param tableHeaders names for each column
         * @param showDontShowMeAgain whether "don't show me again" button is to be used
         */
        public TableDialog(Dialog owner, String title,
                        Image image, String text, String[] tableHeaders,
                        boolean showDontShowMeAgain) {
                this(owner, title, image, text, tableHeaders, showDontShowMeAgain,
                                null);
        }
		
	/**
	 * Constructor with rows up to 10 and columns to the width of the dialog.
	 *  
	 * @param owner frame to set as the parent
	 * @param title title of a dialog
	 * @param image image to be used for a label
	 * @param text text to be displayed above the components in a dialog
	 * @param tableHeaders names for each column
	 * @param showDontShowMeAgain whether "don't show me again" button is to be used
	 * @param actionListener listener to be called after OK or CANCEL buttons are
	 * pressed, with the actionPerformed event passed in
	 * @param rowSelectable whether choosing a row is permitted.
	 */
	public TableDialog(Frame owner, String title,
		Image image, String text, String[] tableHeaders,
		boolean showDontShowMeAgain, ActionListener actionListener,
		boolean rowSelectable)
	{
		// The dialog is always modal, and the listener is handed to BaseDialog as well as kept in
		// actionListener_.
		super(owner, title, true, actionListener);
		init(owner, image, text, tableHeaders,
			showDontShowMeAgain, actionListener, rowSelectable);
	}


	/**
	 * Sets up the Dialog.
	 *
	 * @param owner An instance of <code>java.awt.Dialog</code> to be used a parent
	 * @param title A string which will appear on the title bar of the dialog box
	 *
	 * @param image image to be used for a label
	 * 
	 * @param text A string that will appear in the bold header of the dialog
	 *
	 * @param tableHeaders A <code>String[]</code> array of headers for each of the columns of the JTable
	 *
	 * @param showDontShowMeAgain If true, a check box labeled "Don't show me again" is added
	 * to the dialog box.
	 *
	 * @param actionListener An interface with which the dialog can communicate user
	 * interactions back to the caller.
	 *
	 * @param rowSelectable whether choosing a row is permitted.
	 *
	 * @see #getDontShowMeAgain
	 */
	public TableDialog(Dialog owner, String title,
		Image image, String text, String[] tableHeaders,
		boolean showDontShowMeAgain, ActionListener actionListener,
		boolean rowSelectable)
	{
		super(owner, title, true, actionListener);
		init(owner, image, text, tableHeaders,
			showDontShowMeAgain, actionListener, rowSelectable);
	}


	/**
	 * Same as polymorphic contructor with parent dialog, but with the default
	 * image and no action listener.
	 *
	 * @param owner An instance of <code>java.awt.Dialog</code> to be used as a parent
	 *
	 * @param title A string which will appear on the title bar of the dialog box
	 *
	 * @param text A string that will appear in the bold header of the dialog
	 *
	 * @param tableHeaders A <code>String[]</code> array of headers for each of the columns of the JTable
	 *
	 * @param showDontShowMeAgain If true, a check box labeled "Don't show me again" is added
	 * to the dialog box.
	 *
	 * @see #getDontShowMeAgain
	 */
	public TableDialog(Dialog owner, String title, String text,
		String[] tableHeaders, boolean showDontShowMeAgain)
	{
		this(owner, title, DEFAULT_IMAGE, text, tableHeaders,
			showDontShowMeAgain);
	}


	/**
	 * Same as polymorphic contructor with parent dialog, but with an action listener.
	 *
	 * @param owner An instance of <code>java.awt.Dialog</code> to be used as a parent
	 *
	 * @param title A string which will appear on the title bar of the dialog box
	 *
	 * @param image image to be used for a label
	 * 
	 * @param text A string that will appear in the bold header of the dialog
	 *
	 * @param tableHeaders A <code>String[]</code> array of headers for each of the columns of the JTable
	 *
	 * @param showDontShowMeAgain If true, a check box labeled "Don't show me again" is added
	 * to the dialog box.
	 *
	 * @param actionListener An interface with which the dialog can communicate user
	 * interactions back to the caller.
	 *
	 * @see #getDontShowMeAgain
	 */
	public TableDialog(Dialog owner, String title,
		Image image, String text, String[] tableHeaders,
		boolean showDontShowMeAgain, ActionListener actionListener)
	{
		this(owner, title, image, text, tableHeaders, showDontShowMeAgain,
			actionListener, false);
	}


	/**
         * Constructor displaying warning icon.
         * 
         * @param owner frame to set as the parent
         * @param title title of a dialog
         * @param text text to be displayed above the components in a dialog
         * @param tableHeaders names for each column
         */
	public TableDialog(Frame owner, String title, String text,
			String[] tableHeaders)
		{
			this(owner, title, DEFAULT_IMAGE, text, tableHeaders,
				false, null, false);
		}
		
	/**
         * Constructor displaying warning icon.
         * 
         * @param owner dialog to set as the parent
         * @param title title of a dialog
         * @param text text to be displayed above the components in a dialog
         * @param tableHeaders names for each column
         */
	public TableDialog(Dialog owner, String title, String text,
			String[] tableHeaders)
		{
			this(owner, title, DEFAULT_IMAGE, text, tableHeaders,
				false, null, false);
		}
	
	/**
	 * The two constructors that take all parameters call this method.
	 *
	 * @param owner An instance of <code>java.awt.Window</code> to be used as a parent
	 *
	 * @param image Image to be displayed in the dialog
	 * 
	 * @param text A string that will appear in the bold header of the dialog
	 *
	 * @param tableHeaders A <code>String[]</code> array of headers for each of the columns of the JTable
	 *
	 * @param showDontShowMeAgain If true, a check box labeled "Don't show me again" is added
	 * to the dialog box.
	 *
	 * @param actionListener An interface with which the dialog can communicate user
	 * interactions back to the caller.
	 *
	 * @param rowSelectable If true, one or multiple rows in the table can be selected.
	 * <p>
	 *
	 * @see #getDontShowMeAgain
	 */
	private void init(Window owner, Image image,
		String text, String[] tableHeaders,
		boolean showDontShowMeAgain, ActionListener actionListener,
		boolean rowSelectable)
	{
		actionListener_			= actionListener;
		parentWindow_			= owner;

		// Must be set before createSouthPanel, which reads it to decide whether to create the
		// check box.
		showDontShowMeAgain_	= showDontShowMeAgain;

		// Must be set before addTableToDialog, because createTable and autoAdjust read
		// tableHeaders_; a null array makes autoAdjust throw.
		tableHeaders_			= tableHeaders;
		
		this.setLayout(new BorderLayout());
		mainPanel_ = new JPanel(new BorderLayout(0, VERTICAL_GAP));
		mainPanel_.setBorder(new EmptyBorder(new Insets(PADDING ,PADDING,
			PADDING, PADDING)));		
		textLabel_ = createHeaderLabel(image, text);
		mainPanel_.add(textLabel_, BorderLayout.NORTH);
		
		// The south panel is built before the table, because it creates okButton_ and the default
		// button that setVisible uses.
		mainPanel_.add(createSouthPanel(rowSelectable), BorderLayout.SOUTH);
		
		addTableToDialog(rowSelectable);
		this.add(mainPanel_, BorderLayout.CENTER);
		pack();
	}

        /**
         * Returns null, not FALSE, when the dialog was built without the check box, so callers can
         * tell "not offered" apart from "not ticked".
         */
        public Boolean getDontShowMeAgain()
        {
            Boolean b;
            if(dontShowMeAgainCheckbox_ != null)
                b = new Boolean(dontShowMeAgainCheckbox_.isSelected());
            else
            {
                b = null;
            }
            return b;
        }

	/**
	 * Sets the text in the Dialog Box.  This doesn't change the text in the JTable.
	 */
	public void setText(String text)
		{ textLabel_.setLongText(text); }


	/**
	 * Sets the visibility of this dialog.
	 *
	 * @param newVisible the new visibility of this component
	 */
	public void setVisible(boolean newVisible)
	{
		try
		{
		if(newVisible)
		{
			// While the box is ticked, showing is skipped entirely, but hiding always goes
			// through.
			debugPrint("setVisible(" + newVisible + "): dontShowMeAgain() = " +
				dontShowMeAgain());
			if(dontShowMeAgain())
				return;

			// Center the window
			Window parent = getWindow();
			if(null != parent)
				this.setLocationRelativeTo(parent);

			// Relies on okButton_ created by createButtonPanel in createSouthPanel; if it is null
			// the exception is caught below and the dialog is not shown.
			okButton_.requestFocus();
			setDefaultButton(okButton_);
		}
		super.setVisible(newVisible);
                } catch (Exception e) { e.printStackTrace(Debug.out);}
	}


	/**
	 * This method is called to handle the case when an ActionEvent gets
	 * fired for the OK button.  If an action event has been signed up for,
	 * it gets reported to that action listener; otherwise the dialog just
	 * gets hidden.
	 */
	protected void okButton_clicked()
	{
		// With a listener, the listener decides whether to hide the dialog; without one, OK always
		// hides it.
		if(null != actionListener_)
			fireOkButtonClicked();
		else
			setVisible(false);
	}



	/**
         * This method adds a JTable to the main panel. Modify
         * this to change the style of the table
	 */
        private void addTableToDialog(boolean rowSelectable) {
                JPanel tablePanel = createTable(rowSelectable);
                mainPanel_.add(tablePanel, BorderLayout.CENTER);
                pack();
        }

	private JPanel createTable(boolean rowSelectable) {
	    JPanel p = new JPanel();
            p.setLayout(new BorderLayout());
            
            // Create a non-editable table model.
            dialogTableModel_ = new DefaultTableModel(tableHeaders_, 10) {
		// No cell can be edited, whatever rowSelectable says.
		public boolean isCellEditable(int row, int col) {
		    return false;
                }
	    };
            dialogTable_ = new JVTable(dialogTableModel_);
            
            // Set column width to fill dialog box
            autoAdjust();

	    // True allows user to choose more than one row at once (ctrl for
	    // non-contiguous selection). Based on parameter passed in.
            dialogTable_.setRowSelectionAllowed(rowSelectable);
            
            // The column selection is not allowed
            dialogTable_.setColumnSelectionAllowed(false);

            // Create a scrollpane with border
            JVScrollPane scrollpane
                = new JVScrollPane(dialogTable_);
	    // The border is placed outside the scroll pane's own border and is tied to the table's
	    // focus.
	    FocusedLineBorder lb =
                new FocusedLineBorder(getBackground(), dialogTable_, scrollpane);
            scrollpane.setBorder(
                new CompoundBorder(lb, scrollpane.getBorder()));

	    // Added to scroll the scrollpane
            scrollpane.setPreferredSize(new Dimension(500, 200));
            p.add(scrollpane, BorderLayout.CENTER);
	    return p;
	}
        
	
	private MultilineImagePanel createHeaderLabel(Image icon, String text)
		{
                    // A 10-pixel gap is used only when there is an icon; with no icon the gap is
                    // 0.
                    MultilineImagePanel t = new MultilineImagePanel(icon, text, (icon != null) ? 
                                                           10 : 0);
                    t.setBorderStyle(0);
			
			return t;
		}


	/**
	 * False when there is no check box, so such dialogs always show and accept rows.
	 */
	private boolean dontShowMeAgain()
		{ return (null != dontShowMeAgainCheckbox_ &&
				dontShowMeAgainCheckbox_.isSelected()); }


	private Window getWindow()
	{
		if(null == parentWindow_)
		{
			Component parent = getParent();
			// The parent is searched for only while parentWindow_ is null. Once a window is found
			// it is cached; a null result is searched for again on the next call.
			// Walk up the containment hierarchy to the enclosing window
			while(parent != null && !(parent instanceof Window))
			{
				parent = parent.getParent();
			}
			parentWindow_ = (Window)parent;
		}
		return parentWindow_;
	}


	/**
	 * Replaces every row, including the 10 initial empty ones.
	 */
	public void setData(Enumeration elements) {
		populateTable(elements, true);
	}
	
	
	/**
	 * Added this method to the TableDialog class to add a row to the table.  An example of when
	 * this functionality is useful is in the table window where there are "sub" rows.  For example,
	 * if you have a row in a JTable that has a file name, then you may have a secondary or "sub" row,
	 * which has the location of the file in it.  In this case, the secondary row would have
	 * null values in the "file name" column of the JTable.  Quite simply, this functionality
	 * will not work very well in this instance; therefore, you have to employ the use of the 
	 * <code>addRow</code> and <code>removeRows</code> methods to achieve the intended functionality.
	 * <p>
	 * @param aData The object to insert into the row
	 */
	public void addRows(Object[][] aData) {
		// Rows are dropped without notice when the dialog is hidden and the box is ticked.
		if (!isOkayToAddRow()) {
			return;
		}
		
		if (aData == null) {
			return;
		}
		
		for (int i = 0; i < aData.length; ++i) {
			// A null row inside aData is passed straight to the model.
			dialogTableModel_.addRow(aData[i]);
		}
	}


	/**
	 * Same as addRows except used when only a single row
	 * needs to be added.
	 */
	public void addRow(Object[] aData) {
		if (!isOkayToAddRow()) {
			return;
		}
		
		dialogTableModel_.addRow(aData);
	}


	/**
	 * Same as addRows except used when only a single row
	 * with a single value needs to be added.
	 */
	public void addRow(Object val) {
		try {
			if (!isOkayToAddRow()) {
				return;
			}
			
			// Only a warning is printed; the value goes into the first column and the other
			// columns are left empty.
			if (dialogTable_.getColumnCount() != 1) {
				debugPrint(WARNING_DEBUG_LEVEL, "populateTable(Object): WARNING - more than " +
					"one column in table");
			}
			dialogTableModel_.addRow(new Object[] { val });
                } catch (Exception e) { e.printStackTrace(Debug.out);}
	}


	/**
	 * Added this method to the TableDialog class to remove all rows from the JTable.  This
	 * method should be used in conjunction with the <code>addRows</code> method.
	 */
	public void removeRows() {
		// Also clears the 10 empty rows the model starts with.
		dialogTableModel_.setRowCount(0);
	}


	/**
	 * Adds a row to the table for each non-null element of the enumeration,
	 * optionally clearing the table first.
	 */
private void populateTable(Enumeration elements, boolean clearTable) {

	if (!isOkayToAddRow()) {
		return;
	}
	
	try {
		// Get the number of columns in the table
		int numberOfColumns = dialogTableModel_.getColumnCount();
		// One array is reused for every row. This relies on addRow copying the values into its own
		// vector, as DefaultTableModel does.
		Object [] rowValues = new Object[numberOfColumns];
						
		// Clean out the table if asked to.
		if(clearTable) {
			dialogTableModel_.setRowCount(0);
		}
		
		while (elements.hasMoreElements()) {
			// Get the next object from the enumeration
        	Object element = elements.nextElement();
        	// Null elements are skipped and do not add an empty row.
        	if (element == null) continue;

        	// Try to first get the object, and the test to see if it is a
        	// TableDialogRowValue instance....if not, we go into the catch
        	// block and treat the object as a column
        	try {
			    // If you make it through the cast, go for it
				TableDialogRowValue row = (TableDialogRowValue) element;
				for(int i = 0; i < numberOfColumns; i++) {
					rowValues[i] = row.getTableDialogColumnValue(i);
				}
        	} catch (ClassCastException x) {               
				// Objects that are not TableDialogRowValue go through the overridable method,
				// which by default fills only column 0.
				for (int i = 0; i < numberOfColumns; i++) {
					rowValues[i] = getTableDialogColumnValue(element, i);
				}
        	}
        	
        	// An exception part way through leaves the rows already added in the table, and the
        	// rest are not added.
        	dialogTableModel_.addRow(rowValues);
		}
	} catch (Exception e) { e.printStackTrace(Debug.out); }
}


	/**
	 * Override this method to provide the value for each column in the JTable.
	 * This method gets called for each object that is passed in via the enumeration
	 * to <code>setData</code> and is not a <code>TableDialogRowValue</code>.
	 * @param row the object in the row that is being displayed
	 * @param columnNumber 0-based column number
	 * @return this implementation of the method will return the object itself for columnNumber = 0,
	 * otherwise, it returns null.
	 */
	protected Object getTableDialogColumnValue(Object row, int columnNumber) {
		// Column 0 gets the object itself and every other column gets null.
		if (columnNumber == 0) {
			return row;
		} else {
			return null;
		}		
	}
	

	/**
         * Create the south panel containing the optional "don't show me again"
         * check box and the button panel.
         * 
         * @return Panel containing the check box and the buttons
         */
	private JPanel createSouthPanel(boolean rowSelectable) {
            JPanel southPanel = new JPanel();
            southPanel.setLayout(new GridBagLayout());
            
            // Put a check box at the bottom, if the used
            // wants this feature (set by "showDontSoMeAgain" flag)
            if (showDontShowMeAgain_) {
                dontShowMeAgainCheckbox_ = new JCheckBox(
                    LocalizedConstants.LB_Dont_show_again);
            }
        
            JPanel buttonPanel;
            if (!rowSelectable) {
                // Without row selection, only an OK button is shown; "none" leaves the other four
                // slots empty.
                buttonPanel = createButtonPanel("OK", "none", "none", "none", "none");
            } else
                buttonPanel = createButtonPanel(false, false);

            // Assumes both button panel variants provide a button named "OK".
            setDefaultButton(getButton("OK"));

            // Add the "dontShowMeAgain_" flag checkbox at the bottom
            // of the dialog which is an optional component.
            if(dontShowMeAgainCheckbox_ != null) {
                   // The check box sits at grid row 1, below the buttons at row 0, with a 15-pixel
                   // gap under it.
                   GUIHelper.addTo(southPanel, dontShowMeAgainCheckbox_, GridBagConstraints.SOUTH, 
                       GridBagConstraints.NONE, new Insets(0, 0, VERTICAL_GAP, 0), 1.0, 1.0,
                       0, 1);
            }

            GUIHelper.addTo(southPanel, buttonPanel, GridBagConstraints.SOUTHEAST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                    1.0, 0.0, 0, 0);
                    
            return southPanel;
	}

	private void autoAdjust() {
		// JTable uses JScrollPane's viewport, which set the size to bigger
		// when the number of rows is big, then the width would be set bigger
		// and cause scrollbar
		int cnt = tableHeaders_.length;
		double[] colWeights = new double[cnt];
		for (int i = 0; i < cnt; i++) {
			// The columns share the width equally, for example 4 headers give each a weight of
			// 0.25; zero headers give an empty array.
			colWeights[i] = 1.0 / (float) cnt;
		}
		dialogTable_.autoAdjustColumnsToViewportSize(colWeights);
	}

	/**
	 * Select all the row in the table
	 */
	public void selectAllRows() {
		// Select all the rows in the table
		if (dialogTable_.getRowSelectionAllowed()) {
			// Does nothing when the dialog was built without row selection.
			dialogTable_.selectAll();
		}
	}

	/**
	 * Get the value of row indices selected by user This method calls the
	 * JTable.getSelectedRows() method
	 */
	public int[] getSelectedRows() {
		return dialogTable_.getSelectedRows();
	}

	/**
	 * Determines if it is ok to add a row...check to see if the window is visible
	 * already or if we're asked to show the window.
	 * @return true if the window is visible or we want to see the window
	 */
	private boolean isOkayToAddRow() {
		// While visible, rows are always accepted, even if the box is ticked.
		return (isVisible() || !dontShowMeAgain());
	}
		
}
