/*
 * A text field that, when numeric-only mode is on, has its document filter refuse any typed or
 * pasted text holding a non-digit. Inserts go through replace, so one check covers both.
 */
package vrts.common.utilities;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that can be limited to digits.
 */
public class CommonTextField extends JTextField
{
	public CommonTextField()
	{
		super();
	}

	public CommonTextField(int columns)
	{
		super(columns);
	}

	public CommonTextField(String text)
	{
		super(text);
	}

	public CommonTextField(String text, int columns)
	{
		super(text, columns);
	}

	/**
	 * When on, text that is typed or pasted is refused unless it is all digits.
	 */
	public void allowNumericOnly(boolean numericOnly)
	{
		((AbstractDocument) getDocument()).setDocumentFilter(numericOnly ? new NumericFilter() : null);
	}

	static class NumericFilter extends DocumentFilter
	{
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
			throws BadLocationException
		{
			// An insert is a replacement of zero characters, so it gets the same digit check.
			replace(fb, offset, 0, text, attr);
		}

		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException
		{
			// Null text, as when a selection is only removed, passes unchecked.
			if (text != null)
			{
				for (int i = 0; i < text.length(); i++)
				{
					// Character.isDigit also accepts digits of other scripts; one non-digit drops
					// the whole text, so pasting "12a" inserts nothing.
					if (!Character.isDigit(text.charAt(i)))
						return;
				}
			}
			fb.replace(offset, length, text, attrs);
		}
	}
}
