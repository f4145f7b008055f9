/*
 * A panel that nests a PseudoRootPane whose content pane holds a message display splitter. The
 * caller's component goes in the splitter's top area, and the splitter supplies the message
 * displayer. Busy handling works two ways: one overlay kept in a field is toggled by show and
 * hide. startBusyWorker instead creates a separate animation for each worker, which the field does
 * not track.
 */
package vrts.common.utilities.framework;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import vrts.common.swing.BusyAnimation;
import vrts.common.swing.BusyWorker;
import vrts.common.swing.JVMessageDisplaySplitter;
import vrts.common.swing.MessageDisplayContainer;
import vrts.common.swing.MessageDisplayer;
import vrts.common.swing.PseudoRootPane;
import vrts.common.swing.PseudoRootPaneContainer;
import vrts.common.utilities.Interruptible;

public class UIComponent extends JPanel implements PseudoRootPaneContainer,
    MessageDisplayContainer
  {
    /**
     * Last component given to setContent; null until then.
     */
    private Component contentPane;
    private PseudoRootPane rootPane;
    private JVMessageDisplaySplitter messageSplitter;
    /**
     * Non-null only while the overlay started by showBusyAnimation is up.
     */
    private BusyAnimation busyAnimation;

    public UIComponent()
      {
        setLayout(new BorderLayout());

        rootPane = new PseudoRootPane();
        add("Center", rootPane);
        messageSplitter = new JVMessageDisplaySplitter();
        rootPane.getContentPane().add("Center",messageSplitter);
      }

    public PseudoRootPane getPseudoRootPane() { return rootPane; }


    public void setContent(Component content)
      {
        this.contentPane = content;
        // Replaces whatever the splitter's top area held before.
        messageSplitter.setTopComponent(content);
      }


    public Component getContent() { return contentPane; }


    public MessageDisplayer getMessageDisplayer()
      {
        return messageSplitter.getMessageDisplayer();
      }


    // shows the busy cursor and no input at the level of this component
    public void showBusyAnimation()
      {
        // A second call while the overlay is shown does nothing, so overlays never stack.
        if (busyAnimation == null)
          {
            busyAnimation = new BusyAnimation();
            busyAnimation.showPane(this);
          }
      }


    // hides the busy cursor and no input at the level of this component
    public void hideBusyAnimation()
      {
        if (busyAnimation != null)
          {
            busyAnimation.hidePane();
            // Cleared so that the next show builds a new animation.
            busyAnimation = null;
          }
      }


    // starts an non-interactive worker with the busy animation
    public Interruptible startBusyWorker(BusyWorker worker, Object argument)
      {
        return startBusyWorker(worker, argument, null);
      }


    public Interruptible startBusyWorker(BusyWorker worker, Object argument,
                                         String text)
      {
        // This local shadows the field, so hideBusyAnimation has no effect on the animation
        // started here.
        BusyAnimation busyAnimation = new BusyAnimation();
        busyAnimation.setText(text);

        // Returns the Interruptible that BusyAnimation.start yields for the running worker.
        return busyAnimation.start(argument, worker, this);
      }

  }
