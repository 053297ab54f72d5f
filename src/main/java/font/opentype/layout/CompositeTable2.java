/*
 * Parser node that puts no markers of its own around the whole data and hands the bytes to a lexer
 * child and a Type1 parser child. Results come back through visit: each lexer's va value is added
 * to cache, and the parser's output becomes buffer.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class CompositeTable2 extends ParserBase
{
	public TypedObjectList cache;

	public byte[] buffer;

	@Override
	public void reset()
	{
		// Each reset starts with an empty cache and no buffer, and only then lets the base class
		// reset.
		cache = new TypedObjectList();
		buffer = null;
		super.reset();
	}

	@Override
	public void visit(Object v)
	{
		Type1Lexer lexerVal = ObjectConverter.castOrNull(v, Type1Lexer.class);
		if (lexerVal != null)
		{
			cache.addItem(lexerVal.va);
		}
		Type1Parser parserVal = ObjectConverter.castOrNull(v, Type1Parser.class);
		if (parserVal != null)
		{
			this.buffer = parserVal.output;
		}
	}

	public CompositeTable2(ParserConfig config)
	{
		super(config, null);
		super.setChildren(
				new ParserBase[] { new Type1Lexer(config, this, true, true),
						new Type1Parser(config, this) });
		super.startMarkers = new byte[0][];
		super.endMarkers = new byte[0][];
	}

	@Override
	public void onByte(int b)
	{
		super.onByte(b);
	}

	@Override
	public boolean matchStart(int index, byte[][] val, int[] indexArg)
	{
		// Any position counts as a start, with an empty marker, so content begins exactly at the
		// index given.
		indexArg[0] = index;
		val[0] = new byte[0];
		return true;
	}

	@Override
	public byte[] matchEnd(int from, int[] index)
	{
		index[0] = -1;
		// The end only matches at the last byte of data. With 10 bytes, from 9 sets index to 9 and
		// returns an empty marker; from 3 leaves index at -1 and returns null.
		if (from == this.data.length - 1)
		{

			index[0] = from;

			return new byte[0];
		}
		else
		{

			return null;
		}
	}

	public final void flush()
	{
		byte[][] val = new byte[][] { null };
		int[] indexArg = new int[] { 0 };

		// Because matchStart accepts any offset, the scan starts at offset 0.
		matchStart(0, val, indexArg);

		byte[] marker = val[0];
		int index = indexArg[0];

		int[] lenArg = new int[] { 0 };
		super.scan(index, lenArg);

		int len = lenArg[0];

	}
}
