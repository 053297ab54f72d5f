/*
 * Captures a name that follows a slash: scanning starts after the slash, every visited byte goes
 * to buffer, and the name ends before the next space, so "/abc def" yields "abc". emit copies the
 * buffer to text.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class SlashRule extends Rule
{
	public SlashRule(Rule parent, byte[] data)
	{
		super(parent, data);

		this.startMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("/")};
		this.endMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString(" ")};

		buffer = new TextBuilder(null);
	}

	public TextBuilder buffer;
	public String text;

	@Override
	public void reset()
	{
		this.text = null;
		this.buffer = new TextBuilder(null);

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
		this.buffer.appendString(CodePageEncoding.getAscii().decodeToString(new byte[] { this.data[cursor] }));

		super.onByte(cursor);
	}

};
