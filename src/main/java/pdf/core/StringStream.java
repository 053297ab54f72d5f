package pdf.core;

/**
 * Characters of a text read one at a time, with line and column of the current position. lookAhead(1) is
 * the current character, -1 past the end.
 */
public class StringStream {
	public String data;
	public int position;
	public int line = 1;
	public int column;

	public StringStream(String data) {
		this.data = data == null ? "" : data;
	}

	public int lookAhead(int i) {
		int index = position + i - 1;
		return index < data.length() ? data.charAt(index) : -1;
	}

	public void consume() {
		if (position < data.length()) {
			if (data.charAt(position++) == '\n') {
				line++;
				column = 0;
			} else {
				column++;
			}
		}
	}

	public String substring(int start, int end) {
		return data.substring(start, Math.min(end, data.length()));
	}

	public int size() {
		return data.length();
	}
}
