/*
 * Holds the fields of a versioned font metrics table and moves them between a byte stream and
 * these fields. readHeader seeks to the table offset and reads the fields in a fixed order, adding
 * code-page ranges from version 1 and five more fields from version 2. When useEmptyStream is set,
 * readTable writes the same fields back in the same order and with the same version gates, then
 * passes the bytes to writeChecksummed; otherwise it defers to the base class. The read and write
 * orders must match field for field, so adding or reordering a field means changing both methods.
 */
package font.opentype.layout;

import app.io2.MemoryStream;

public class FontHeaderTable extends LazyFontTable2 {
	public int version;
	public int typoLineGap;
	public short breakChar;
	public int lowerPointSize;
	public int selectionFlags;
	public int maxContext;
	public int firstCharIndex;
	public int upperPointSize;
	public int lastCharIndex;
	public short winAscent;
	public short maxMemType;
	public short yMax;
	public byte[] vendorId;
	public int typoDescender;
	public short widthClass;
	public int weightClass;
	public short yMin;
	public short minMemType;
	public short defaultChar;
	public short winDescent;
	public short subscriptYSize;
	public int typoAscender;
	public short fsType;
	public short xHeight;
	public short capHeight;
	public short subscriptXOffset;
	public long[] unicodeRanges;
	public long[] codePageRanges;
	public short xMin;
	public short xAvgCharWidth;
	public short xMax;
	public byte[] panose;
	public int ascentUnits;

	/**
	 * Only the fixed-size arrays are allocated here; every scalar field stays zero until
	 * readHeader fills it.
	 */
	public FontHeaderTable(GlyphContext context, long tag, long offset, long length) {
		super(context, tag, offset, length);
		this.panose = new byte[10];
		this.unicodeRanges = new long[4];
		this.vendorId = new byte[4];
		this.codePageRanges = new long[2];
	}

	/**
	 * Fills every field with preset values so the table can be written without reading one;
	 * unicodeRanges[2], unicodeRanges[3] and the panose bytes other than 0 and 2 keep their
	 * default 0.
	 */
	public FontHeaderTable(FontTables2 source, TrueTypeFont record) {
		super(source, record);
		this.panose = new byte[10];
		this.unicodeRanges = new long[4];
		this.vendorId = new byte[4];
		this.codePageRanges = new long[2];
		this.version = 3;
		this.weightClass = 64;
		this.typoLineGap = 8;
		this.defaultChar = 0;
		this.widthClass = 0;
		this.fsType = 1434;
		this.subscriptYSize = -410;
		this.subscriptXOffset = 205;
		this.breakChar = 1024;
		this.lowerPointSize = 32;
		this.maxContext = 0;
		this.ascentUnits = 32;
		this.selectionFlags = 64258;
		this.upperPointSize = 0;
		this.typoAscender = 400;
		this.typoDescender = 5;
		this.firstCharIndex = 1716;
		this.lastCharIndex = 418;
		this.xAvgCharWidth = 1072;
		this.xHeight = 530;
		this.capHeight = 102;
		this.xMin = 0;
		this.winAscent = 1434;
		this.yMin = 283;
		this.winDescent = 1331;
		this.minMemType = 0;
		this.xMax = 1434;
		this.maxMemType = 977;
		this.yMax = 1331;
		this.codePageRanges[0] = 0L;
		this.codePageRanges[1] = 0L;
		this.unicodeRanges[0] = 0L;
		this.unicodeRanges[1] = 0L;
		this.panose[0] = 2;
		this.panose[2] = 5;
	}

