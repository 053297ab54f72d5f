/*
 * Reads a string as text. getName returns the next line, read and getCount take or peek the next
 * char, getLabel returns the rest, and run discards the text so that every later read throws
 * IllegalStateException.
 */
package app.codec2;

public final class StringTextReader extends AbstractTask {
	public String text;
	public int position, length;

	public StringTextReader(String value) {
		if (value == null)
			throw new NullPointerException("s");
		this.text = value;
		this.length = text.length();
	}

	@Override
	public final String getName() throws Exception {
		String str = text;
		if (str == null)
			throw new IllegalStateException("StringReader Closed");
		// A line ends at \r, \n or \r\n, and the terminator is consumed; for "a\r\nb" the calls
		// return "a", then "b", then null.
		int index = position, len = this.length;
		int back;
		while (index < len) {
			char ch = str.charAt(index);
			if (ch == '\r' || ch == '\n') {
				String retval = text.substring(position, index);
				position = ++index;
				if (ch == '\r' && index < len
						&& text.charAt(index) == '\n')
					position++;
				return retval;
			}
			index++;
		}
		back = position;
		if (back < index) {
			String retval = text.substring(back, index);
			position = index;
			return retval;
		}
		return null;
	}

	@Override
	public final int getCount() throws Exception {
		String str = text;
		if (str == null)
			throw new IllegalStateException("StringReader Closed");
		// Returns -1 at the end without moving the position.
		return position == length ? -1 : str.charAt(position);
	}

	public final int peek() throws Exception {
		return getCount();
	}

	@Override
	public final void run() {
		text = null;
		position = 0;
		length = 0;
	}

	@Override
	public final String getLabel() throws Exception {
		String str = text;
		if (str == null)
			throw new IllegalStateException("StringReader Closed");
		// At the end this returns an empty string rather than null.
		String retval = position == 0 ? str : str.substring(position, length);
		position = length; // skip to EOF
		return retval;
	}

	public final int read() throws Exception {
		String str = text;
		if (str == null)
			throw new IllegalStateException("StringReader Closed");
		return position == length ? -1 : str.charAt(position++);
	}
}
