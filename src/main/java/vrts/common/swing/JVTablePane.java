package vrts.common.swing;

import java.awt.datatransfer.Transferable;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.AccessibleContext;
import javax.print.DocFlavor;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import vrts.common.swing.table.AbstractTableCellRendererDecorator;
import vrts.common.swing.table.SortedTableHeaderRendererDecorator;
import vrts.common.swing.table.TableColumnFilter;
import vrts.common.swing.table.TableMap;
import vrts.common.swing.table.TableSortAction;
import vrts.common.swing.table.TableSortController;
import vrts.common.swing.table.TableSorter;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.PrintCapable;

/**
 *  The JVTablePane adds ViewPaneBordering and built-in sorting (if enabled) to
 *  a JTable.
 */

public class JVTablePane
    extends AbstractViewPane
    implements CustomPopupMenuTarget, PrintCapable, Exportable {
  /** The enclosed table. Set when createView is called, i.e. in the constructor */
  private JVTable table;

  /** The scrollpane enclosing the table */
  private JScrollPane scrollPane;

  /**
   *  Set by setSortModel, when the table is sortable.
   */
  private TableSorter sorter;

  /**
   *  Controller of the table sorter; set by setSortModel.
   */
  private TableSortController sortController;

  /**
   *  The sort action offered in this pane's popup menu.
   */
  private TableSortAction sortAction;

  /**
   *  Built-in popup menu components, created in createView by
   *  createBuiltInPopupMenuComponents.
   */
  private JComponent[] builtInPopupMenuComponents;

  private JVPopupMenu popupMenu;

  private boolean mouseArmed = false;

  /**
   *  Custom Popup menu components set by the user: these are placed before the
   *  built-in components in the popup menu.
   */
  private JComponent[] customPopupMenuComponents;

  private TitleBarListener titleBarListener;

  /**
   * Keeps the table's accessible name in step with the title bar text, because the title bar
   * serves as the table's visible label.
   */
  class TitleBarListener implements PropertyChangeListener {
    public void propertyChange(final PropertyChangeEvent evt) {
      final String prop = evt.getPropertyName();

      if (prop.equals("JVTitleBarPane.titleText") || prop.equals("JVTitleBarPane.subTitleText")) {
        final AccessibleContext acon = table.getAccessibleContext();
        if (acon != null) {
          final JVTitleBarPane tbp = getTitleBarPane();
          final String title = tbp.getTitleText();
          final String subtitle = tbp.getSubTitleText();
          String accName;
          // A blank subtitle leaves just the title, so the accessible name does not end with an
          // empty format part.
          if (subtitle == null || subtitle.trim().length() <= 0) {
            accName = title;
          } else {
            accName = Util.format(LocalizedConstants.FMT__Table_Title_SubTitle_, new String[] { title, subtitle });
          }
          acon.setAccessibleName(accName);
        }
      }
    }
  }

  /**
   *  Create a sortable JVTablePane given the requested TableModel.
   */
  public JVTablePane( final TableModel model ) {
    // Sorting is on by default.
    this( model, true );
  }

  /**
   *  Create a JVTablePane given the requested TableModel, and whether or not
   *  the table should be sortable (i.e. if it should have a pausable
   *  sortController on it)
   */
  public JVTablePane( final TableModel model, final boolean sortable ) {
    super();
    // createView sets the table field, so it must run before setFocusTarget uses it.
    setView( createView( model, sortable ) );
    setFocusTarget( table );
  }

  /**
   *  Create a sortable JVTablePane with a null model.
   */
  public JVTablePane() {
    this( null );
  }

  /**
   * @return JVTable
   */
  public JVTable getTable() {
    return table;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  /**
   *  Return true if this table pane is currently sortable.
   */
  public boolean isSortable() {
    return sortController != null && sortController.isSortable();
  }

  /**
   *  Turn sorting on or off.
   */
  public void setSortable( final boolean sortable ) {
    if( sortController != null ) {
      sortController.setSortable( sortable );
    }
  }

  /**
   *  Pause sorting until resumeSort is called.
   */
  public void pauseSort() {
    if( sortController != null )
      sortController.pauseSort();
  }

  /**
   *  Resume sorting.
   */
  public void resumeSort() {
    if( sortController != null )
      sortController.resumeSort();
  }

  public void insertTableMap( final TableMap addedMap, final TableMap locationMap ) {
    // The added map takes over the location map's current source, then the location map reads
    // through the added map. Swapping these two steps would leave the added map wired to itself.
    addedMap.setModel( locationMap.getModel() );
    locationMap.setModel( addedMap );
  }

  /**
   *  Convenience to invoke 'insertTableMap' with a new TableColumnFilter in the
   *  location of the existing TableModel (which, in this case, should be a
   *  TableSorter). Alternatively you can just create your own, set the Map's
   *  actual model, add your behavior, and setModel on the table to this
   *  map directly.
   */
  public TableColumnFilter insertColumnFilter() throws IllegalStateException {
    final TableModel current = table.getModel();
    // A filter can only be inserted below a TableSorter. A pane built unsortable, or one whose
    // model was replaced, has no such sorter and gets the exception.
    if( current instanceof TableSorter ) {
      final TableColumnFilter filter = new TableColumnFilter();
      filter.setColumnMediator( table.getColumnMediator() );
      insertTableMap( filter, (TableMap)current );
      return filter;
    } else {
      throw new IllegalStateException(
        "Attempting to insert column filter, but couldn't find insert "
              + "point (TableSorter model doesn't exist)" );
    }
  }

  /**
   *  Set the table *title* text (shorthand for calling super
   *  setTitleText).
   */
  public void setTableTitleText( final String text ) {
    super.setTitleText( text );
  }

  /**
   *  Set the table title text (shorthand for calling super setTitleText).
   */
  public void setTableTitleText( final String text, final boolean setNameAndDescription ) {
    super.setTitleText( text, setNameAndDescription );
  }

  /**
   *  Returns the title text of the title bar pane.
   */
  public String getTableTitleText() {
    return getTitleBarPane().getTitleText();
  }

  public Transferable getTransferable() {
    return table.getTransferable();
  }

  public boolean isExportable() {
    return table.isExportable();
  }

  /**
   *  Shorthand for calling <TT>table.isPrintCapable()</TT>.
   */
  public boolean isPrintCapable() {
    return table.isPrintCapable();
  }

  /**
   *  Shorthand for calling table.getDocFlavor().
   */
  public DocFlavor getDocFlavor() {
    return table.getDocFlavor();
  }

  /**
   *  Shorthand for calling table.getPrintData( pageFormat ).
   */
  public Object getPrintData( final PageFormat pageFormat ) {
    return table.getPrintData( pageFormat );
  }

  /**
   *  Returns the sort action, lazily creating it if necessary.
   */
  public TableSortAction getSortAction() {
    // The action stays null when the pane has no sortController, and then creation is retried on
    // every call.
    if( sortAction == null ) {
      sortAction = createSortAction();
    }
    return sortAction;
  }

  /**
   *  Create the sort action based on the sortController.
   */
  protected TableSortAction createSortAction() {
    TableSortAction action = null;
    if( sortController != null ) {
      action = new TableSortAction( sortController );
    }
    return action;
  }

  /**
   *  Factory method for creating the table (from a model).
   */
  protected JVTable createTable( final TableModel model ) {
    return new JVTable( model );
  }

  /**
   *  Factory method for creating the scroll pane.
   */
  protected JVScrollPane createScrollPane( final JVTable table ) {
    return new JVScrollPane( table );
  }

  /**
   *  Set custom popup menu items from an Object array. Strings and Actions
   *  become menu items, JComponents are used as they are, and anything else
   *  becomes a menu item with its string form. A null or empty array clears
   *  the custom components.
   */
  public void setCustomPopupMenuObjects( final Object[] menuItems ) {
    JComponent[] menuComponents = null;

    if( menuItems != null && menuItems.length > 0 ) {
      final int length = menuItems.length;
      menuComponents = new JComponent[ length ];

      for( int i = 0; i < length; i++ ) {
        final Object item = menuItems[ i ];
        JComponent menuComponent;
        if( item instanceof String ) {
          menuComponent = new JVMenuItem( (String)item );
        } else if( item instanceof Action ) {
          menuComponent = new JVMenuItem( (Action)item );
        } else if( item instanceof JMenuItem ) {
          // A JMenuItem is used as it is rather than wrapped; this case yields the same result as
          // the JComponent case below.
          menuComponent = (JMenuItem)item;
        } else if( item instanceof JComponent ) {
          menuComponent = (JComponent)item;
        } else {
          //  fallback - just assume it can be turned into a reasonable String.
          menuComponent = new JVMenuItem( item.toString() );
        }
        menuComponents[ i ] = menuComponent;
      }
    }
    setCustomPopupMenuComponents( menuComponents );
  }

  /**
   *  Customize popup menu and rebuild built in components
   *
   * @param  menuComponents  the components to display in this table's popup menu
   */
  public void setCustomPopupMenuComponents( final JComponent[] menuComponents ) {
    customPopupMenuComponents = menuComponents;

    // The existing menu is emptied and reused, so listeners armed on it stay valid.
    if( popupMenu != null )
      popupMenu.removeAll();
    if( popupMenu == null ) {
      popupMenu = new JVPopupMenu();
    }

    initializePopupMenu( popupMenu );
  }

  /**
   *  Template method for any built-in components that should be loaded into the
   *  popup menu. Default implementation adds a menu item based on the sort
   *  action if it exists.
   */
  protected JComponent[] createBuiltInPopupMenuComponents() {
    JComponent[] builtInMenuComponents = null;
    // Note: not all subclasses will have a sortAction
    if( sortAction != null ) {
      builtInMenuComponents = new JComponent[] {
          new JVMenuItem( sortAction ),
      };
    } else {
      builtInMenuComponents = new JComponent[] {
      };
    }
    return builtInMenuComponents;
  }

  /**
   *  Creates and initializes the popup menu if there are any built-in or
   *  custom components; returns <TT>null</TT> otherwise.
   */
  private JVPopupMenu createPopupMenu() {
    JVPopupMenu menu = null;

    // If neither set has entries, no menu is made. A later setCustomPopupMenuComponents call still
    // creates one.
    if( ( builtInPopupMenuComponents != null && builtInPopupMenuComponents.length > 0 )
        || ( customPopupMenuComponents != null && customPopupMenuComponents.length > 0 ) ) {
      menu = new JVPopupMenu();
      initializePopupMenu( menu );
    }
    return menu;
  }

  /**
   *  Adds the custom and built-in components to the pop-up menu.
   */
  private void initializePopupMenu( final JVPopupMenu menu ) {
    boolean didCustom = false;
    if( customPopupMenuComponents != null ) {
      didCustom = customPopupMenuComponents.length > 0;
      for( int i = 0; i < customPopupMenuComponents.length; i++ ) {
        menu.add( customPopupMenuComponents[ i ] );
      }
    }
    if( builtInPopupMenuComponents != null ) {
      // The separator goes in only when both the custom and the built-in groups are non-empty. For
      // example, 2 custom and 1 built-in give item, item, separator, sort.
      if( builtInPopupMenuComponents.length > 0 && didCustom ) {
        // add a separator if there was at least one custom component
        menu.add( new JPopupMenu.Separator() );
      }
      for( int i = 0; i < builtInPopupMenuComponents.length; i++ ) {
        menu.add( builtInPopupMenuComponents[ i ] );
      }
    }
    menu.pack();
    // arm the mouse listeners if not yet armed
    if( !mouseArmed ) {
      menu.armMouse( (CustomPopupMenuTarget)this );
    }
  }

  /**
   *  Package private.
   */
  JComponent createView( final TableModel model, final boolean sortable ) {
    table = createTable( model );
    if( sortable ) {
      // The order matters: setSortModel creates the sortController, which setSortable, the header
      // renderer and createSortAction all need.
      setSortModel();
      setSortable( true );
      setTableHeaderRenderer();
      sortAction = createSortAction(); // dependent upon sortController
    }
    table.getTableHeader().addMouseListener( getClickToFocusListener() );

    setTitleBarPane( new JVTitleBarPane() );
    getTitleBarPane().setVisible( false );

    table.setEnabledRightClickSelection( true );

    scrollPane = createScrollPane( table );
    scrollPane.getViewport().addMouseListener( getClickToFocusListener() );

    // This must run after the sort action exists, so that the sort item is included in the default
    // built-ins.
    builtInPopupMenuComponents = createBuiltInPopupMenuComponents();
    popupMenu = createPopupMenu();

    return scrollPane;
  }

  /**
   *  Arms the given popup menu on the table and the scroll pane's viewport.
   */
  public void armMouse( final JVPopupMenu menu ) {
    menu.armMouse( table );
    menu.armMouse( scrollPane.getViewport() );
    mouseArmed = true;
  }

  /**
   *  Disarms the given popup menu on the table and the scroll pane's viewport.
   */
  public void disarmMouse( final JVPopupMenu menu ) {
    menu.disarmMouse( table );
    menu.disarmMouse( scrollPane.getViewport() );
    mouseArmed = false;
  }

  /**
   *  Wraps an existing model from this table pane with the JVSwing sorter.
   */
  protected void setSortModel() {
    final TableModel model = table.getModel();
    sorter = new TableSorter( model );
    // The sorter now wraps the original model. Later table.getModel() calls return the sorter,
    // which insertColumnFilter relies on.
    table.setModel( sorter );
    sortController = new TableSortController( table );
    sorter.setController( sortController );
    // Header arrows show the sort direction, so any controller property change repaints the
    // header.
    sortController.addPropertyChangeListener( new PropertyChangeListener() {
      public void
          propertyChange( final PropertyChangeEvent evt ) {
        // repaint the set sort direction (if any)
        final JTableHeader header = table.getTableHeader();
        if( header != null ) {
          header.repaint();
        }
      }
    } );
  }

  /**
   *  Replaces an existing header cell renderer with the sorted table header cell
   *  renderer.
   */
  protected void setTableHeaderRenderer() {
    final JTableHeader header = table.getTableHeader();
    if( header != null ) {
      final TableCellRenderer renderer = header.getDefaultRenderer();
      // The renderer is replaced only when the current one is a decorator around a
      // DefaultTableCellRenderer; otherwise the header keeps its renderer and shows no sort marks.
      if( renderer instanceof AbstractTableCellRendererDecorator ) {
        final TableCellRenderer realRenderer = ( (AbstractTableCellRendererDecorator)renderer ).getRealRenderer();
        if( realRenderer instanceof DefaultTableCellRenderer ) {
          header.setDefaultRenderer(
            new SortedTableHeaderRendererDecorator( 
              (DefaultTableCellRenderer)realRenderer, 
              sortController ) ); 
          // last arg may be null!
        }
      }
    }
  }

  /**
   * Since the JVTitleBarPane's title text is meant to serve as the accessible
   * name for the table, we've got to make sure that accessible name doesn't get
   * wiped out when a new title bar pane is set.  
   */
  public void setTitleBarPane( JVTitleBarPane pane ) {
    // The listener is removed from the old pane before it is replaced, so the old pane can no
    // longer rename the table.
    if (titleBarListener != null) {
      getTitleBarPane().removePropertyChangeListener( titleBarListener );
      titleBarListener = null;
    }
    super.setTitleBarPane( pane ); // may be null
    if (pane != null) {
      titleBarListener = new TitleBarListener();
      pane.addPropertyChangeListener( titleBarListener );
    } else { 
      // With no title bar, the accessible name is cleared so it does not keep a stale title.
      final AccessibleContext acon = table.getAccessibleContext();
      if (acon != null) {
        acon.setAccessibleName( null );
      }
    }
  }

  /**
   *  Override so that we can update the ui of the sorted header renderer (only
   *  needed when the look and feel changes).
   */
  public void updateUI() {
    super.updateUI();
    if( table != null ) {
      final JTableHeader tableHeader = table.getTableHeader();
      if( tableHeader != null ) {
        final TableCellRenderer headerRenderer = tableHeader.getDefaultRenderer();
        // The sorted decorator holds a renderer the header does not know about, so it has to be
        // told about the look and feel change itself.
        if( headerRenderer instanceof SortedTableHeaderRendererDecorator ) {
          ( (SortedTableHeaderRendererDecorator)headerRenderer ).updateUI();
        }
      }
    }
  }
}