	@Override
	public void readHeader(FontDataReader reader) {
		reader.seek(this.offset & 4294967295L);
		this.version = reader.readUInt16();
		// Masking treats version as an unsigned 16-bit value, which is never negative, so this
		// block runs for every version.
		if ((this.version & '\uffff') >= 0) {
			this.xAvgCharWidth = reader.readInt16();
			this.typoAscender = reader.readUInt16();
			this.typoDescender = reader.readUInt16();
			this.typoLineGap = reader.readUInt16();
			this.winAscent = reader.readInt16();
			this.winDescent = reader.readInt16();
			this.xMin = reader.readInt16();
			this.yMin = reader.readInt16();
			this.xMax = reader.readInt16();
			this.yMax = reader.readInt16();
			this.minMemType = reader.readInt16();
			this.maxMemType = reader.readInt16();
			this.capHeight = reader.readInt16();
			this.xHeight = reader.readInt16();
			this.widthClass = reader.readInt16();
			// readFully fills the arrays that both constructors allocate: 10 panose bytes here and
			// 4 vendor bytes further down.
			reader.readFully(10, this.panose, 0);
			this.unicodeRanges[0] = reader.readUInt32();
			this.unicodeRanges[1] = reader.readUInt32();
			this.unicodeRanges[2] = reader.readUInt32();
			this.unicodeRanges[3] = reader.readUInt32();
			reader.readFully(4, this.vendorId, 0);
			this.weightClass = reader.readUInt16();
			this.ascentUnits = reader.readUInt16();
			this.selectionFlags = reader.readUInt16();
			this.fsType = reader.readInt16();
			this.subscriptYSize = reader.readInt16();
			this.subscriptXOffset = reader.readInt16();
			this.firstCharIndex = reader.readUInt16();
			this.lastCharIndex = reader.readUInt16();
		}

		// Version 0 tables carry no code-page ranges, so both are reset to 0 and values from an
		// earlier read do not survive.
		if ((this.version & '\uffff') >= 1) {
			this.codePageRanges[0] = reader.readUInt32();
			this.codePageRanges[1] = reader.readUInt32();
		} else {
			this.codePageRanges[0] = 0L;
			this.codePageRanges[1] = 0L;
		}

		// Below version 2 these five fields keep whatever they already held, either constructor
		// presets or zero.
		if ((this.version & '\uffff') >= 2) {
			this.breakChar = reader.readInt16();
			this.defaultChar = reader.readInt16();
			this.maxContext = reader.readUInt16();
			this.lowerPointSize = reader.readUInt16();
			this.upperPointSize = reader.readUInt16();
		}

	}

	@Override
	public void readTable(byte[][] tables, long[] offsets, long[] lengths) {
		// The version test always holds, so only useEmptyStream selects the branch.
		if (this.useEmptyStream && (this.version & '\uffff') >= 0) {
			MemoryStream stream = new MemoryStream(0);
			// The writer is disposed in the finally block even if a write or writeChecksummed
			// throws.
			FontDataWriter writer = new FontDataWriter(stream, true);

			try {
				writer.writeUInt16(this.version);
				writer.writeInt16(this.xAvgCharWidth);
				writer.writeUInt16(this.typoAscender);
				writer.writeUInt16(this.typoDescender);
				writer.writeUInt16(this.typoLineGap);
				writer.writeInt16(this.winAscent);
				writer.writeInt16(this.winDescent);
				writer.writeInt16(this.xMin);
				writer.writeInt16(this.yMin);
				writer.writeInt16(this.xMax);
				writer.writeInt16(this.yMax);
				writer.writeInt16(this.minMemType);
				writer.writeInt16(this.maxMemType);
				writer.writeInt16(this.capHeight);
				writer.writeInt16(this.xHeight);
				writer.writeInt16(this.widthClass);
				writer.writeBytes(this.panose);
				writer.writeUInt32(this.unicodeRanges[0]);
				writer.writeUInt32(this.unicodeRanges[1]);
				writer.writeUInt32(this.unicodeRanges[2]);
				writer.writeUInt32(this.unicodeRanges[3]);
				writer.writeBytes(this.vendorId);
				writer.writeUInt16(this.weightClass);
				writer.writeUInt16(this.ascentUnits);
				writer.writeUInt16(this.selectionFlags);
				writer.writeInt16(this.fsType);
				writer.writeInt16(this.subscriptYSize);
				writer.writeInt16(this.subscriptXOffset);
				writer.writeUInt16(this.firstCharIndex);
				writer.writeUInt16(this.lastCharIndex);
				// The same version gates as readHeader keep the output length in step with the
				// version; for example, version 1 writes the code-page ranges but none of the five
				// version-2 fields.
				if ((this.version & '\uffff') >= 1) {
					writer.writeUInt32(this.codePageRanges[0]);
					writer.writeUInt32(this.codePageRanges[1]);
				}

				if ((this.version & '\uffff') >= 2) {
					writer.writeInt16(this.breakChar);
					writer.writeInt16(this.defaultChar);
					writer.writeUInt16(this.maxContext);
					writer.writeUInt16(this.lowerPointSize);
					writer.writeUInt16(this.upperPointSize);
				}

				// writeChecksummed receives the finished stream along with the caller's tables,
				// offsets and lengths arrays, and it runs before the writer is disposed.
				this.writeChecksummed(writer, stream, tables, offsets, lengths);
			} finally {
				writer.dispose();
			}
		} else {
			super.readTable(tables, offsets, lengths);
		}
	}
}
