/*
 * Holds a font name list, font info records (NamedRange) and name entries (NamedItem) that share
 * source positions, plus nameIndex mapping a name to its font info index. The no-argument
 * constructor starts empty for building through addFontInfo and addFontName, and write then emits
 * three ranges and records each start offset and byte count into the FIB. The reading constructor
 * fills the same collections from the FIB ranges entryV (names), entryX (name entries) and entryW
 * (font infos), linking each font info to a name entry by index.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.StringDictionary2;
import java.util.ArrayList;

public final class FontTable {

   public ArrayList<String> fontNames;
   /**
    * Font info records; each position field holds the index of its linked entry in nameEntries.
    */
   public IndexedView<NamedRange> fontInfos;
   public IndexedView<NamedItem> nameEntries;
   /**
    * Maps a font name to its index in fontInfos so addFontName can find the record to link.
    */
   public StringDictionary2 nameIndex;

   public FontTable() {
      this.fontNames = new ArrayList<>();
      this.fontInfos = new IndexedView<NamedRange>(0);
      this.nameEntries = new IndexedView<NamedItem>(0);
      this.nameIndex = new StringDictionary2(false);
   }

   /**
    * Must follow addFontInfo for the same name, since the name is resolved through nameIndex; the
    * found font info's position is then pointed at the new name entry's index.
    */
   public final void addFontName(int sourceIndex, String fontName) {
      int destinationIndex = nameEntries.addEntry(sourceIndex, new NamedItem(fontName));
      int textlocation = nameIndex.getValue(fontName);
      int location = StringDictionary2.isMinValue(textlocation) ? -1 : textlocation;
      NamedRange fb = getFontInfo(location);
      fb.position = destinationIndex;
   }

   public final NamedRange getFontInfo(int index) {
      return fontInfos.getAt(index);
   }

   public final int getNameIndexAt(int i) {
      return nameEntries.positions.get(i);
   }

   public final int getFontIndexAt(int i) {
      return fontInfos.positions.get(i);
   }

   public final void addFontInfo(int sourceIndex, String name, int position) {
      ByteUtil.addToList(fontNames, name);
      // The position argument becomes the record's 16-bit length field: it is cast to short and
      // masked, so 70000 is stored as 4464 and -1 as 65535; the name link starts at -1.
      NamedRange fontInfo = new NamedRange(name, -1, (short) position & 65535);
      int index = fontInfos.addEntry(sourceIndex, fontInfo);
      nameIndex.insert(name, index, true);
   }

   public final void write(FileInformationBlock fib, DataWriter dw, int delimiter) throws Exception {
      fontNames.size();
      fontInfos.size();
      fontNames.size();
      nameEntries.size();

      // Each range's x is the stream offset where its data starts and y is the number of bytes
      // written, written in the order names, font infos, name entries.
      fib.mainRanges.entryV.x = (int) dw.sink.getPosition();
      fib.mainRanges.entryV.y = StringListWriter.readCount(dw, fontNames);
      fib.mainRanges.entryW.x = (int) dw.sink.getPosition();
      Point2 fontRange = fib.mainRanges.entryW;
      // An empty collection writes nothing and records a byte count of 0.
      int cb = fontInfos.size() == 0 ? 0 : writeFontEntries(dw, delimiter);
      fontRange.y = cb;
      fib.mainRanges.entryX.x = (int) dw.sink.getPosition();
      Point2 nameRange = fib.mainRanges.entryX;
      cb = nameEntries.size() == 0 ? 0 : writeNameEntries(dw, delimiter);
      nameRange.y = cb;
   }

   /**
    * Layout: one int source position per entry, then the delimiter int, then two shorts per entry
    * (name index and length); two entries take 2*4 + 4 + 2*4 = 20 bytes.
    */
   private int writeFontEntries(DataWriter dw, int delimiter) throws Exception {
      long lStartPos = dw.sink.getPosition();
      for (int i = 0; i < fontInfos.size(); i++) {
         dw.writeInt(getFontIndexAt(i));
      }
      dw.writeInt(delimiter);
      for (int i = 0; i < fontInfos.size(); i++) {
         NamedRange fb = getFontInfo(i);
         dw.writeShort((short) fb.position);
         int cb = fb.length;
         dw.writeShort((short) cb);
      }
      return (int) (dw.sink.getPosition() - lStartPos);
   }

   /**
    * Layout: one int position per name entry followed by the delimiter, so three entries take 16
    * bytes.
    */
   private int writeNameEntries(DataWriter dw, int delimiter) throws Exception {
      long lStartPos = dw.sink.getPosition();
      for (int i = 0; i < nameEntries.size(); i++) {
         dw.writeInt(getNameIndexAt(i));
      }
      dw.writeInt(delimiter);
      return (int) (dw.sink.getPosition() - lStartPos);
   }

   public FontTable(FileInformationBlock fib, BinaryReader2 input) throws Exception {
      this.fontNames = new ArrayList<>();
      this.fontInfos = new IndexedView<NamedRange>(0);
      this.nameEntries = new IndexedView<NamedItem>(0);
      this.nameIndex = new StringDictionary2(false);
      // Word95 files store the names differently: the first short at the range start gives the
      // total byte length counted from that start, and entries are read until that limit is
      // reached.
      if (!FileInformationBlock.isWord95(fib.nFib)) {
         StringListWriter.writeTo(input, fib.mainRanges.entryV, fontNames);
      } else {
         Point2 fontNameRange = fib.mainRanges.entryV;
         StringTableWriter fontNameWriter = new StringListWriter(fontNames);
         int pos = fontNameRange.x;
         int cb = fontNameRange.y;
         if (cb != 0) {
            input.source.seek(pos);
            int limit = input.readShort() + pos;

            while (input.source.getPosition() < limit) {
               fontNameWriter.readEntry(input, false);
            }
         }
      }

      // Name entries are read before font infos because FontNameReader attaches each font's name
      // to an existing name entry by index.
      input.source.skip(fib.mainRanges.entryX.x, 0);
      ReaderUtil.readStructure(input, fib.mainRanges.entryX.y, 0, new PlaceholderReader(this), "Plcfbkl");
      FontNameReader fontNameReader = new FontNameReader(this);
      input.source.skip(fib.mainRanges.entryW.x, 0);
      // Each font info record is 4 bytes: two shorts read by FontNameReader.
      ReaderUtil.readStructure(input, fib.mainRanges.entryW.y, 4, fontNameReader, "Plcfbkf");

      // Names displaced while reading go to the name entries that are still unnamed.
      for (int i = 0; i < fontNameReader.names.size(); i++) {
         // The search for an unnamed entry restarts from the first entry each time; once none is
         // left the loop stops and any remaining displaced names are dropped.
         NamedItem nameEntry = null;
         for (int i1 = 0; i1 < fontNameReader.owner.nameEntries.size(); i1++) {
            NamedItem candidate = fontNameReader.owner.nameEntries.getAt(i1);
            if (candidate.name == null) {
               nameEntry = candidate;
               break;
            }
         }

         if (nameEntry == null) {
            break;
         }

         String name = fontNameReader.names.get(i);
         ChartXmlWriter.checkNotNull(name, "value");
         nameEntry.name = name;
      }

      fontNames.size();
      fontInfos.size();
      fontNames.size();
      nameEntries.size();
      // Both position lists get a trailing Integer.MAX_VALUE position after the loaded entries.
      fontInfos.positions.add(Integer.MAX_VALUE);
      nameEntries.positions.add(Integer.MAX_VALUE);
      int macTextFileSize = fib.cbMacText;

      // For each font whose position lies in 0..cbMacText-1, a linked name entry whose position
      // falls outside that range is clamped to cbMacText - 1; with cbMacText 100, a name position
      // of 250 becomes 99. Links outside nameEntries are left alone.
      for (int i = 0; i < fontInfos.size(); i++) {
         int fontIndex = getFontIndexAt(i);
         boolean isValidFont = fontIndex >= 0 && fontIndex < macTextFileSize;
         if (isValidFont) {
            int fontInfoIndex = i;
            int nameIndex = getFontInfo(fontInfoIndex).position;
            if (nameIndex < 0 || nameIndex >= nameEntries.size()) {
               continue;
            }
            int nameInfoIndex = getNameIndexAt(nameIndex);
            boolean isValidName = nameInfoIndex >= 0 && nameInfoIndex < macTextFileSize;
            if (!isValidName) {
               nameEntries.positions.set(nameIndex, macTextFileSize - 1);
            }
         }
      }
   }

   /**
    * Called once per font info record; the name used is the font name at the index equal to the
    * number of infos already read, so fontNames must be in record order.
    */
   public static final class FontNameReader implements Painter {
      public ArrayList<String> names;
      public FontTable owner;

      public FontNameReader(FontTable fontTable) {
         this.names = new ArrayList<>();
         this.owner = fontTable;
      }

      @Override
      public final void paint(BinaryReader2 reader, int startIndex, int limit) throws Exception {
         FontTable table = owner;
         String fontName = table.fontNames.get(table.fontInfos.size());
         short position = reader.readShort();
         short length = reader.readShort();
         // The length is read as an unsigned 16-bit value: a stored short of -1 becomes 65535.
         NamedRange info = new NamedRange(fontName, position, length & 0xffff);
         owner.fontInfos.addEntry(startIndex, info);
         if (position < 0 || position >= owner.nameEntries.size()) {
            return;
         }
         NamedItem item = owner.nameEntries.getAt(position);
         String oldName = item.name;
         // A name already on the target entry is kept in names so the constructor can hand it to
         // an unnamed entry afterwards.
         if (oldName != null) {
            ByteUtil.addToList(names, oldName);
         }

         ChartXmlWriter.checkNotNull(fontName, "value");
         item.name = fontName;
      }
   }

   /**
    * Adds an unnamed NamedItem for each name entry record; names are assigned later by
    * FontNameReader and the constructor.
    */
   public static final class PlaceholderReader implements Painter {
      public FontTable owner;

      public PlaceholderReader(FontTable fontTable) {
         this.owner = fontTable;
      }

      @Override
      public final void paint(BinaryReader2 reader, int startIndex, int limit) {
         owner.nameEntries.addEntry(startIndex, new NamedItem());
      }
   }
}
