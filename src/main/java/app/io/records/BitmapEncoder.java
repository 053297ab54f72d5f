/*
 * Writes a record holding two integers and a bitmap node. Both integers go out as their low 16
 * bits. The node is then written either as an inline bitmap header followed by its bits or, for
 * any other node, by BitmapRecordWriter as a DibImage.
 */
package app.io.records;

import com.aspose.slides.exceptions.InvalidDataException;
import app.registry.ObjectConverter;
import app.image.header.BitmapObject;
import app.image.header.DibImage;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairBaseRecord;
import app.metafile.write.BitmapRecordWriter;

public class BitmapEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntPairBaseRecord record = (IntPairBaseRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    // Masking and then casting keeps the low 16 bits, so 0x12345 is written as 0x2345.
    short value = (short) (record.first & '\uffff');
    writer.writeInt16(value);
    value = (short) (record.second & '\uffff');
    writer.writeInt16(value);
    if (ObjectConverter.isInstanceOfType(record.node, BitmapObject.class)) {
      BitmapObject bitmap = (BitmapObject) record.node;
      byte factor = bitmap.bitsPerPixel;
      writer.writeInt16(bitmap.type);
      writer.writeInt16(bitmap.width);
      writer.writeInt16(bitmap.height);
      writer.writeInt16(bitmap.widthBytes);
      writer.writeByte(bitmap.bitsPerPixel);
      // Each row is padded to 16-bit words. Width 10 at 1 bit per pixel gives (10 + 15) >> 4 = 1
      // word, which << 1 makes 2 bytes, and times height 3 that is 6 bytes. The widthBytes field
      // takes no part in this check.
      int expectedLength = (bitmap.width * factor + 15 >> 4 << 1) * bitmap.height;
      int bitsLength = bitmap.bits.length;
      if (bitsLength != expectedLength) {
        throw new InvalidDataException("Invalid Bits length.");
      }
      writer.output.write(bitmap.bits, 0, bitmap.bits.length);
    } else {
      (new BitmapRecordWriter()).writeBitmapRecord(writer, (DibImage) record.node);
    }

    return true;
  }
}
