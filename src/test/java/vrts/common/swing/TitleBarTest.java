/*
 * Builds a frame holding a view pane with a title bar, a close button in the bar's east slot, and
 * a text field outside the pane, then checks the bar's layout and its focus-driven colours. Every
 * fixture step runs on the event dispatch thread through invokeAndWait, and tearDown disposes the
 * frame so no window carries over between tests. Both tests treat the bar as the title pane's
 * first child, with the title label and the subtitle label as that bar's first two children. The
 * colour test moves focus between the outside field and the view's own field, waits for the bar to
 * change, and checks it with assertBar.
 */
package vrts.common.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A JVTitleBarPane with a JVTitleBarButton inside an AbstractViewPane. */
public class TitleBarTest {

    /** A view pane as a program would write one: title bar, a view, the view as focus target. */
    static class FieldViewPane extends AbstractViewPane {
        /**
         * The view made by the superclass constructor, cast back to its type so the colour test
         * can focus it.
         */
        final JTextField field;

        FieldViewPane() {
            // The cast on the next line relies on getView returning the very JTextField passed
            // here.
            super(new JTextField(10), new JVTitleBarPane());
            field = (JTextField) getView();
            // The colour test relies on this registration: focus inside this field is expected to
            // switch the bar to its active look.
            setFocusTarget(field);
        }
    }

    private JFrame frame;
    private FieldViewPane view;
    private JTextField outside;
    private JVTitleBarButton close;

    @Before
    public void setUp() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            view = new FieldViewPane();
            close = new JVTitleBarButton(JVTitleBarButton.TO_CLOSE);
            // The layout test expects this button to sit to the right of the subtitle, inside the
            // bar.
            view.getTitleBarPane().setEastComponent(close);
            // Gives focus somewhere to go outside the view pane, so the bar can be driven back to
            // its inactive look.
            outside = new JTextField(10);
            frame = new JFrame("TitleBarTest");
            frame.getContentPane().add(view, BorderLayout.CENTER);
            frame.getContentPane().add(outside, BorderLayout.SOUTH);
            // Wide enough that title, subtitle and button can all get their preferred widths,
            // which the layout test asserts.
            frame.setSize(400, 200);
            frame.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void titleSubtitleAndEastComponentShowSideBySide() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            view.setTitleText("Hosts");
            view.getTitleBarPane().setSubTitleText("3 selected");
            frame.validate();
        });
        // A second EDT task, so anything the first task queued runs before the bounds are read.
        SwingUtilities.invokeAndWait(() -> {
            // The bar is found by position: child 0 of the title pane, with title and subtitle as
            // its children 0 and 1.
            Container bar = (Container) view.getTitleBarPane().getComponent(0);
            JLabel title = (JLabel) bar.getComponent(0);
            JLabel sub = (JLabel) bar.getComponent(1);
            assertTrue(view.getTitleBarPane().isShowing());
            assertEquals("Hosts", title.getText());
            assertEquals("3 selected", sub.getText());
            assertTrue(title.isShowing() && sub.isShowing() && close.isShowing());
            Rectangle t = title.getBounds(), s = sub.getBounds(), e = close.getBounds();
            // Room enough: the title is not cut, and title | subtitle | button appear left to right.
            assertEquals(title.getPreferredSize().width, t.width);
            assertEquals(sub.getPreferredSize().width, s.width);
            assertTrue("subtitle after title", s.x >= t.x + t.width);
            assertTrue("button after subtitle", e.x >= s.x + s.width);
            // The button must lie wholly within the bar's width and have a real, non-empty size.
            assertTrue("button inside the bar", e.x + e.width <= bar.getWidth() && e.width > 0 && e.height > 0);
        });
    }

    @Test
    public void barColoursFollowTheViewFocus() throws Exception {
        Color activeBg = UIManager.getColor("InternalFrame.activeTitleBackground");
        Color inactiveBg = UIManager.getColor("InternalFrame.inactiveTitleBackground");
        // If the look and feel gave both states one colour, the checks below would pass whatever
        // the focus; this makes the test fail instead.
        assertNotEquals(activeBg, inactiveBg);
        // Carries the bar out of the EDT lambda, since a lambda can only capture effectively final
        // locals.
        AtomicReference<Container> bar = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> bar.set((Container) view.getTitleBarPane().getComponent(0)));

        // The frame must be the focused window first; requestFocusInWindow only succeeds for a
        // component whose top-level window is focused.
        SwingUtilities.invokeAndWait(() -> frame.toFront());
        Gui.waitFor(() -> frame.isFocused());
        SwingUtilities.invokeAndWait(() -> outside.requestFocusInWindow());
        // Focus changes arrive asynchronously, so the test polls until the outside field really
        // owns focus.
        Gui.waitFor(() -> outside.isFocusOwner());
        assertBar(bar.get(), inactiveBg, "InternalFrame.inactiveTitleForeground", Boolean.FALSE);

        SwingUtilities.invokeAndWait(() -> view.field.requestFocusInWindow());
        // Waits on the bar's colour rather than on focus ownership, because the recolouring
        // follows the focus change and may come after it.
        Gui.waitFor(() -> activeBg.equals(bar.get().getBackground()));
        assertBar(bar.get(), activeBg, "InternalFrame.activeTitleForeground", Boolean.TRUE);

        SwingUtilities.invokeAndWait(() -> outside.requestFocusInWindow());
        Gui.waitFor(() -> inactiveBg.equals(bar.get().getBackground()));
        assertBar(bar.get(), inactiveBg, "InternalFrame.inactiveTitleForeground", Boolean.FALSE);
    }

    /**
     * paintActive is a Boolean because client properties are Objects; Boolean.FALSE requires the
     * property to be set explicitly, so an absent (null) property fails the check.
     */
    private void assertBar(Container bar, Color bg, String fgKey, Boolean paintActive) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(bg, bar.getBackground());
            // Both labels must take the foreground that the look and feel defines for the same
            // state as the background.
            assertEquals(UIManager.getColor(fgKey), bar.getComponent(0).getForeground());
            assertEquals(UIManager.getColor(fgKey), bar.getComponent(1).getForeground());
            assertEquals(paintActive, close.getClientProperty("paintActive"));
        });
    }
}
