/*
 * Loads the dictionaries of one font face from byte data. The top dict bytes go to a parser first.
 * Then, when a private dict is described, its bytes are read from the stream and given to a second
 * parser. If a subroutine offset resulted, the index at that position is read into ctx.paramSet.
 * Finally ctx.fdState.count is set from the decoder's lookup limit for the glyph count.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class FontProgramLoader
{
	public FontStreamReader stream;
	public FontTableDecoder resources;
	public IndexReader charStringCache;

	public FontProgramLoader(FontTableDecoder resources, FontStreamReader stream)
	{
		this.stream = stream;
		this.resources = resources;
		charStringCache = new IndexReader(this.stream);
	}

	public final void parseDict(ParseContext ctx, byte[] bArr, int offset, int length)
	{
		FontProgramBase parser = new OutlineSmooth();
		parser.state = new TopDictParser(parser, ctx.uniform, false);
		parser.setSink(new ByteReader2(bArr, offset, length));

		// Both the private offset and the size must be positive; either being zero skips the
		// private dict and the subroutine index.
		if ((ctx.uniform.privateOffset > 0) && (ctx.uniform.privateSize > 0))
		{
			stream.seek(ctx.uniform.privateOffset);
			int privateDictLen = (int)ctx.uniform.privateSize;
			bArr = new byte[privateDictLen];
			// Reads the dict byte by byte from the position just sought, so the stream position
			// ends right after it.
			for (int index = 0; index < privateDictLen; index++)
				bArr[index] = stream.readByte();
			parser = new Type1CharStringReader();
			parser.state = new PrivateDictParser(parser, ctx.mapper);
			parser.setSink(new ByteReader2(bArr));

			long subrsOffset = ctx.mapper.tag;
			// Long.MIN_VALUE marks "no subroutine offset". The offset is relative to the private
			// dict start, e.g. private at 1000 and tag 50 seeks to 1050.
			if (subrsOffset != Long.MIN_VALUE)
			{
				stream.seek(ctx.uniform.privateOffset + subrsOffset);
				charStringCache.readIndex(ctx.paramSet);
			}
		}
		ctx.fdState.count = resources.getLookupLimit(ObjectConverter.toUInt16(ctx.paramSet.glyphCount, 9));
	}
}
