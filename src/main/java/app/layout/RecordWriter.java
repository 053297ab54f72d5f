/*
 * Serialises a style collection into two tables on streamWriter and records each table's start
 * offset and length in the FileInformationBlock's main ranges. The first table is a count followed
 * by one length-prefixed record per style. The second lists font blobs: their bytes go to
 * blobWriter, and their offsets in that stream go into the table. Both tables patch a placeholder
 * after writing, so the sink must be able to seek back.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.StringUtil;
import java.util.Iterator;

public final class RecordWriter {
   public static byte[] defaultHeader = new byte[24];
   public static byte[] zeroFill = new byte[10];

   public static void writeRecords(StyleCollection2 styles, FileInformationBlock fib, DataWriter streamWriter, DataWriter blobWriter) throws Exception {
      fib.mainRanges.entryP.x = (int)streamWriter.sink.getPosition();
      int startPos = (int)streamWriter.sink.getPosition();
      streamWriter.writeInt(styles.getCount());

      for(Iterator<FileRecord> records = styles.iterator(); records.hasNext(); ) {
         FileRecord style = records.next();
         int savePos1 = (int)streamWriter.sink.getPosition();
         // Placeholder for the record length, overwritten below once the record's end is known.
         streamWriter.writeByte((byte)0);
         // Width fills the low bits, 4 marks enabled, and kind sits from bit 4: width 1, enabled,
         // kind 2 gives 1 | 4 | 32 = 37.
         byte flags = (byte)(style.width | (style.enabled ? 4 : 0) | style.kind << 4);
         streamWriter.writeByte(flags);
         streamWriter.writeShort((short)style.size);
         streamWriter.writeByte((byte)style.findIndex());
         // The name length plus one is written only when a value string follows; otherwise this
         // byte is 0.
         streamWriter.writeByte((StringUtil.isNotEmpty(style.value) ? (byte)(style.name.length() + 1) : 0));
         // A missing header falls back to the 10-byte zeroFill and missing data to the 24-byte
         // defaultHeader.
         streamWriter.writeBytes(style.header != null ? style.header : zeroFill);
         streamWriter.writeBytes(style.data != null ? style.data : defaultHeader);
         ChartXmlWriter.writeEncodedString(style.name, streamWriter);
         if (StringUtil.isNotEmpty(style.value)) {
            ChartXmlWriter.writeEncodedString(style.value, streamWriter);
         }

         // Go back and patch the record length byte.
         int savePos2 = (int)streamWriter.sink.getPosition();
         streamWriter.sink.skip(savePos1, 0);
         // The stored length excludes the length byte itself: a record from position 100 to 140
         // stores 39.
         streamWriter.writeByte((byte)(savePos2 - savePos1 - 1));
         streamWriter.sink.skip(savePos2, 0);
      }

      fib.mainRanges.entryP.y = (int)streamWriter.sink.getPosition() - startPos;
      fib.mainRanges.entryJ0.x = (int)streamWriter.sink.getPosition();
      int startBlobs = (int)streamWriter.sink.getPosition();
      // Blob table header: a zero short, the count placeholder, then the constants 64 and 26.
      streamWriter.writeShort((short)0);
      long blobCountPos = streamWriter.sink.getPosition();
      streamWriter.writeShort((short)0);
      streamWriter.writeInt(64);
      streamWriter.writeShort((short)26);
      int blobCount = 0;

      for(int i = 0; i < styles.getCount(); ++i) {
         FileRecord record = styles.get(i);
         EmbeddedFont[] fonts = record.getAvailableBlocks();
         if (fonts != null) {
            for(EmbeddedFont font : fonts) {
               boolean exported = false;
               if (font != null) {
                  // Only a subset with font data is written; its entry holds the blob offset, the
                  // style index, the font count, and the blob number or -1 when the font is not
                  // embeddable.
                  EmbeddedFont subset = font.subset(record.name);
                  if (subset != null && subset.fontData != null) {
                     byte[] fontData = subset.fontData;
                     streamWriter.writeInt((int)blobWriter.sink.getPosition());
                     streamWriter.writeShort((short)i);
                     streamWriter.writeShort((short)font.fontCount);
                     // Blob numbers follow the order in which blobs are written, so the first
                     // exported font gets 0, and non-embeddable fonts still advance the count.
                     streamWriter.writeInt(font.embeddable ? (int)((long)blobCount & 4294967295L) : -1);
                     blobWriter.sink.write(fontData, 0, fontData.length);
                     exported = true;
                  }

                  if (exported) {
                     ++blobCount;
                  }
               }
            }
         }
      }

      // Patch the blob count placeholder.
      long endPos = streamWriter.sink.getPosition();
      streamWriter.sink.setPosition(blobCountPos);
      streamWriter.writeShort((short)blobCount);
      streamWriter.sink.setPosition(endPos);
      fib.mainRanges.entryJ0.y = (int)streamWriter.sink.getPosition() - startBlobs;
   }
}
