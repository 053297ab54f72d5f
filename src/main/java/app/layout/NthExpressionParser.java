/*
 * Parses the tokens of a CSS-style nth argument, such as "2n+1", "odd" or "-3", into an NthFormula
 * with step and offset. The tokens are joined into text, trimmed and lower-cased. The part before
 * 'n' becomes the step and the part after it the offset. Any unsupported token or malformed number
 * gives null.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class NthExpressionParser {
	public ElementList10 tokens;

	public NthExpressionParser(ElementList10 tokens) {
		this.tokens = tokens;
	}

	/**
	 * Integer.MIN_VALUE is the failure marker. bf allows spaces around the sign, and allowSignOnly
	 * lets a bare sign mean 1 or -1.
	 */
	public static int parseSignedInt(String text, boolean bf, boolean allowSignOnly) {
		int begin = 0;

		// skip space
		if (bf) {
			while (begin < text.length() && text.charAt(begin) == ' ')
				begin++;
		}

		// check sign
		if (begin >= text.length())
			return Integer.MIN_VALUE;

		int sign = 1;
		if (text.charAt(begin) == '+') {
			begin++;
		} else if (text.charAt(begin) == '-') {
			sign = -1;
			begin++;
		}

		// skip space
		if (bf) {
			while (begin < text.length() && text.charAt(begin) == ' ')
				begin++;
		}

		// With allowSignOnly, "-" gives -1, which is how "-n" gets step -1.
		if (begin >= text.length())
			return allowSignOnly ? sign : Integer.MIN_VALUE;

		String v = text.substring(begin);

		// check for digits
		boolean digits = true;
		for (int i = 0; i < v.length(); i++) {
			if (!StringUtil.isDigit(v.charAt(i))) {
				digits = false;
				break;
			}
		}

		if (!digits)
			return Integer.MIN_VALUE;

		// return value
		int value = NumberFormats.parseInt(v);
		// A success can never equal the marker: sign times a non-negative int reaches at least
		// -2147483647.
		if (value >= 0)
			return sign * value;
		return Integer.MIN_VALUE;
	}

	public final NthFormula parse() {
		if (tokens == null || tokens.getCount() == 0)
			return null;

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < tokens.getCount(); i++) {
			int kind = tokens.get(i).type;
			// Kinds 0, 2, 4, 28 and 29 add their text, kind 18 adds one space, and any other kind
			// makes the whole argument invalid.
			if (kind == 0 || kind == 2 || kind == 4) {
				// text appended below
			} else if (kind == 18) {
				builder.append(' ');
				continue;
			} else if (kind == 28 || kind == 29) {
				// text appended below
			} else {
				// unsupported token
				return null;
			}

			String text = tokens.get(i).getText();
			if (text != null)
				builder.append(text);
		}

		// trim space
		int spaceBefore = 0;
		while (spaceBefore < builder.length() && builder.charAt(spaceBefore) == ' ') spaceBefore++;
		if (spaceBefore > 0)
			builder.delete(0, spaceBefore);
		int spaceAfter = 0;
		while (spaceAfter < builder.length() && builder.charAt(builder.length() - 1 - spaceAfter) == ' ') spaceAfter++;
		if (spaceAfter > 0)
			builder.delete(builder.length() - spaceAfter, builder.length());

		// to lower
		String lower = StringUtils2.toLowerCase(builder.toString());

		if (lower.length() == 0)
			return null;

		// results
		if ("even".equals(lower)) {
			return new NthFormula(2, 0);
		} else if ("odd".equals(lower)) {
			return new NthFormula(2, 1);
		}

		// find n
		int n = lower.indexOf('n');
		if (n >= 0) {
			String nFactor = lower.substring(0, n);
			String nOffset = lower.substring(n + 1);

			// The step text skips no spaces, so "2 n+1" fails because the space is not a digit. An
			// empty step means 1, so "n+3" gives (1, 3). The offset allows spaces: "2n + 1" gives
			// (2, 1).
			int a = nFactor.length() > 0 ? parseSignedInt(nFactor, false, true) : 1;
			if (a == Integer.MIN_VALUE) // invalid value
				return null;

			int b = nOffset.length() > 0 ? parseSignedInt(nOffset, true, false) : 0;
			if (b == Integer.MIN_VALUE) // invalid value
				return null;

			return new NthFormula(a, b);
		} else {
			// Without an 'n' the text must be a plain integer; for example, "5" gives step 0 and
			// offset 5.
			int i = parseSignedInt(lower, false, false);
			if (i == Integer.MIN_VALUE) // invalid value
				return null;

			return new NthFormula(0, i);
		}
	}
}
