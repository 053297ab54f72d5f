package pdf.core;

/**
 * A token of a scanned text: its type, its character range [startOffset, endOffset) in the input, its line
 * and column, and its text (set by the scanner, or read from the cursor it was scanned from).
 * As a ScanState: count is the type, level the line, offset the column, length the character count, name
 * the text.
 */
public class TokenBase implements ScanState {
	public int type;
	public int line;
	public int column;
	public int startOffset;
	public int endOffset;
	public int length;
	public String text;
	public SizedCursor cursor;

	public TokenBase(int type) {
		this.type = type;
	}

	public TokenBase(SizedCursor cursor, int type, int start, int end, int length) {
		this.cursor = cursor;
		this.type = type;
		this.startOffset = start;
		this.endOffset = end;
		this.length = length;
	}

	public String getText() {
		if (text == null && cursor != null)
			return cursor.rangeText(startOffset, endOffset);
		return text;
	}

	public int getCount() { return type; }

	public int getLevel() { return line; }

	public int getOffset() { return column; }

	public int getLength() { return length; }

	public void setCount(int value) { type = value; }

	public void setLevel(int value) { line = value; }

	public void setName(String name) { text = name; }

	public void setOffset(int value) { column = value; }

	public void setLength(int value) { length = value; }

	public String getName() { return getText(); }

	/** Drops a text set on the token, so the text is read from the cursor again; returns the type. */
	public int reset() {
		text = null;
		return type;
	}

	@Override
	public String toString() {
		return "[@" + startOffset + "," + endOffset + "='" + getText() + "',<" + type + ">," + line + ":" + column + "]";
	}
}
