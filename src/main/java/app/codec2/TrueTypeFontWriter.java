/*
 * Builds a PostScript Type 42 font. Tables are collected by name through writeStream and the
 * leading sfnt word is set through writeHeader, and both must happen before writeObject.
 * writeObject then emits the font dictionary, a CharStrings map from glyph names to ranks, and an
 * sfnts array. That array holds the TrueType offset table and table directory followed by each
 * table, all as hex strings. The tables map is walked twice, and both walks must visit entries in
 * the same order.
 */
package app.codec2;

import java.util.Map;

public final class TrueTypeFontWriter implements ObjectSink {
	public TrueTypeFontWriter(FontFace face, PostTable post, RankedItem[] glyphEntries)
	{
		this.face = face;
		this.post = post;
		this.glyphs = glyphEntries;
		this.tables = new StringKeyMap<>( true);
	}
	public void writeHeader(int maxSize)
	{
		this.maxSize = maxSize;
	}
	public void writeStream(String name, byte[] data)
	{
		this.tables.put(name, data);
	}
	public void writeObject(ByteStream2 destination)
		 throws Exception
	{
		DataWriter writer;
		int i;
		int lastOffset;
		Map.Entry<String, byte[]> tableEntry;
		String tableName;
		byte[] tableBytes;
		// write out font format description
		CellRenderer rw  = new CellRenderer(destination);
		rw.writeLine("%!PS-TrueType font");
		rw.writeLine("<<");
		rw.writeLine("/FontType 42");
		rw.writeLine("/FontMatrix [ 1 0 0 1 0 0 ]");
		rw.writeFormatted("/FontName /{0}", this.face.fullName);
		// Metrics are divided by unitsPerEm to fit the identity FontMatrix; 1024 at 2048 units per
		// em becomes 0.5.
		Object[] fArray0 = new Object[]{MathUtil2.formatFloat8((float)this.face.ascent / this.face.unitsPerEm), MathUtil2.formatFloat8((float)this.face.descent / this.face.unitsPerEm), MathUtil2.formatFloat8((float)this.face.capHeight / this.face.unitsPerEm), MathUtil2.formatFloat8((float)this.face.leftBearing / this.face.unitsPerEm)};
		rw.writeFormattedArray("/FontBBox [{0} {1} {2} {3}]", fArray0);
		rw.writeLine("/PaintType 0");
		rw.writeLine("/FontInfo");
		rw.writeLine("<<");
		rw.writeFormatted("/FamilyName ({0})", this.face.family);
		rw.writeFormatted("/FullName ({0})", this.face.style);
		rw.writeFormatted("/UnderlinePosition {0}", MathUtil2.formatFloat8((float)this.post.underlinePosition / this.face.unitsPerEm));
		rw.writeFormatted("/UnderlineThickness {0}", MathUtil2.formatFloat8((float)this.post.underlineThickness / this.face.unitsPerEm));
		rw.writeFormatted("/ItalicAngle {0}", MathUtil2.formatFloat8(this.post.italicAngle));
		rw.writeFormatted("/isFixedPitch {0}", this.post.isFixedPitch > 0 ? "true" : "false");
		rw.writeLine(">>");
		rw.writeLine("/Encoding ISOLatin1Encoding");
		rw.writeLine("/CharStrings <<");
		for(i = 0; i < this.glyphs.length; ++i)
		{
			RankedItem glyphItem = this.glyphs[i];
			// Any entry with rank 0 uses code 0 for its name, whatever its key.
			int cid = glyphItem.rank == 0 ? 0 : glyphItem.key;
			String glyphName = GlyphNames.nameOf(cid);
			rw.writeFormattedArray("/{0} {1}", glyphName, glyphItem.rank);
		}
		rw.writeLine(">>");
		rw.writeLine("/sfnts [");
		{
			// write the TrueType offset table
			ByteBuffer2 sfnts = new ByteBuffer2(0); // contains streamed out truetype font
			byte[] headerBytes;
			try
			{
				writer = new DataWriter(sfnts);
				// maxSize is the first 32-bit word of the offset table; its default 65536 is
				// 0x00010000, the TrueType version value.
				writer.writeInt(FieldOps2.encodeUint32(this.maxSize));
				writer.writeShort(FieldOps2.encodeUint16((short)this.tables.size));
				// Offset table search fields: length doubles while at most half the table count. For
				// 10 tables it ends at 8, giving searchRange 128, entrySelector 3, rangeShift 32.
				int numTables = (short)this.tables.size & 0xffff;
				int shift = 0;
				short length = 1;
				for(; (length & 0xffff) <= numTables >>> 1; length <<= 1)
				{
					++shift;
				}
				writer.writeShort(FieldOps2.encodeUint16((short)(length << 4)));
				writer.writeShort(FieldOps2.encodeUint16((short)shift));
				writer.writeShort(FieldOps2.encodeUint16((short)(16 * (short)this.tables.size - (length << 4))));
				// Table data starts after the 12-byte offset table already in sfnts plus 16 bytes
				// per directory entry, so 10 tables put the first table at 172.
				lastOffset = (int)(sfnts.getLength() + 16 * this.tables.size);
				// write table directory
				for(java.util.Iterator<Map.Entry<String, byte[]>> tableIt = this.tables.iterator(); tableIt.hasNext(); )
				{
					tableEntry = tableIt.next();
					tableBytes = tableEntry.getValue();
					tableName = tableEntry.getKey();
					int length_ = tableBytes.length;
					int checkSum = Checksums.compute(tableBytes, tableBytes.length);
					// The tag is the table name written one byte per char (low 8 bits). The
					// 16-byte entry size used for offsets holds only when each name has four
					// characters.
					for(i = 0; i < tableName.length(); ++i)
					{
						writer.scratch[0] = (byte)tableName.charAt(i);
						writer.sink.write(writer.scratch, 0, 1);
					}
					writer.writeInt(FieldOps2.encodeUint32(checkSum));
					writer.writeInt((int)(FieldOps2.toUnsignedLong(lastOffset) & 4294967295L));
					writer.writeInt((int)(FieldOps2.toUnsignedLong(length_) & 4294967295L));
					// Offsets advance by the length rounded up to 4, matching the zero padding
					// added by writeHex, so a 13-byte table moves the next offset by 16.
					lastOffset = (int)((lastOffset & 4294967295L) + (ChartValueUtil.roundUp(tableBytes.length, 4) & 4294967295L));
				}
				headerBytes = sfnts.toByteArray();
			}
			finally
			{
				// sfnts is closed even if building the header throws.
				sfnts.close();
			}
			// write data
			TrueTypeFontWriter.writeHex(rw, headerBytes);
			// This walk uses the same order as the directory loop, so each table lands at the
			// offset recorded for it.
			for(java.util.Iterator<Map.Entry<String, byte[]>> tableIt = this.tables.iterator(); tableIt.hasNext(); )
			{
				tableEntry = tableIt.next();
				TrueTypeFontWriter.writeHex(rw, tableEntry.getValue());
			}
		}
		rw.writeLine("]");
		rw.writeLine(">>");
		rw.writeLine("begin FontName currentdict end definefont pop");
		rw.finish(true, true);
	}
	public static void writeHex(CellRenderer renderer, byte[] data)
		 throws Exception
	{
		byte value1;
		renderer.writeLine("<");
		StringBuilder output = new StringBuilder();
		int maxLineLen = 36;
		// Data is padded with zero bytes to a multiple of 4 to match the rounded directory
		// offsets.
		int bytesLen = ChartValueUtil.roundUp(data.length, 4);
		for(int i = 0; i < bytesLen; ++i)
		{
			// A CRLF goes before every 36th byte, so full lines hold 72 hex digits.
			if(i > 0 && i % maxLineLen == 0)
			{
				output.append("\r\n");
			}
			value1 = i < data.length ? data[i] : 0;
			// Masking makes negative bytes print as two digits, so -1 becomes ff.
			StringFormatter.appendFormatted(output, "{0:x2}", value1 & 255);
		}
		renderer.writeRaw(output.toString());
		renderer.writeLine(">");
	}
	public FontFace face;
	public PostTable post;
	public int maxSize = 65536;
	public StringKeyMap<byte[]> tables;
	public RankedItem[] glyphs;
}
