package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class RecordParser
{
  public int recordId;
  public int nextId;
  public WorkbookPart fileInfo;
  public Workbook workbook;
  public XlsbWorkbookReader context;
  public byte[] data;
  public ByteReader stream;
  public CellStyle2 style;

  public RecordParser(XlsbWorkbookReader xlsbWorkbookReader)  {
    context = xlsbWorkbookReader;
    workbook = xlsbWorkbookReader.workbook;
    fileInfo = xlsbWorkbookReader.fileInfo;
  }

  // Replaces the last external link entry with a record built from the current style
  public final ParseOptions2 ensureRecord()
  {
    if (style instanceof ParseOptions2)
      return (ParseOptions2) style;
    ParseOptions2 rec = new ParseOptions2(workbook.getExternalLinks());
    ItemList list = workbook.getExternalLinks();
    list.items.remove(workbook.getExternalLinks().getCount() - 1);
    rec.copyFrom(style);
    ItemList links = workbook.getExternalLinks();
    ByteUtil.addItem(links.items, rec);
    links.getCount();
    return rec;
  }

  public final String readString() throws Exception {

    data = stream.readBytes();
    return AreaRenderer.readString(data, 4);
  }

  public final void parseRecord(boolean hasFlag) throws Exception {

    data = stream.readBytes();

    // With the flag set, the fields start 4 bytes into the record, and the extension offsets below
    // use the same base.
    int start = hasFlag ? 4 : 0;
    int index = start;

    ParseOptions2 rec = ensureRecord();

    int flags = ByteUtil.readShort(data, index);
    // The flags field is read as a short, but it occupies 4 bytes.
    index += 4;
    rec.flags = flags;

    // Bits 2 to 11 of flags give the code-page index, for example (0x14 & 0xFFC) >> 2 = 5.
    int codeIdx = (flags & 4092) >> 2;
    int codePage = ParseOptions2.indexToCodePage(codeIdx);
    rec.codePage = codePage;

    if (rec.isTemplate())
    {
      char codeChar = (char) ByteUtil.readInt(data, index);
      rec.groupSeparator = codeChar;
    }
    // The 2-byte slot is skipped even for non-templates, so later offsets stay fixed.
    index += 2;
    rec.formatVersion = ByteUtil.readShort(data, index);
    index += 4;

    // Masking with 255 keeps byte values above 127 from sign-extending into negative chars.
    char listSeparator = (char) (data[index++] & 255);
    rec.listSeparator = listSeparator;

    char decimalSeparator = (char) (data[index++] & 255);
    rec.decimalSeparator = decimalSeparator;

    String label = AreaRenderer.readString(data, index);
    rec.label = label;

    rec.extensionList = new PointList2();

    // Read extension records until an end marker, skipping other records
    while (true)
    {
      int typeCode = stream.readVarInt();
      recordId = typeCode;
      if (typeCode == 539)
        break;
      if (typeCode != 542)
      {
        if (typeCode == 2130)
          break;
        if (typeCode != 2133)
        {
          int length = nextId = stream.readInt();
          stream.skip(length);
          continue;
        }
      }
      data = stream.readBytes();
      // The offsets count from start, not index, because data now holds the new extension record.
      int value1 = ByteUtil.readShort(data, start + 4);
      int value2 = ByteUtil.readShort(data, start);
      rec.extensionList.addPoint(value1, value2);
    }

    // The payload of the end marker is skipped as well.
    int length = nextId = stream.readInt();
    stream.skip(length);
  }
}
