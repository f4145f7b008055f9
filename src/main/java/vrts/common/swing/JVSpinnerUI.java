package vrts.common.swing;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSpinnerUI;
import javax.swing.plaf.metal.MetalScrollButton;

/**
 *  This UI adds a beep to the Spinner Component when the user is at either the
 *  top or bottom of the scrollable range displayed.
 */

public class JVSpinnerUI extends BasicSpinnerUI {
  /** Static final listener that beeps if the action is the maximum value */
  private static final BeepActionListener sharedMaxBeeper
    = new BeepActionListener(true);

  /** Static final listener that beeps if the action is the minimum value */
  private static final BeepActionListener sharedMinBeeper
    = new BeepActionListener(false);

  /**
   * One instance per direction is shared by every spinner, so the listener keeps no per-spinner
   * state and finds the spinner from the event source.
   */
  private static class BeepActionListener implements ActionListener{
    /** True if this listener is for the Next button */
    private boolean isNext;
    /** Constructor */
    public BeepActionListener(boolean isNext){
      this.isNext=isNext;
    }
    /** Beeps when the listener is called if the action tries to set the
        JSpinner past its next/prev limits */
    public void actionPerformed(ActionEvent ae){
      // Arrive at the JSpinner beneath the button
      Object obj=ae.getSource();
      // The button is nested inside the spinner; walking up the parents stops at the first
      // JSpinner, or at null if the button is not inside one.
      while( obj instanceof Component && !(obj instanceof JSpinner) ){
        obj=((Component)obj).getParent();
      }
      // If the component has a JSpinner as an ancestor
      if( obj instanceof JSpinner ) {
        JSpinner spinner=(JSpinner)obj;
        // Get the next/previous value (depending on if we are the next button)
        try{
          // The edit is committed first so the limit check uses the typed value, not the last
          // committed one. A parse failure throws and is ignored, so no beep sounds.
          spinner.commitEdit();
          Object next=isNext?spinner.getNextValue():spinner.getPreviousValue();
          // A null next or previous value means the model is at its bound, so the click had no
          // effect.
          if( next==null ){
            // Beep!
            Toolkit.getDefaultToolkit().beep();
          }
        }
        catch( Exception e ){
        }
      }
    }
  }

  /** Create the previous button */
  protected Component createPreviousButton(){
    JButton superButton=(JButton)super.createPreviousButton();
    // The base button is created only to take over its listeners. The Metal arrow button, width
    // 15, replaces it so the spinner looks the same under any look and feel.
    JButton newButton=new MetalScrollButton(SwingConstants.SOUTH,15,true);
    ActionListener[] actionListeners=superButton.getActionListeners();
    for(int i=0;i<actionListeners.length;i++){
      newButton.addActionListener(actionListeners[i]);
    }
    MouseListener[] mouseListeners=superButton.getMouseListeners();
    for(int i=0;i<mouseListeners.length;i++){
      newButton.addMouseListener(mouseListeners[i]);
    }

    // Added after the copied listeners, so the beep check runs after the value has changed; a beep
    // means the model is now at its minimum.
    newButton.addActionListener(sharedMinBeeper);
    return newButton;
  }

  /** Create the next button */
  protected Component createNextButton(){
    JButton superButton=(JButton)super.createNextButton();
    JButton newButton=new MetalScrollButton(SwingConstants.NORTH,15,true);
    ActionListener[] actionListeners=superButton.getActionListeners();
    for(int i=0;i<actionListeners.length;i++){
      newButton.addActionListener(actionListeners[i]);
    }
    MouseListener[] mouseListeners=superButton.getMouseListeners();
    for(int i=0;i<mouseListeners.length;i++){
      newButton.addMouseListener(mouseListeners[i]);
    }

    // Added last for the same reason; a beep means the model is now at its maximum.
    newButton.addActionListener(sharedMaxBeeper);
    return newButton;
  }
}
