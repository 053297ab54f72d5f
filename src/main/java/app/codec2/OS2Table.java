/*
 * Parses and re-serializes a font's OS/2 metrics table. The constructor reads fields in a fixed
 * order that differs from the declaration order, mixing big-endian, little-endian and unsigned
 * reads, then reads more fields depending on the version. writeTo emits the same fields in the
 * same order with the same version cut-offs. getFsSelectionFlags turns the selection bits into a
 * separate flag set.
 */
package app.codec2;

public final class OS2Table extends BinaryWritable {
  public short tableVersion;

  public short usFirstCharIndex;

  public short usLastCharIndex;

  public short xAvgCharWidth;

  public short usWeightClass;

  public short usWidthClass;

  public short fsType;

  public short ySubscriptXSize;

  public short yStrikeoutPosition;

  public short ySubscriptYSize;

  public short ySubscriptXOffset;

  public short ySubscriptYOffset;

  public short ySuperscriptXSize;

  public short ySuperscriptYSize;

  public short ySuperscriptXOffset;

  public short ySuperscriptYOffset;

  public short yStrikeoutSize;

  public short sFamilyClass;

  public ByteArrayKey panose;

  public short fsSelection;

  public UnicodeRangeSet ulUnicodeRange;

  public byte[] achVendID;

  public short sTypoAscender;

  public short sTypoDescender;

  public short sTypoLineGap;

  public short usWinAscent;

  public short usWinDescent;

  public short sxHeight;

  public short sCapHeight;

  public short usDefaultChar;

  /**
   * Stays ValuePair.ZERO for version 0, since the constructor returns before reading it.
   */
  public ValuePair charRange = ValuePair.ZERO;

  public short ulCodePageRange1;

  public short ulCodePageRange2;

  /**
   * Reading starts at the reader's current position, which is taken as the version field, and each
   * read advances it.
   */
  public OS2Table(StreamReader reader) throws Exception {
    this.tableVersion = reader.readShort();
    this.xAvgCharWidth = reader.readShortLittleEndian();
    this.usWeightClass = reader.readShort();
    this.usWidthClass = reader.readShort();
    this.fsType = reader.readShort();
    this.ySubscriptXSize = reader.readShortLittleEndian();
    this.ySubscriptYSize = reader.readShortLittleEndian();
    this.ySubscriptXOffset = reader.readShortLittleEndian();
    this.ySubscriptYOffset = reader.readShortLittleEndian();
    this.ySuperscriptXSize = reader.readShortLittleEndian();
    this.ySuperscriptYSize = reader.readShortLittleEndian();
    this.ySuperscriptXOffset = reader.readShortLittleEndian();
    this.ySuperscriptYOffset = reader.readShortLittleEndian();
    this.yStrikeoutSize = reader.readShortLittleEndian();
    this.yStrikeoutPosition = reader.readShortLittleEndian();
    this.sFamilyClass = reader.readShortLittleEndian();
    // panose is ten raw bytes and achVendID four; the Unicode range is built from four unsigned
    // shorts.
    this.panose = new ByteArrayKey(reader.readBytes(10));
    int _b1 = reader.readUnsignedShort();
    int _b2 = reader.readUnsignedShort();
    int _b3 = reader.readUnsignedShort();
    int _b4 = reader.readUnsignedShort();
    this.ulUnicodeRange = new UnicodeRangeSet(_b1, _b2, _b3, _b4);
    this.achVendID = reader.readBytes(4);
    this.fsSelection = reader.readShort();
    this.usFirstCharIndex = reader.readShort();
    this.usLastCharIndex = reader.readShort();
    this.sTypoAscender = reader.readShortLittleEndian();
    this.sTypoDescender = reader.readShortLittleEndian();
    this.sTypoLineGap = reader.readShortLittleEndian();
    this.usWinAscent = reader.readShortLittleEndian();
    this.usWinDescent = reader.readShortLittleEndian();

    // The sum is taken on the signed shorts, so win values of 100 and -100 are rejected just like
    // two zeros.
    if (this.usWinAscent + this.usWinDescent == 0) {
      throw new IllegalStateException("Invalid font metrics.");
    } else if ((this.tableVersion & '\uFFFF') <= 0) {
      return;
    } else {
      int value1 = reader.readUnsignedShort();
      int value2 = reader.readUnsignedShort();
      this.charRange = new ValuePair(value1, value2);
      if ((this.tableVersion & '\uFFFF') <= 1) {
        return;
      }
      // These trailing fields stay 0 unless the version is above 1.
      this.ulCodePageRange1 = reader.readShortLittleEndian();
      this.ulCodePageRange2 = reader.readShortLittleEndian();
      this.sxHeight = reader.readShort();
      this.sCapHeight = reader.readShort();
      this.usDefaultChar = reader.readShort();
    }
  }

