package vrts.common.swing;

import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.Position;

import vrts.common.swing.table.DefaultTableDateTimeSearchCriteriaSelector;
import vrts.common.swing.table.DefaultTableNumberSearchCriteriaSelector;
import vrts.common.swing.table.DefaultTableSearchCriteriaSelector;
import vrts.common.swing.table.TableColumnFilter;
import vrts.common.swing.table.TableColumnLayoutAction;
import vrts.common.swing.table.TableFilterAction;
import vrts.common.swing.table.TableFindAction;
import vrts.common.swing.table.TableMap;
import vrts.common.swing.table.TableRowFilter;
import vrts.common.swing.table.TableRowMediator;
import vrts.common.swing.table.TableSearchClient;
import vrts.common.swing.table.TableSearchCriteriaSelector;
import vrts.common.swing.table.TableSearchOptions;
import vrts.common.swing.table.TableTextFinder;
import vrts.common.utilities.CardPanel;
import vrts.common.utilities.Util;

/**
 *  An extended TablePane container for the details (table) view of data rows,
 *  adding column layout, find and filter actions.
 *  <p>
 *  A JVTablePane is a relatively self-contained component and does not
 *  depend on installing within any other container. However, it does require implementing
 *  or delegating several actions (not provided here) to make the pane fully functional.
 *  Typically actions such as Sort, Filter, Find, and Column Layout can be delegated to
 *  current active view pane by enclosing these panes in a "stand-alone" window.
 *  An alternate solution is to integrate this as a component in an application  main window
 *  and to delegate these actions to the application's window.
 *	<br>
 *
 * @see         vrts.common.swing.JVTablePane
 * @see         vrts.common.swing.JVTable
 */
