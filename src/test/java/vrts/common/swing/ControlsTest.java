/*
 * Tests four controls: the banner menu bar, the animation pane, the search option chooser and the
 * spinner UI. Each control is built and shown in a frame on the event thread through show, and the
 * frame is disposed after the test. Where a control loads an image from the class path, the test
 * swaps in solid colour bands made by filled, then samples what the control draws with pixel,
 * which paints the component off screen. The spinner test cannot observe a beep, so it counts the
 * calls to the model's getNextValue made from the beeping listener that return null.
 */
package vrts.common.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.Test;

/** The banner menu bar, the animation pane, search option buttons and the spinner. The class-path images are blank; tests paint colours into them. */
public class ControlsTest {

    /**
     * Set inside show; a test that never calls show leaves it null for tearDown.
     */
    private JFrame frame;

    @After
    public void tearDown() throws Exception {
        // Runs on the event thread so the frame is gone before the next test starts.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** Builds the component on the event thread and shows it in a frame. */
    private <T extends JComponent> T show(Supplier<T> make) throws Exception {
        // Gui.onEdt returns the built component and rethrows anything the supplier threw, so a
        // failure while building fails the test.
        return Gui.onEdt(() -> {
            T made = make.get();
            frame = new JFrame("ControlsTest");
            frame.getContentPane().add(made);
            frame.setSize(300, 150);
            frame.setVisible(true);
            return made;
        });
    }

    /**
     * Lays the bands side by side, each w wide and h high: filled(10, 10, RED, GREEN, BLUE,
     * YELLOW) gives a 40x10 image with a 10x10 block per colour.
     */
    private static BufferedImage filled(int w, int h, Color... bands) {
        BufferedImage img = new BufferedImage(w * bands.length, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        for (int i = 0; i < bands.length; i++) {
            g.setColor(bands[i]);
            g.fillRect(i * w, 0, w, h);
        }
        g.dispose();
        return img;
    }

    /**
     * Paints the component at its current size into an RGB image on the event thread and masks off
     * the top byte, so results compare with plain 0xRRGGBB values such as 0xFF0000.
     */
    private static int pixel(JComponent c, int x, int y) throws Exception {
        int[] rgb = new int[1];
        // The one-element array carries the colour out of the event-thread lambda.
        SwingUtilities.invokeAndWait(() -> {
            BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            c.paint(g);
            g.dispose();
            rgb[0] = img.getRGB(x, y) & 0xFFFFFF;
        });
        return rgb[0];
    }

    @Test
    public void bannerMenuBarShowsBannerAboveItsMenus() throws Exception {
        BannerMenuBar bar = show(() -> {
            BannerMenuBar b = new BannerMenuBar("vrts/images/info_32.gif");
            // the placeholder GIF is transparent: give the loaded banner a visible colour
            ((BannerBorder) ((CompoundBorder) b.getBorder()).getOutsideBorder()).banner
                    .setImage(filled(32, 32, Color.RED));
            // The menu is added after the banner is set, as a menu bar would be built.
            b.add(new JMenu("File"));
            return b;
        });
        // A menu starting at y 32 or lower sits below the 32-pixel banner, and it has to be
        // showing.
        SwingUtilities.invokeAndWait(() -> assertTrue("menu below the banner", bar.getMenu(0).getY() >= 32 && bar.getMenu(0).isShowing()));
        // (16, 16) is the banner's centre and (31, 31) its last pixel, both red if the whole 32x32
        // banner is drawn at the top left.
        assertEquals(0xFF0000, pixel(bar, 16, 16));
        assertEquals(0xFF0000, pixel(bar, 31, 31));
    }

    @Test
    public void animationPaneShowsNewFramesOnlyBetweenStartAndStop() throws Exception {
        JVAnimationPane pane = show(() -> {
            JVAnimationPane p = new JVAnimationPane("vrts/images/busy_animation.gif", null, 40, 40, 4, 20,
                    JVAnimationPane.TOP);
            // the placeholder strip is transparent: swap in four coloured 10x10 frames
            ((JVAnimationPane.AnimatedImageIcon) p.getIcon()).imageStrip =
                    filled(10, 10, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
            return p;
        });
        // Starting on the event thread, as with stop below.
        SwingUtilities.invokeAndWait(pane::start);
        // With no text the frame is centred across the pane.
        int x = pane.getWidth() / 2;
        // Distinct colours seen at one point; four frames give up to four.
        Set<Integer> seen = new HashSet<>();
        // Samples up to 20 times, 30 ms apart, and stops early once three colours are seen, so a
        // running animation passes in well under a second.
        for (int i = 0; i < 20 && seen.size() < 3; i++) {
            // y 5 lies inside the 10-pixel-high frame, which the TOP option places at the top of
            // the pane.
            seen.add(pixel(pane, x, 5));
            Thread.sleep(30);
        }
        assertTrue("frames seen while running: " + seen, seen.size() >= 3);

        SwingUtilities.invokeAndWait(pane::stop);
        // The colour right after stop must still be there 300 ms later, so no new frame was drawn.
        int stopped = pixel(pane, x, 5);
        Thread.sleep(300); // six ticks at 20 per second
        assertEquals(stopped, pixel(pane, x, 5));
    }

    @Test
    public void searchOptionRadioButtonsAreExclusive() throws Exception {
        BasicSearchOptionChooser chooser = show(() -> new BasicSearchOptionChooser("Find:"));
        SwingUtilities.invokeAndWait(() -> {
            // The three buttons, in tree order, stand for starts with, contains and is exactly, as
            // the checks below pair them.
            List<JVRadioButton> radios = Gui.findAll(chooser, JVRadioButton.class);
            assertEquals(3, radios.size());
            for (JVRadioButton clicked : radios) {
                clicked.doClick();
                // Clicking any one leaves only that one selected.
                radios.forEach(r -> assertEquals(r == clicked, r.isSelected()));
                assertEquals(radios.get(0).isSelected(), chooser.isSelectedStartsWith());
                assertEquals(radios.get(1).isSelected(), chooser.isSelectedContains());
                assertEquals(radios.get(2).isSelected(), chooser.isSelectedIsExactly());
            }
        });
    }

    @Test
    public void spinnerBeepsAtItsMaximum() throws Exception {
        // JVSpinnerUI's BeepActionListener calls Toolkit.beep() exactly when its own getNextValue()
        // returns null; Toolkit has no hook to observe the beep itself, so the model counts those.
        int[] beeps = { 0 };
        // Starts at 9 with a maximum of 10 and a step of 1, so one press reaches the maximum and
        // the next goes past it.
        SpinnerNumberModel model = new SpinnerNumberModel(9, 0, 10, 1) {
            @Override
            public Object getNextValue() {
                Object next = super.getNextValue();
                // Only calls made from the beeping listener count, so getNextValue calls from
                // elsewhere, such as the spinner's editor, do not add beeps.
                if (next == null && Arrays.stream(new Throwable().getStackTrace())
                        .anyMatch(e -> e.getClassName().endsWith("JVSpinnerUI$BeepActionListener"))) {
                    beeps[0]++;
                }
                return next;
            }
        };
        JSpinner spinner = show(() -> {
            JSpinner sp = new JSpinner(model);
            sp.setUI(new JVSpinnerUI());
            return sp;
        });
        SwingUtilities.invokeAndWait(() -> {
            // The NORTH arrow is the increment button.
            BasicArrowButton next = Gui.findAll(spinner, BasicArrowButton.class).stream()
                    .filter(b -> b.getDirection() == SwingUtilities.NORTH).findFirst().get();
            // 9 plus 1 reaches 10; getNextValue still returns a value, so there is no beep.
            next.doClick();
            assertEquals(10, model.getValue());
            assertEquals("no beep for a step that reaches the maximum", 0, beeps[0]);
            // At 10 the next value is null, which is the case that beeps.
            next.doClick();
            assertEquals("value stays at the maximum", 10, model.getValue());
            assertEquals("beep when pushed past the maximum", 1, beeps[0]);
        });
    }
}
