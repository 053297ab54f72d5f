/*
 * Recognizes text that starts with a positive number followed by a closing parenthesis, such as
 * "12)". findEntry returns the number as the entry's name, with the full match as its text.
 * normalize gives the next number in sequence, and matches accepts only "1".
 */
package app.layout;

import app.codec2.NumberFormats;

import java.util.regex.Matcher;

public final class NumberedListMatcher extends SymbolTable {
	public app.codec2.NameMatcher pattern = new app.codec2.NameMatcher("^[1-9]\\d*\\)", 0);

	public NumberedListMatcher() {
		super(false, false, 0);
	}

	@Override
	public final app.layout.TextValue findEntry(String arg) {
		app.layout.TextValue entry = null;

		// The ^ anchor means only a match at the start of arg counts; "0)" or "12." gives no
		// entry.
		Matcher m = pattern.compiled.matcher(arg);

		boolean found = m.find();
		String value = "";

		if (found) {
			value = m.group();
		}

		if (found) {
			int terminatorLen = 0;

			// drop the closing parenthesis
			int endIndex = value.length()-1+terminatorLen;
			String name = value.substring (0, endIndex);

			entry = new app.layout.TextValue(new String[] {name}, m.group());
		}

		return entry;
	}

	@Override
	public final String lookupName(int index) {
		return "\0" + ')';
	}

	@Override
	public final String normalize(String value) {
		String result = value;

		int n = app.codec2.NumberFormats.tryParseInt(value);

		// tryParseInt returns Integer.MIN_VALUE on failure, which yields an empty string;
		// otherwise "9" becomes "10".
		if (n == Integer.MIN_VALUE) {
			result = "";
		} else {
			n++;

			result = Integer.toString(n);
		}

		return result;
	}

	@Override
	public final boolean matches(String value) {
		return "1".equals (value);
	}
}