public class JVMultiViewPane
	extends JVTablePane
{
	//  Views
	private CardPanel viewPanel;
	//  Actions
	//  Repost actions for accessing underlying model
	private TableColumnLayoutAction columnLayoutAction;

	// Sort is implemented in the super class
	private TableFindAction findAction;
	private TableFilterAction filterAction;
	//  Misc
	private TableRowMediator rowMediator;
	private TableModelListener filterModelChangeListener;

	/**
	 *  Create with the given model
	 */
	public JVMultiViewPane(TableModel model)
	{
		super(model);
	}

	/**
	 *  Create empty
	 */
	public JVMultiViewPane()
	{
		super();
	}

	/**
	 *  Return the JScrollPane for the table
	 */
	public JScrollPane getDetailsViewScrollPane()
	{
		return super.getScrollPane();
	}

	// Drag and drop methods
	/**
	 * Used by drag-n-drop. 
	 */
	public Transferable getTransferable()
	{
		return super.getTransferable();
	}

	// Filter Related methods

	// The following pause and resume methods are intended to facilitate
	// "setType" type of methods for the derived class - these usually
	// involve a drastic change in the model, that if it's listening in,
	// it will be real busy for a while.
	public void pauseFilter()
	{
		rowMediator.pauseFilter();
	}

	public void resumeFilter()
	{
		rowMediator.resumeFilter();
	}

	/**
	 * Delegation methods - call the various delegating method in turn
	 */
	public void delegateActions(FindDelegatingAction find,
		ColumnLayoutDelegatingAction columnLayout, SortDelegatingAction sort,
		FilterDelegatingAction filter)
	{
		delegateFindAction(find);
		delegateColumnLayoutAction(columnLayout);
		delegateSortAction(sort);
		delegateFilterAction(filter);
	}

	/**
	 * Delegate the ColumnLayoutAction.
	 * @param columnLayout the Column Layout Delegating Action to delegate to
	 * @see ColumnLayoutDelegatingAction#addDelegate
	 */
	public void delegateColumnLayoutAction(
		ColumnLayoutDelegatingAction columnLayout)
	{
		if (columnLayout != null)
		{
			columnLayout.addDelegate(getColumnLayoutAction(),
				getTable());
		}
	}

	/**
	 * Delegate the SortAction.
	 * @param sort the Sort Delegating Action to delegate to
	 * @see SortDelegatingAction#addDelegate
	 */
	public void delegateSortAction(SortDelegatingAction sort)
	{
		if (sort != null)
		{
			sort.addDelegate(getSortAction(), getTable());
		}
	}

	/**
	 * Delegate the FindAction.
	 * @param find the FindDelegatingAction to delegate to
	 * @see FindDelegatingAction#addDelegate
	 */
	public void delegateFindAction(FindDelegatingAction find)
	{
		if (find != null)
		{
			find.addDelegate(getFindAction(), getTable());
		}
	}

	/**
	 * Delegate the FilterAction.
	 * @param filter the FilterDelegatingAction to delegate to
	 * @see FilterDelegatingAction#addDelegate
	 */
	public void delegateFilterAction(FilterDelegatingAction filter)
	{
		if (filter != null)
		{
			filter.addDelegate(getFilterAction(), getTable());
		}
	}

	// Actions
	public TableColumnLayoutAction getColumnLayoutAction()
	{
		if (columnLayoutAction == null)
		{
			columnLayoutAction = createColumnLayoutAction();
		}
		return columnLayoutAction;
	}

	private TableColumnLayoutAction createColumnLayoutAction()
	{
		return new TableColumnLayoutAction(getTable().getColumnMediator());
	}

	/**
	 * Get the FindAction class.
	 * @return The FindAction for this class
	 * @see TableFindAction
	 */
	public TableFindAction getFindAction()
	{
		if (findAction == null)
		{
			findAction = createFindAction();
		}
		return findAction;
	}

	private TableFindAction createFindAction()
	{
		return new TableFindAction(new FindSearchClient());
	}

	/**
	 * Get the FilterAction class.
	 * @return The FilterAction for this class
	 * @see TableFilterAction
	 */
	public TableFilterAction getFilterAction()
	{
		if (filterAction == null)
		{
			filterAction = createFilterAction();
		}
		return filterAction;
	}

	/**
	 * rowMediator is set in createTable, so this must not run before the table has been created.
	 */
	private TableFilterAction createFilterAction()
	{
		return new TableFilterAction(rowMediator);
	}

	/*
	 * Creates and inserts a row filter in the TableMap chain.
	 */
	private TableRowFilter insertRowFilter(TableMap tableMap)
	{
		TableRowFilter filter = new TableRowFilter();

		filter.setRowMediator(rowMediator);

		insertTableMap(filter, tableMap);

		rowMediator.addPropertyChangeListener(
			new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent event)
				{
					// Only "searchOptions" changes are handled. A non-null value means a filter is
					// applied, and null means it was cleared.
					if (event.getPropertyName().equals("searchOptions"))
					{
						processSearchOptionsPropertyChange(event);
					}
				}
			});
		return filter;
	}

	private void processSearchOptionsPropertyChange(PropertyChangeEvent event)
	{
		TableSearchOptions oldOptions =
			(TableSearchOptions) event.getOldValue();
		TableSearchOptions newOptions =
			(TableSearchOptions) event.getNewValue();

		// At most one model listener is kept. It is added when a filter is first applied and
		// removed when the filter is cleared, so the row count in the subtitle follows model
		// changes only while a filter is active.
		if (newOptions == null && filterModelChangeListener != null)
		{
			getTable().getModel().removeTableModelListener(
				filterModelChangeListener);
			filterModelChangeListener = null;
		}
		else if (newOptions != null && filterModelChangeListener == null)
		{
			filterModelChangeListener =
				new TableModelListener()
				{
					public void tableChanged(TableModelEvent event)
					{
						updateTableTitleFilterIndicator();
					}
				};
			getTable().getModel().addTableModelListener(
				filterModelChangeListener);
		}
		// The subtitle is refreshed on every options change, including a change from one filter to
		// another.
		updateTableTitleFilterIndicator();
	}

	/*
	 * Shows the filtered row count in the title bar while a filter is applied.
	 */
	private void updateTableTitleFilterIndicator()
	{
		JVTitleBarPane tableTitlePane =
			this.getTitleBarPane();
		if (tableTitlePane != null)
		{
			TableSearchOptions options = rowMediator.getSearchOptions();
			String text = "";

			// The subtitle is empty when no filter is applied.
			if (options != null)
			{
				text = getFilteredSubTitle();
			}
			tableTitlePane.setSubTitleText(text);
		}
	}

	private String getFilteredSubTitle()
	{
		Integer totalRows = new Integer(getTable().getRowCount());
		return
			Util.format(LocalizedConstants.FMT__Filter_Applied_, totalRows);
	}

	/**
	 * Configures the default TableSearchCriteriaSelectors.
	 */
	private void configureRowSearchDefaults()
	{
		JVTable table = getTable();
		table.setDefaultSearchCriteriaSelector(Object.class,
			new DefaultTableSearchCriteriaSelector());
		table.setDefaultSearchCriteriaSelector(Number.class,
			new DefaultTableNumberSearchCriteriaSelector());
		table.setDefaultSearchCriteriaSelector(Date.class,
			new DefaultTableDateTimeSearchCriteriaSelector());
	}

	/**
	 *	Sets a TableSearchCriteriaSelector for a specific Class.
	 */
	public void setDefaultSearchCriteriaSelector(Class columnType,
		TableSearchCriteriaSelector selector)
	{
		getTable().setDefaultSearchCriteriaSelector(columnType,
			selector);
	}

	/**
	 * Creates the popup menu components for this pane.
	 * Overrides the base class's version.
	 * @return An array of popup menu components
	 */
	protected JComponent[] createBuiltInPopupMenuComponents()
	{
		return
			new JComponent[]
			{
			// Column Layout Action
			new JVMenuItem(getColumnLayoutAction()),
			// Sort Section
			new JVMenuItem(getSortAction()),
			new JPopupMenu.Separator(),
			// Find and Filter sections
			new JVMenuItem(getFindAction()),
			new JPopupMenu.Separator(), new JVMenuItem(getFilterAction())};
	}

	// Overrides for JVTablePane
	/**
	 *	Helper method for constructor to create the JVTable and add it to the pane.
	 */
	protected JVTable createTable(TableModel model)
	{
		JVTable newTable = super.createTable(model);
		rowMediator = new TableRowMediator(newTable);

		// When the table model changes, autosize columns if no prefs exist.
		newTable.addPropertyChangeListener(
			new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent evt)
				{
					// When the table's model is replaced, columns are autosized again, but only if
					// no saved width preferences exist.
					if ("JVTable.dataModelChanged".equals(evt.getPropertyName()))
					{
						JVTable currentTable = getTable();
						if (!currentTable.columnWidthPreferencesExist())
						{
							currentTable.autoAdjustColumnsToViewportSize();
						}
					}
				}
			});

		// If no prefs exist, autosize the columns.
		if (!newTable.columnWidthPreferencesExist())
		{
			newTable.autoAdjustColumnsToViewportSize();
		}

		return newTable;
	}

	/**
	 * Creates the view.component.
	 * This method is called once during the pane
	 * setup sequence.
	 * @param model The TableModel to wrap in a JScrollPane
	 * @param sortable Passed on to the superclass.
	 */
	JComponent createView(TableModel model, boolean sortable)
	{
		// Order matters here. The column filter is inserted first, then the search defaults are
		// set, and then the row filter is placed on top of the column filter.
		JComponent superView = super.createView(model, sortable);

		// Show the TitleBar, used for the filter sub title
		JVTitleBarPane clientTitlePane = getTitleBarPane();
		clientTitlePane.setVisible(true);

		// Add the column filtering mechanism
		TableColumnFilter columnFilter = insertColumnFilter();

		configureRowSearchDefaults();
		// Add row filtering for Find and Filter on top of the column filter
		insertRowFilter(columnFilter);

		viewPanel = new CardPanel();
		viewPanel.add(superView);

		return viewPanel;
	}

	/*
	 * A TableSearchClient implementation.
	 */
	private class FindSearchClient
		implements TableSearchClient
	{
		private TableSearchOptions options;

		public JVTable getTable()
		{
			return JVMultiViewPane.this.getTable();
		}

		public void search(TableSearchOptions options, boolean findAll)
		{
			this.options = options;

			// Find All selects all the matching rows; otherwise the next
			// match after the current selection is selected.

			int viewRows[];
			JVTable table = getTable();
			// With no comparators the search does nothing and the current selection is left
			// unchanged.
			int comparatorCount = this.options.getComparatorCount();

			if (comparatorCount > 0)
			{
				if (findAll)
				{
					viewRows = TableTextFinder.findAllMatchingViewRows(this);
				}
				else
				{
					// The search starts just after the current selection. With no selection,
					// getSelectedRow is -1, so the search starts at row 0; after the last row it
					// wraps to 0.
					int startRow = table.getSelectedRow() + 1;
					if (startRow < 0 || startRow >= table.getRowCount())
					{
						startRow = 0;
					}
					int row =
						TableTextFinder.findNextMatchingViewRow(this, startRow,
							Position.Bias.Forward, true);
					if (row >= 0)
					{
						viewRows = new int[]
						{ row };
					}
					else
					{
						// No match clears the selection.
						viewRows = new int[0];
					}
				}
				table.setSelectedViewRows(viewRows);
			}
		}

		public TableSearchOptions getSearchOptions()
		{
			return options;
		}
	}

}
