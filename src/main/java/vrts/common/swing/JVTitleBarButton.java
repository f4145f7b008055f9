package vrts.common.swing;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 *  A small, non-focusable button used in the title bar pane, showing one of
 *  the Look and Feel's internal frame icons depending on its button type.
 */

public class JVTitleBarButton
    extends JVButton {
  /**
   *  Used in constructor to indicate the button should be a maximize button.
   */
  public static final int TO_MAXIMIZE = 0;

  /**
   *  Used in constructor to indicate the button should be a minimize button.
   */
  public static final int TO_MINIMIZE = 1;

  /**
   *  Used in constructor to indicate the button should be a iconify button.
   */
  public static final int TO_ICONIFY = 2;

  /**
   *  Used in constructor to indicate the button should be a close button.
   */
  public static final int TO_CLOSE = 3;

  /**
   *  Set to Look and Feel's InternalFrame.maximizeIcon on class initialization.
   */
  public static final Icon maximizeIcon = UIManager.getIcon( "InternalFrame.maximizeIcon" );
  /**
   *  Set to Look and Feel's InternalFrame.minimizeIcon on class initialization.
   */
  public static final Icon minimizeIcon = UIManager.getIcon( "InternalFrame.minimizeIcon" );
  /**
   *  Set to Look and Feel's InternalFrame.iconifyIcon on class initialization.
   */
  public static final Icon iconifyIcon = UIManager.getIcon( "InternalFrame.iconifyIcon" );
  /**
   *  Set to Look and Feel's InternalFrame.closeIcon on class initialization.
   */
  public static final Icon closeIcon = UIManager.getIcon( "InternalFrame.closeIcon" );

  /**
   *  Listener for enclosing view pane property changes
   */
  private PropertyChangeListener propListener;

  /**
   *  Construct a JVTitleBarButton with a maximize icon and maximize tool tip
   *  text.
   */
  public JVTitleBarButton() {
    this( TO_MAXIMIZE );
  }

  /**
   *  Construct a JVTitleBarButton with a icon and tooltip text.
   *
   * @param  buttonType  Set to one of TO_MAXIMIZE, TO_MINIMIZE, TO_ICONIFY, or
   *      TO_CLOSE.
   */
  public JVTitleBarButton( final int buttonType ) {
    super();

    // Title bar buttons never take keyboard focus, so clicking them leaves focus in the view.
    setFocusable( false );

    setBorder( new EmptyBorder( 0, 0, 0, 0 ) );

    // by default, is not an active button
    this.putClientProperty( "paintActive", Boolean.FALSE );
    // paintActive follows the enclosing view pane's focus, so the button can be painted as active
    // only while its view has focus.
    this.propListener = new PropertyChangeListener() {
      public void propertyChange( PropertyChangeEvent pce ) {
        final String propname = pce.getPropertyName();
        if( propname.equals( "AbstractViewPane.viewFocusGained" ) ) {
          JVTitleBarButton.this.putClientProperty( "paintActive", Boolean.TRUE );
        } else if( propname.equals( "AbstractViewPane.viewFocusLost" ) ) {
          JVTitleBarButton.this.putClientProperty( "paintActive", Boolean.FALSE );
        }
      }
    };
    setButtonType( buttonType );
  }

  /**
   *  Add the property listener.
   */
  public void addNotify() {
    super.addNotify();
    // The listener can only be attached once the button is in a hierarchy that has an enclosing
    // view pane; a button outside any view pane never gets focus updates.
    AbstractViewPane vp = getEnclosingViewPane();
    if( vp != null ) {
      vp.addPropertyChangeListener( this.propListener );
    }
  }

  /**
   *  Remove the property listener.
   */
  public void removeNotify() {
    // The view pane is looked up before super.removeNotify, while the parent chain is still in
    // place, so the listener can be removed.
    AbstractViewPane vp = getEnclosingViewPane();
    if( vp != null ) {
      vp.removePropertyChangeListener( this.propListener );
    }
    super.removeNotify();
    // Once detached, the button goes back to inactive, so it does not keep stale focus painting
    // when added elsewhere.
    this.putClientProperty( "paintActive", Boolean.FALSE );
  }

  /**
   *  Get the view pane enclosing this title button.
   */
  private AbstractViewPane getEnclosingViewPane() {
    Component c = getParent();
    while( c != null && !( c instanceof AbstractViewPane ) ) {
      c = c.getParent();
    }
    // The result is null when no ancestor is an AbstractViewPane.
    return (AbstractViewPane)c;
  }

  /**
   *  Set the button type of this title bar button.
   *
   * @param  buttonType  TO_MAXIMIZE, TO_MINIMIZE, TO_ICONIFY, or TO_CLOSE
   */
  public void setButtonType( final int buttonType ) {
    // An unknown type leaves the icon and tooltip unchanged.
    switch( buttonType ) {
    case TO_MAXIMIZE:
      setIcon( maximizeIcon );
      setToolTipText( vrts.LocalizedConstants.TT_Maximize );
      break;
    case TO_MINIMIZE:
      setIcon( minimizeIcon );
      setToolTipText( vrts.LocalizedConstants.TT_Minimize );
      break;
    case TO_ICONIFY:
      setIcon( iconifyIcon );
      setToolTipText( vrts.LocalizedConstants.TT_Iconify );
      break;
    case TO_CLOSE:
      setIcon( closeIcon );
      setToolTipText( vrts.LocalizedConstants.TT_Close );
      break;
    }
  }
}
