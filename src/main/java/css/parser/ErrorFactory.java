/*
 * Builds exceptions with formatted messages for parse failures, and offers two helpers for reading
 * hexadecimal digits.
 */
package css.parser;

import com.aspose.slides.internal.throw_.int_;

import app.text.StringUtils;
import css.tree.ParseNode;

public class ErrorFactory
{
	public static int_ invalidToken(int position, String literal)
	{
		String tmp = StringUtils.format("Invalid token '{0}'.", literal);
		return new int_(tmp);
	}

	public static int_ invalidColor(ParseNode node)
	{
		String name = node.getText();
		int line = node.getLine();
		int column = node.getColumn();
		return new int_(StringUtils.format("Invalid color '{0}' at line {1}:{2}", name, line, column));
	}

	public static int_ unsupportedUnit(short unit)
	{
		String tmp = StringUtils.format("Lexical unit '{0}' is not supported.", unit);
		return new int_(tmp);
	}

	public static boolean isHexDigit(char ch)
	{
		// Accepts only ASCII digits and the letters a to f in either case.
		return ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F';
	}

	public static int_ invalidPropertyValue(String value)
	{
		String tmp = StringUtils.format("Invalid property value '{0}'.", value);
		return new int_(tmp);
	}

	public static int hexDigitValue(char ch)
	{
		// Digits map by ASCII offset, e.g. '7' (55) minus 48 gives 7; callers should check
		// isHexDigit first, since any other character falls through to the last branch.
		if (ch >= '0' && ch <= '9')
			return ch - 48;
		// uppercase hex letter (parseHexColor uppercases the digits first): 'A' maps to 10
		if (ch >= 'A' && ch <= 'F')
			return ch - 55;
		// lowercase hex letter: 'a' maps to 10
		int value = ch - 87;
		return value;
	}
}
