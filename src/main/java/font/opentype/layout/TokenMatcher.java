/*
 * Parser that starts a match at any digit and collects each byte passed to onByte. Its only end
 * marker is the ASCII bytes of "for". emit hands the collected bytes to result and disables the
 * matcher.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.office.util.CodecUtils;
import app.encoding.CodePageEncoding;

public class TokenMatcher extends ParserBase
{
	public ResizableArray<Byte> collected;
	public Slot result;

	@Override
	public void emit()
	{
		// Stores the collected bytes, sets index 1 and turns the matcher off before the base
		// handling runs.
		result.value = collected.toArray(new Byte[0]);
		result.index = 1;
		enabled = false;
		super.emit();
	}

	public TokenMatcher(ParserConfig conf, ParserBase base)
	{
		super(conf, base);

		startMarkers = new byte[0][];
		endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("for") };
	}

	@Override
	public void onByte(int n)
	{
		collected.appendItem(data[n]);
		super.onByte(n);
	}

	@Override
	public boolean matchStart(int offset, byte[][] prefix, int[] start)
	{
		start[0] = -1;
		prefix[0] = null;

		if (CodecUtils.isDigitAt(data, offset))
		{
			start[0] = offset;
			// The match starts at the digit itself with an empty prefix, so the digit is kept.
			prefix[0] = new byte[0];
			return true;
		}
		return false;
	}

	@Override
	public void reset()
	{
		// collected and result are created only here, so onByte and emit depend on reset having
		// run.
		result = new Slot();
		collected = new ResizableArray<Byte>();

		super.reset();
	}
}
