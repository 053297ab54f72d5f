/*
 * Writes a bitmap's header fields and bits, then an 18-byte header block, then the raw pixel
 * bytes, all taken from one ByteBlockRecord.
 */
package app.io.records;

import app.image.header.BitmapObject;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ByteBlockRecord;

public class ImageDataEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ByteBlockRecord record = (ByteBlockRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    BitmapObject bitmap = record.bitmap;
    writer.writeInt16(bitmap.type);
    writer.writeInt16(bitmap.width);
    writer.writeInt16(bitmap.height);
    writer.writeInt16(bitmap.widthBytes);
    writer.writeByte(bitmap.bitsPerPixel);
    // The bits array is written as given, with no size check against width and height.
    writer.writeBytes(bitmap.bits);
    // a missing or wrongly sized header is written as 18 zero bytes
    boolean useEmptyHeader = true;
    if (record.headerBytes != null && record.headerBytes.length == 18) {
      useEmptyHeader = false;
    }

    byte[] headerBytes;
    if (useEmptyHeader) {
      // Zero bytes keep this block at exactly 18 bytes whatever record.headerBytes held.
      headerBytes = new byte[18];
      writer.output.write(headerBytes, 0, headerBytes.length);
    } else {
      // Only an array of exactly 18 bytes reaches this branch, so both branches write the same
      // number of bytes.
      headerBytes = record.headerBytes;
      writer.output.write(headerBytes, 0, headerBytes.length);
    }

    // The pixel bytes follow the header block directly, with no length field before them.
    writer.writeBytes(record.pixelBytes);
    return true;
  }
}
