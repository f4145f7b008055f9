/*
 * Exercises the printing framework on a JVTable of 100 rows by 12 columns: page counts, the print
 * preview's navigation and zoom, and the print and page-setup actions without a print service. It
 * also covers PostScript output through a stream service and how PrintJComponent and PrintJTable
 * lay out a single page. Page formats come from PrintSettings, whose stored attribute set is
 * shared state, so dispose resets it after each test. Preview tests paint the preview's page panel
 * into a 1300-pixel square with render and look for dark pixels in regions with ink. Tests that
 * need the no-printer path are skipped by assumeTrue when a print service exists.
 */
package vrts.app;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.common.swing.Gui;
import vrts.common.swing.JVTable;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.LocalizedConstants;
import vrts.common.utilities.framework.PageSetupAction;
import vrts.common.utilities.framework.PrintAction;
import vrts.common.utilities.framework.PrintDoc;
import vrts.common.utilities.framework.PrintJComponent;
import vrts.common.utilities.framework.PrintJTable;
import vrts.common.utilities.framework.PrintPreview;
import vrts.common.utilities.framework.PrintPreviewAction;
import vrts.common.utilities.framework.PrintSettings;

public class PrintTest
{
	private JFrame frame;
	private JVTable table;

	/** A table of 100 rows and 12 columns: two pages across and several down. */
	@Before
	public void showTable() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			DefaultTableModel model = new DefaultTableModel(100, 12);
			for (int row = 0; row < 100; row++)
				for (int column = 0; column < 12; column++)
					model.setValueAt(row + "," + column, row, column);
			table = new JVTable(model);
			// Without auto-resize the twelve columns keep their widths and run past the page
			// width, which is what spreads them over pages across.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.getAccessibleContext().setAccessibleName("Jobs");
			frame = new JFrame();
			frame.add(new JScrollPane(table));
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
	}

	@After
	public void dispose() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			// Resetting the shared settings keeps a format stored by one test, such as the
			// landscape A4 one, out of the next; the page-setup test expects to start from an
			// empty set.
			PrintSettings.setPrintRequestAttributeSet(null);
		});
	}

	static boolean noPrintService()
	{
		// True when no installed service accepts Pageable documents.
		return PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PAGEABLE, null).length == 0;
	}

	static AbstractButton button(Container c, String tip)
	{
		// The preview's navigation buttons are found by their tooltip text.
		return (AbstractButton) Gui.find(c, b -> b instanceof AbstractButton && tip.equals(((AbstractButton) b).getToolTipText()));
	}

	/** The preview's page, painted on white. */
	static int[] render(JPanel panel)
	{
		// The image is filled white first so anything the panel leaves unpainted reads as light;
		// pixels come back row by row, 1300 to a row.
		BufferedImage image = new BufferedImage(1300, 1300, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 1300, 1300);
		panel.paint(g);
		return image.getRGB(0, 0, 1300, 1300, null, 0, 1300);
	}

	/** True if a pixel in the rectangle is dark, like text. */
	static boolean ink(int[] image, int x0, int y0, int x1, int y1)
	{
		// Looks only at the low (blue) byte, over the half-open rectangle from x0,y0 to x1,y1:
		// black gives 0 and counts, white gives 255 and doesn't.
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if ((image[y * 1300 + x] & 0xff) < 100)
					return true;
		return false;
	}

	int pageCount()
	{
		// Counts pages for whatever format PrintSettings holds at the time, which is how the
		// landscape test sees its change.
		return ((Pageable) table.getPrintData(PrintSettings.getPageFormatFromAttributeSet())).getNumberOfPages();
	}

	PrintPreview openPreview() throws Exception
	{
		PrintPreviewAction action = new PrintPreviewAction(() -> table, frame);
		// The enabled state is computed on request, so it is refreshed on the event thread before
		// being checked; actionPerformed then goes through invokeLater so that the test can wait
		// for the preview window.
		SwingUtilities.invokeAndWait(action::updateEnabledState);
		assertTrue(action.isEnabled());
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
		return Gui.showing(PrintPreview.class, p -> true);
	}

	@Test
	public void previewShowsThePagesAndMovesAndScalesThem() throws Exception
	{
		int pages = pageCount();
		PrintPreview preview = openPreview();
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(LocalizedConstants.ST_PrintPreview, preview.getTitle());
			assertTrue(Gui.findAll(preview, JLabel.class).stream().anyMatch(l -> Util.format(LocalizedConstants.FMT_OF_PAGE, pages).equals(l.getText())));
			JTextField page = Gui.findAll(preview, JTextField.class).get(0);
			JPanel panel = (JPanel) Gui.findAll(preview, JScrollPane.class).get(0).getViewport().getView();
			AbstractButton first = button(preview, vrts.LocalizedConstants.TT_First);
			AbstractButton previous = button(preview, vrts.LocalizedConstants.TT_Previous);
			AbstractButton next = button(preview, vrts.LocalizedConstants.TT_Next);
			AbstractButton last = button(preview, vrts.LocalizedConstants.TT_Last);
			assertEquals("1", page.getText());
			assertFalse(first.isEnabled() || previous.isEnabled());
			// Page 1 at 100 %, 5 points in: title, table header, rows, and label, page number and date below.
			int[] one = render(panel);
			assertTrue(ink(one, 200, 77, 420, 113) && ink(one, 77, 113, 545, 130) && ink(one, 77, 130, 545, 680));
			assertTrue(ink(one, 77, 689, 200, 725) && ink(one, 250, 689, 370, 725) && ink(one, 420, 689, 545, 725));

			next.doClick();
			assertEquals("2", page.getText());
			assertTrue(first.isEnabled() && previous.isEnabled());
			assertFalse(Arrays.equals(one, render(panel)));
			previous.doClick();
			assertEquals("1", page.getText());
			last.doClick();
			assertEquals(String.valueOf(pages), page.getText());
			assertFalse(next.isEnabled() || last.isEnabled());
			// Typing 3 and firing the field's action jumps to page 3, which turns the forward
			// buttons back on because there are more than three pages.
			page.setText("3");
			page.postActionEvent();
			assertTrue(next.isEnabled() && last.isEnabled());
			first.doClick();
			assertEquals("1", page.getText());
			// Going back to page 1 must paint exactly the same pixels as before.
			assertArrayEquals(one, render(panel));

			JComboBox zoom = Gui.findAll(preview, JComboBox.class).get(0);
			zoom.setSelectedItem("50 %");
			// Widths scale with the zoom, 311 at 50 % and 1244 at 200 %, both from 622 at 100 %;
			// at 50 % nothing is drawn right of x 311.
			assertEquals(311, panel.getPreferredSize().width);
			int[] half = render(panel);
			assertTrue(ink(half, 210, 344, 272, 362));
			assertFalse(ink(half, 311, 0, 1300, 1300));
			zoom.setSelectedItem("200 %");
			assertEquals(1244, panel.getPreferredSize().width);

			// The label is taken from a CommonImageButton built the same way, so the comparison
			// uses the same displayed text as the preview's close button.
			String close = new CommonImageButton(vrts.LocalizedConstants.BT_Close).getText();
			((JButton) Gui.find(preview, b -> b instanceof JButton && close.equals(((JButton) b).getText()))).doClick();
			assertFalse(preview.isDisplayable());
		});
	}

	@Test
	public void printSaysWhenThereIsNoPrintService() throws Exception
	{
		assumeTrue(noPrintService());
		Object[] target = {null};
		// The supplier's target decides the enabled state: null leaves Print off, and the table
		// turns it on.
		PrintAction print = new PrintAction(() -> target[0], frame);
		SwingUtilities.invokeAndWait(print::updateEnabledState);
		assertFalse(print.isEnabled());
		target[0] = table;
		SwingUtilities.invokeAndWait(print::updateEnabledState);
		assertTrue(print.isEnabled());
		// With no service, Print is expected to show an AttentionDialog owned by frame instead of
		// printing; its first button closes it.
		SwingUtilities.invokeLater(() -> print.actionPerformed(null));
		AttentionDialog dialog = Gui.showing(AttentionDialog.class, d -> true);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(LocalizedConstants.DG_Print_Error_Message, dialog.getTitle());
			assertSame(frame, dialog.getOwner());
			assertEquals(LocalizedConstants.ERR_No_Print_Service, ((JOptionPane) dialog.getContentPane()).getMessage());
			Gui.findAll(dialog, JButton.class).get(0).doClick();
			assertFalse(dialog.isDisplayable());
		});
	}

	/** The table's pages, as Printer hands them to a print service, written as PostScript. */
	@Test
	public void tablePagesPrintThroughAStreamService() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int pages = Gui.onEdt(() -> {
			Pageable data = (Pageable) table.getPrintData(PrintSettings.getPageFormatFromAttributeSet());
			// Index 0 takes the first factory that turns the table's doc flavor into PostScript,
			// writing into out.
			StreamPrintService service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				table.getDocFlavor(), "application/postscript")[0].getPrintService(out);
			service.createPrintJob().print(new PrintDoc(data, table.getDocFlavor(), null),
										   PrintSettings.getPrintRequestAttributeSet());
			return data.getNumberOfPages();
		});
		// Each page starts with a "%%Page: " line, so splitting on it gives one more piece than
		// there are pages.
		assertEquals(pages, out.toString().split("\n%%Page: ").length - 1);
	}

	@Test
	public void pageSetupChangesTheFormatThatPreviewUses() throws Exception
	{
		assumeTrue(noPrintService());
		int portraitPages = pageCount();
		PrintRequestAttributeSet before = PrintSettings.getPrintRequestAttributeSet();
		// Without a printer the page dialog only says so, and nothing is stored.
		SwingUtilities.invokeLater(() -> new PageSetupAction(frame).actionPerformed(null));
		// The only dialog with a JOptionPane here is the message; dismissing it must leave the
		// very same attribute set, still empty.
		JDialog message = Gui.showing(JDialog.class, d -> !Gui.findAll(d, JOptionPane.class).isEmpty());
		SwingUtilities.invokeAndWait(() -> Gui.findAll(message, JButton.class).get(0).doClick());
		assertSame(before, PrintSettings.getPrintRequestAttributeSet());
		assertEquals(0, before.size());

		// As the page dialog's OK stores them.
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		// Landscape A4 is 842 points wide (297 mm at 72 points per inch), and its other shape
		// changes how many pages the table needs.
		set.add(OrientationRequested.LANDSCAPE);
		set.add(MediaSizeName.ISO_A4);
		PrintSettings.setPrintRequestAttributeSet(set);
		PageFormat format = PrintSettings.getPageFormatFromAttributeSet();
		assertEquals(PageFormat.LANDSCAPE, format.getOrientation());
		assertEquals(842, format.getWidth(), 0.5);
		int landscapePages = pageCount();
		assertNotEquals(portraitPages, landscapePages);
		PrintPreview preview = openPreview();
		SwingUtilities.invokeAndWait(() -> {
			JPanel panel = (JPanel) Gui.findAll(preview, JScrollPane.class).get(0).getViewport().getView();
			// The preview's panel width and page label both follow the stored format.
			assertEquals(851, panel.getPreferredSize().width);
			assertTrue(Gui.findAll(preview, JLabel.class).stream().anyMatch(l -> Util.format(LocalizedConstants.FMT_OF_PAGE, landscapePages).equals(l.getText())));
			preview.dispose();
		});
	}

	/** A component wider than the page but shorter is narrowed, not stretched to the page's height. */
	@Test
	public void fittingAWideShortComponentKeepsItsHeight() throws Exception
	{
		// At 612 by 792 pixels, the image matches a US Letter page in points.
		BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Gui.onEdt(() -> {
			JPanel band = new JPanel();
			band.setBackground(Color.RED);
			band.setSize(2000, 100);
			PrintJComponent pages = new PrintJComponent(band, PrintSettings.getPageFormatFromAttributeSet(), "Jobs");
			pages.scaleToFit(false);
			return pages.getPrintable(0).print(page.getGraphics(), pages.getPageFormat(0), 0);
		});
		int red = 0;
		// Counts the pure-red pixels down column x 300; 100 means the band kept its 100-pixel
		// height on the page.
		for (int y = 0; y < 792; y++)
			red += (page.getRGB(300, y) & 0xffffff) == 0xff0000 ? 1 : 0;
		assertEquals(100, red);
	}

	/** Header on page 1 only, a footer, several rows of pages: the footer starts below the last row. */
	@Test
	public void footerStaysBelowTheLastRowWhenTheHeaderIsOnPageOneOnly() throws Exception
	{
		BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Gui.onEdt(() -> {
			// Row 99, the last, renders solid blue and every other row white, so the bottom of the
			// table can be found by its color.
			table.setDefaultRenderer(Object.class, (t, value, selected, focus, row, column) -> {
				JLabel cell = new JLabel();
				cell.setOpaque(true);
				cell.setBackground(row == 99 ? Color.BLUE : Color.WHITE);
				return cell;
			});
			JPanel footer = new JPanel();
			footer.setBackground(Color.RED);
			footer.setSize(table.getWidth(), 30);
			PrintJTable pages = new PrintJTable(table, PrintSettings.getPageFormatFromAttributeSet(), "Jobs", null, footer, false);
			assertTrue(pages.getNumOfPagesInY() > 1);
			// With 2 pages across and 4 down, this gives 8 − 2 = 6, the first page of the bottom
			// row when pages are counted across before down.
			int last = pages.getNumberOfPages() - pages.getNumOfPagesInX();
			return pages.getPrintable(last).print(page.getGraphics(), pages.getPageFormat(last), last);
		});
		int lastRowBottom = -1;
		int footerTop = -1;
		// Scanning up from the bottom, lastRowBottom keeps the first blue pixel met, which is the
		// lowest one, while footerTop is overwritten at each red pixel and ends at the highest.
		for (int y = 791; y >= 0; y--)
		{
			int rgb = page.getRGB(100, y) & 0xffffff;
			lastRowBottom = lastRowBottom < 0 && rgb == 0x0000ff ? y : lastRowBottom;
			footerTop = rgb == 0xff0000 ? y : footerTop;
		}
		assertTrue("last row shown", lastRowBottom > 0);
		// The footer must begin one to three pixels below the last row.
		assertTrue("footer just below the last row", footerTop > lastRowBottom && footerTop <= lastRowBottom + 3);
	}
}
