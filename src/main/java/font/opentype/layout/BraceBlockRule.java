/*
 * Captures the text of a brace-delimited block as bytes are scanned, counting nested braces so
 * that only a closing brace at depth zero ends the block. Each visited byte is appended to buffer,
 * emit turns the buffer into text, and reset clears all three before and after each scan.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.office.util.CodecUtils;

public class BraceBlockRule extends Rule
{
	public BraceBlockRule(Rule parent, byte[] data)
	{
		super(parent, data);

		// With tryFirst set, a closing brace right at the start ends the block before any byte is
		// visited, so "{}" yields empty text.
		this.tryFirst = true;

		this.startMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("{")};
		this.endMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("}")};

		this.buffer = new TextBuilder(null);
	}

	public TextBuilder buffer;
	// Nesting level of braces seen so far.
	public int depth;

	public String text;

	@Override
	public void reset()
	{
		this.text = null;
		this.buffer = new TextBuilder(null);
		this.depth = 0;

		super.reset();
	}

	@Override
	public void emit()
	{
		this.text = this.buffer.toString();

		super.emit();
	}

	@Override
	public void onByte(int cursor)
	{
		if ((this.data[cursor] & 0xff) == (int)'{')
			this.depth++;
		else if ((this.data[cursor] & 0xff) == (int)'}')
			this.depth--;

		this.buffer.appendString(CodePageEncoding.getAscii().decodeToString(new byte[] { this.data[cursor] }));

		super.onByte(cursor);
	}

	@Override
	public byte[] matchEnd(int cursor, int[] endPosition)
	{
		// Example, scanning after an opening brace: for "a{b}c}" the inner "}" is tested while
		// depth is still 1 and fails, onByte then drops depth to 0, and the final "}" ends the
		// block with "a{b}c" in the buffer.
		endPosition[0] = -1;

		byte[] match = CodePageEncoding.getAscii().encodeString("}");

		if (CodecUtils.startsAt(this.data, cursor, match) && this.depth == 0)
		{
			endPosition[0] = cursor;

			return match;
		}

		return null;
	}
};
