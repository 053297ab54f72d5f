/*
 * Captures one bare token: matchStart accepts any offset with an empty marker, bytes other than
 * spaces go to buffer, and the token ends at a space, line break, "{" or "[". emit disables the
 * rule and reset does not re-enable it, so it matches only once until enabled is set again.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class TokenRule extends Rule
{
	public TokenRule(Rule parent, byte[] data)
	{
		super(parent, data);

		// The start list stays empty because matchStart is overridden and never consults it.
		this.startMarkers = new byte[0][];
		this.endMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString(" "), CodePageEncoding.getAscii().encodeString("{"), CodePageEncoding.getAscii().encodeString("["), 
				CodePageEncoding.getAscii().encodeString("\r"), CodePageEncoding.getAscii().encodeString("\n") };

		buffer = new TextBuilder(null);
	}

	public TextBuilder buffer;
	public String text;

	@Override
	public void emit()
	{
		this.text = this.buffer.toString();

		this.enabled = false;
		super.emit();
	}

	@Override
	public void reset()
	{
		this.text = null;
		this.buffer = new TextBuilder(null);

		super.reset();
	}

	@Override
	public void onByte(int cursor)
	{
		if ((this.data[cursor] & 0xff) != (int)' ')
			this.buffer.appendString(CodePageEncoding.getAscii().decodeToString(new byte[] { this.data[cursor] }));

		super.onByte(cursor);
	}

	@Override
	public boolean matchStart(int offset, byte[][] match, int[] count)
	{
		count[0] = offset;
		match[0] = new byte[0];

		return true;
	}

	@Override
	public byte[] matchEnd(int offset, int[] count)
	{
		byte[] match = super.matchEnd(offset, count);

		// When the token ends on "{" or "[", the reported end moves back one so the parent's step
		// lands on the bracket and a child rule can open there; for "abc{" the end becomes 2 and
		// the parent resumes at 3.
		if ( match != null && 
				((this.data[count[0]] & 0xff) != (CodePageEncoding.getAscii().encodeString(" ")[0] & 0xff))
				&& ((this.data[count[0]] & 0xff) != (CodePageEncoding.getAscii().encodeString("\r")[0] & 0xff))
				&& ((this.data[count[0]] & 0xff) != (CodePageEncoding.getAscii().encodeString("\n")[0] & 0xff)))
			count[0] = offset - 1;

		return match;
	}

};
