package app.chart2;

/**
 * Reads UTF-8 through a BufferedStreamReader it takes over: readByte returns whole code points
 * instead of bytes. Continuation bytes met where a sequence should start are skipped, and the end
 * marker (64 * 1024) is passed through.
 */
public class Utf8InputReader extends BufferedStreamReader
{
	public Utf8InputReader(BufferedStreamReader other)
	{
		super(other);
	}

	@Override
	public int readByte()
	{
		final int end = 64 * 1024;
		int ch;
		do
		{
			ch = super.readByte();
			// Until a start byte: 0xxxxxxx or 11xxxxxx.
		}
		while (ch >= 128 && (ch & 0xC0) != 0xC0 && ch != end);

		if (ch < 128 || ch == end)
		{
			// The first 128 characters are the same in ASCII and UTF-8.
		}
		else if ((ch & 0xF0) == 0xF0)
		{
			int c1 = ch & 0x07;
			ch = super.readByte();
			int c2 = ch & 0x3F;
			ch = super.readByte();
			int c3 = ch & 0x3F;
			ch = super.readByte();
			int c4 = ch & 0x3F;
			ch = (((((c1 << 6) | c2) << 6) | c3) << 6) | c4;
		}
		else if ((ch & 0xE0) == 0xE0)
		{
			int c1 = ch & 0x0F;
			ch = super.readByte();
			int c2 = ch & 0x3F;
			ch = super.readByte();
			int c3 = ch & 0x3F;
			ch = (((c1 << 6) | c2) << 6) | c3;
		}
		else if ((ch & 0xC0) == 0xC0)
		{
			int c1 = ch & 0x1F;
			ch = super.readByte();
			int c2 = ch & 0x3F;
			ch = (c1 << 6) | c2;
		}
		return ch;
	}
}
