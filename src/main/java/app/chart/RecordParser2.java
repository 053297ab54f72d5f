/*
 * Decodes binary structures for the workbook reader. The static parseRecord walks an options block
 * field by field into ParseOptions2, and the two static helpers copy flag bits into style objects.
 * An instance reads marker-prefixed records from a BinaryReader: readData fills the shared data
 * and dataLength fields, which readString then decodes piece by piece.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

public class RecordParser2
{
  public Workbook workbook = null;
  public byte[] tmpBuffer;
  public byte[] data;
  public int dataLength;
  public int expectedMarker;
  public BinaryReader reader;
  public Worksheet sheetInfo = null;

  public Object owner = null;

  public RenderFlags fontInfo = null;

  public CellStyle2 style = null;

  public byte flags = 0;

  public int level = 0;

  public int recordIndex = 0;

  public static int parseRecord(ParseOptions2 options, byte[] buffer, int offset)
  {
    // Skips a 4-byte header before the 16-bit flags.
    offset += 4;

    // Bit 1 maps to options bit 0x1000, and bits 2-3 select the calc mode. The value 3 leaves the
    // mode unchanged.
    short flags = ByteUtil.readShort(buffer, offset);
    options.flags = ((flags & 2) != 0) ? (options.flags | 0x1000) : (options.flags & 0xFFFFEFFF);

    int dwCalc = flags >> 2 & 0x3;
    switch (dwCalc)
    {
    case 0:
      options.setCalcMode(0);
      break;
    case 1:
      options.setCalcMode(1);
      break;
    case 2:
      options.setCalcMode(2);
    }

    options.flags = ((flags & 0x10) != 0) ? (options.flags | 0x200000) : (options.flags & 0xFFDFFFFF);

    // Bits 5-14 hold a code page index, used only when bit 15 is set. Example: 0x8000 | (3 << 5)
    // gives index 3.
    if ((flags & 0x8000) != 0)
    {
      int dwCodePage = flags >> 5 & 0x3FF;

      options.codePage = ParseOptions2.indexToCodePage(dwCodePage);
    }

    offset += 4;
    options.formatVersion = ByteUtil.readInt(buffer, offset);

    offset += 4;
    // Option bits 0 through 5 map in turn to 0x2000, 0x4000, 0x8000, 0x10000, 0x400000 and
    // 0x20000. Each mapped bit is cleared when its source bit is off.
    int optionFlags = ByteUtil.readInt(buffer, offset);
    options.flags = ((optionFlags & 0x1) != 0) ? (options.flags | 0x2000) : (options.flags & 0xFFFFDFFF);

    options.flags = ((optionFlags & 0x2) != 0) ? (options.flags | 0x4000) : (options.flags & 0xFFFFBFFF);

    options.flags = ((optionFlags & 0x4) != 0) ? (options.flags | 0x8000) : (options.flags & 0xFFFF7FFF);

    options.flags = ((optionFlags & 0x8) != 0) ? (options.flags | 0x10000) : (options.flags & 0xFFFEFFFF);

    options.flags = ((optionFlags & 0x10) != 0) ? (options.flags | 0x400000) : (options.flags & 0xFFBFFFFF);

    options.flags = ((optionFlags & 0x20) != 0) ? (options.flags | 0x20000) : (options.flags & 0xFFFDFFFF);

    // Bits 6-7 select the row/column order, and 3 leaves it unchanged.
    dwCalc = optionFlags >> 6 & 0x3;
    switch (dwCalc)
    {
    case 0:
      options.setRowColOrder(0);
      break;
    case 1:
      options.setRowColOrder(1);
      break;
    case 2:
      options.setRowColOrder(2);
    }

    if (options.isTemplate())
    {
      options.flags |= 4194304;

      // Bits 8-15 of the option word give the group separator character.
      options.groupSeparator = (char)(optionFlags >> 8 & 0xFF);
    }

    offset += 4;

    // Number of 8-byte token/value pairs that follow the two separator bytes.
    int formulaCount = ByteUtil.readInt(buffer, offset);

    offset += 4;
    options.decimalSeparator = (char)(buffer[offset] & 0xFF);
    options.listSeparator = (char)(buffer[(offset + 1)] & 0xFF);

    offset += 2;

    if (formulaCount > 0)
    {
      // Pairs are added only while the extension list is null or empty. Otherwise they are
      // skipped, so the offset still lands on the label length.
      if ((options.extensionList == null) || (options.extensionList.getCount() <= 0))
      {
        for (int i = 0; i < formulaCount; i++)
        {
          int token = ByteUtil.readInt(buffer, offset);

          offset += 4;
          int value = ByteUtil.readInt(buffer, offset);

          offset += 4;
          // The token is read first but passed second.
          options.getExtensionList().addPoint(value, token);
        }
      }

      else offset += formulaCount * 8;

    }

    // If the label would run past the buffer, a fallback label is stored and -1 is returned
    // instead of an offset.
    int sz = ByteUtil.readShort(buffer, offset);
    if (offset + sz > buffer.length) {
      options.label = "Aspose.Cells.csv";
      return -1;
    }

    // A one-element array lets readStringAt hand back the offset just past the string, and that
    // offset is what this method returns.
    int[] offsetRef = new int[1];
    offsetRef[0] = offset;
    options.label = BinaryStringUtil.readStringAt(buffer, offsetRef);
    offset = offsetRef[0];

    return offset;
  }

  /**
   * Copies bits 0-5 of flags onto bits 2-7 of the record's flags, shifted left by two. Example:
   * flags 0x3 sets 0x4 and 0x8 and clears 0x10 through 0x80.
   */
  public static void setFlags(CellStyle2 style, short flags)
  {
    StyleRecord2 fmt = (StyleRecord2)style;

    fmt.flags = ((flags & 0x1) != 0 ? (short)(fmt.flags | 0x4) : (short)(fmt.flags & 0xFFFB));
    fmt.flags = ((flags & 0x2) != 0 ? (short)(fmt.flags | 0x8) : (short)(fmt.flags & 0xFFF7));
    fmt.flags = ((flags & 0x4) != 0 ? (short)(fmt.flags | 0x10) : (short)(fmt.flags & 0xFFEF));
    fmt.flags = ((flags & 0x8) != 0 ? (short)(fmt.flags | 0x20) : (short)(fmt.flags & 0xFFDF));
    fmt.flags = ((flags & 0x10) != 0 ? (short)(fmt.flags | 0x40) : (short)(fmt.flags & 0xFFBF));
    fmt.flags = ((flags & 0x20) != 0 ? (short)(fmt.flags | 0x80) : (short)(fmt.flags & 0xFF7F));
  }

  public static void applyStyleFlags(CellStyle2 style, short flags, boolean isExtended)
  {
    // In extended mode only bit 8 is read.
    if (isExtended)
      style.extendedFlag = ((flags & 0x100) != 0);
    else {
      ValueItem st = (ValueItem)style;

      // Values 6 and 7 of the low three bits leave mode unchanged.
      switch (flags & 0x7)
      {
      case 0:
        st.mode = 0;
        break;
      case 1:
        st.mode = 1;
        break;
      case 2:
        st.mode = 2;
        break;
      case 3:
        st.mode = 3;
        break;
      case 4:
        st.mode = 4;
        break;
      case 5:
        st.mode = 5;
      }

      // When bits 3-11 are all zero, the extension is not touched, so any bits it already has are
      // kept.
      if ((flags & 0xFF8) != 0)
      {
        Settings ft = style.getExtension();

        ft.enabled = ((flags & 0x8) != 0);

        boolean bIsItalic = (flags & 0x10) != 0;
        // Bits 0x10, 0x40, 0x80, 0x100, 0x200, 0x400 and 0x800 map to 0x2, 0x20, 0x4, 0x8, 0x10,
        // 0x40 and 0x1 of timeoutSeconds.
        ft.timeoutSeconds = (bIsItalic ? ft.timeoutSeconds | 0x2 : ft.timeoutSeconds & 0xFFFFFFFD);

        ft.hidden = ((flags & 0x20) != 0);

        boolean bHasStrikeOut = (flags & 0x40) != 0;
        ft.timeoutSeconds = (bHasStrikeOut ? ft.timeoutSeconds | 0x20 : ft.timeoutSeconds & 0xFFFFFFDF);

        boolean bHasTopBorder = (flags & 0x80) != 0;
        ft.timeoutSeconds = (bHasTopBorder ? ft.timeoutSeconds | 0x4 : ft.timeoutSeconds & 0xFFFFFFFB);

        boolean bHasBottomBorder = (flags & 0x100) != 0;
        ft.timeoutSeconds = (bHasBottomBorder ? ft.timeoutSeconds | 0x8 : ft.timeoutSeconds & 0xFFFFFFF7);

        boolean bHasLeftBorder = (flags & 0x200) != 0;
        ft.timeoutSeconds = (bHasLeftBorder ? ft.timeoutSeconds | 0x10 : ft.timeoutSeconds & 0xFFFFFFEF);

        boolean bHasRightBorder = (flags & 0x400) != 0;
        ft.timeoutSeconds = (bHasRightBorder ? ft.timeoutSeconds | 0x40 : ft.timeoutSeconds & 0xFFFFFFBF);

        boolean bHasDiagonalBorder = (flags & 0x800) != 0;
        ft.timeoutSeconds = (bHasDiagonalBorder ? ft.timeoutSeconds | 0x1 : ft.timeoutSeconds & 0xFFFFFFFE);
      }
    }
  }

  public RecordParser2(Workbook workBook, Worksheet sheetInfo, BinaryReader fileStream, Object owner, byte flags, int level)
  {
    this.owner = owner;
    this.reader = fileStream;
    this.flags = flags;
    this.workbook = workBook;
    this.sheetInfo = sheetInfo;

    this.level = level;

    // Two-byte scratch buffer that every readShort call in readData reuses.
    this.tmpBuffer = new byte[2];
  }

  /**
   * Returns null, not an empty string, for length 0. Otherwise it reads length records of marker
   * 205 and concatenates their decoded strings.
   */
  public final String readString(int length) throws Exception
  {
    if (length == 0)
    {
      return null;
    }

    StringBuilder sb = new StringBuilder();

    int[] offset = new int[1];

    for (int i = 0; i < length; i++) {
      readData(205);

      String str;
      // A piece whose first 16-bit value is 0xFFFF contributes an empty string.
      if ((ByteUtil.readShort(this.data, 0) & 0xFFFF) == 65535) {
        str = "";
      } else {
        offset[0] = 0;
        str = ParseContext.readCompressedString(this.data, offset);
      }

      sb.append(str);
    }

    return ByteUtil.asString(sb);
  }

  /**
   * Passing -1 skips the marker check. Any other value must equal the next 16-bit marker, compared
   * unsigned, or reading stops with a CellsException.
   */
  public final int readData(int expectedMarker) throws Exception
  {
    if (expectedMarker != -1)
    {
      this.expectedMarker = reader.readShort(this.tmpBuffer);
      if (expectedMarker != (this.expectedMarker & 0xFFFF)) {
        throw new CellsException(6, "Invalid data.");
      }
    }

    this.dataLength = reader.readShort(this.tmpBuffer);
    if ((this.dataLength & 0xFFFF) != 0)
    {
      this.data = new byte[this.dataLength];

      reader.readBytes(this.data);
    }
    else
    {
      // A zero length leaves data null, so callers must check dataLength before using data.
      this.data = null;
    }

    return this.dataLength;
  }
}