  @Override
  public final void writeTo(CharStringWriter writer) throws Exception {
    // Order and version cut-offs mirror the constructor; unsigned fields are masked to 0xFFFF
    // before writeShort, while signed ones go through writeSignedShort.
    writer.writeShort(this.tableVersion & '\uFFFF');
    writer.writeSignedShort(this.xAvgCharWidth);
    writer.writeShort(this.usWeightClass & '\uFFFF');
    writer.writeShort(this.usWidthClass & 0xFFFF);
    writer.writeShort(this.fsType & 0xFFFF);
    writer.writeSignedShort(this.ySubscriptXSize);
    writer.writeSignedShort(this.ySubscriptYSize);
    writer.writeSignedShort(this.ySubscriptXOffset);
    writer.writeSignedShort(this.ySubscriptYOffset);
    writer.writeSignedShort(this.ySuperscriptXSize);
    writer.writeSignedShort(this.ySuperscriptYSize);
    writer.writeSignedShort(this.ySuperscriptXOffset);
    writer.writeSignedShort(this.ySuperscriptYOffset);
    writer.writeSignedShort(this.yStrikeoutSize);
    writer.writeSignedShort(this.yStrikeoutPosition);
    writer.writeSignedShort(this.sFamilyClass);
    writer.writeBytes(this.panose.bytes);
    writer.writeInt(this.ulUnicodeRange.word0);
    writer.writeInt(this.ulUnicodeRange.word1);
    writer.writeInt(this.ulUnicodeRange.word2);
    writer.writeInt(this.ulUnicodeRange.word3);
    writer.writeBytes(this.achVendID);
    writer.writeShort(this.fsSelection & 0xFFFF);
    writer.writeShort(this.usFirstCharIndex & 0xFFFF);
    writer.writeShort(this.usLastCharIndex & 0xFFFF);
    writer.writeSignedShort(this.sTypoAscender);
    writer.writeSignedShort(this.sTypoDescender);
    writer.writeSignedShort(this.sTypoLineGap);
    writer.writeSignedShort(this.usWinAscent);
    writer.writeSignedShort(this.usWinDescent);
    if ((this.tableVersion & '\uFFFF') <= 0) {
      return;
    }

    writer.writeInt(this.charRange.first);
    writer.writeInt(this.charRange.second);
    if ((this.tableVersion & '\uFFFF') <= 1) {
      return;
    }

    writer.writeSignedShort(this.ulCodePageRange1);
    writer.writeSignedShort(this.ulCodePageRange2);
    writer.writeShort(this.sxHeight & '\uFFFF');
    writer.writeShort(this.sCapHeight & '\uFFFF');
    writer.writeShort(this.usDefaultChar & '\uFFFF');
  }

  /**
   * Remaps four fsSelection bits: bit 0 to 2, bit 1 to 4, bit 4 (0x10) to 8 and bit 5 (0x20) to 1,
   * ignoring every other bit. For fsSelection 0x21 the result is 2 | 1 = 3.
   */
  public final int getFsSelectionFlags() {
    int flags = 0;
    if ((this.fsSelection & '\uFFFF' & 1) != 0) {
      flags |= 2;
    }

    if ((2 & (this.fsSelection & 0xFFFF)) != 0) {
      flags |= 4;
    }

    if ((this.fsSelection & 0xFFFF & 0x10) != 0) {
      flags |= 8;
    }

    if ((this.fsSelection & 0xFFFF & 0x20) != 0) {
      flags |= 1;
    }

    return flags;
  }

}
