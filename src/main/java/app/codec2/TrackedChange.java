/*
 * Collects named byte arrays and serializes them in big-endian byte order. The header holds
 * bufferSize, the entry count and three power-of-two search fields, followed by one index record
 * per entry, each pointing to that entry's data. writeHeader only sets bufferSize and writeStream
 * only queues an entry, so both take effect only if called before writeObject or toBytes.
 * writeObject seeks back and forth, writing each record at indexOffset and the matching data at
 * the end, padded to a multiple of four.
 */
package app.codec2;

import java.util.Iterator;
import java.util.Map;

public final class TrackedChange implements ObjectSink {

  public int bufferSize = 65536;

  public StringKeyMap<byte[]> entries = new StringKeyMap<>(true);
  
  // ------------------------------------------------------------------------

  @Override
  public final void writeHeader(int format) {
    // The argument replaces the 65536 default and becomes the first int of the header.
    this.bufferSize = format;
  }

  @Override
  public final void writeStream(String name, byte[] source) {
    entries.addNew(name, source);
  }

  @Override
  public final void writeObject(ByteStream2 stream) throws Exception {
    // Write header
    DataWriter writer = new DataWriter(stream);
    short entryCount = (short)this.entries.size;
    int offset;

    writer.writeInt(FieldOps2.toBigEndianInt(bufferSize));
    writer.writeShort(FieldOps2.toBigEndianShort(entryCount));

    // Largest power of two not above the entry count, and its exponent.
    offset = 0;
    int bucketStep = 1;
    // With 5 entries, 1 and 2 are both at most 5 >>> 1 = 2, so bucketStep ends at 4 with offset 2.
    // That gives header fields 64, 2 and 5 × 16 − 64 = 16.
    while ((bucketStep & 0xFFFF) <= ((entryCount & 0xFFFF) >>> 1)) {
      bucketStep = (short)(bucketStep << 1);
      offset = (short)(offset + 1);
    }
    int bucketCount = (((int)((short)(bucketStep << 4))) & 0xFFFF);
    writer.writeShort(FieldOps2.toBigEndianShort((short)bucketCount));
    writer.writeShort(FieldOps2.toBigEndianShort((short)offset));
    writer.writeShort(FieldOps2.toBigEndianShort((short)(((entryCount & 0xFFFF) * 16) - bucketCount)));

    // Data starts after an index of 16 bytes per entry.
    int outputOffset = (int)(stream.getLength() + (this.entries.size * 16));
    // The entries index.
    long indexOffset = stream.getLength();
    
    // File data will be written after the index.
    Iterator<Map.Entry<String, byte[]>> it = this.entries.iterator();
    while (it.hasNext()) {
      Map.Entry<String, byte[]> entry = it.next();
      // Each pass seeks to the next index slot, writes the record there, then seeks to the data
      // end. outputOffset is refreshed from the stream length, so the next entry's data follows
      // the previous padded one.
      stream.setPosition(indexOffset);

      byte[] file = entry.getValue();
      String name = entry.getKey();
      int unpackedSize = file.length;
      int hash = Checksums.compute(file, file.length);
      
      // Write index (name, hash, data offset, size).
      for (int i = 0; i < name.length(); ++i) {
        // Only the low byte of each char is written, so a name takes one byte per character with
        // no length or terminator.
        byte nameChar = (byte)name.charAt(i);
        byte[] data = writer.scratch;
        data[0] = nameChar;
        writer.sink.write(data, 0, 1);
      }
      writer.writeInt(FieldOps2.toBigEndianInt(hash));
      writer.writeInt((int)(FieldOps2.toBigEndianUInt(outputOffset) & 0xffffffffL));
      writer.writeInt((int)(FieldOps2.toBigEndianUInt(unpackedSize) & 0xffffffffL));
      // A record takes the name length plus 12 bytes for hash, offset and size, so the name abc
      // advances indexOffset by 15.
      indexOffset = indexOffset + name.length() + 12;
      stream.setPosition(outputOffset & 0xffffffffL);
      writer.sink.write(file, 0, file.length);
      StreamUtil.padToMultiple(writer.sink, 4);
      outputOffset = (int)stream.getLength();
    }
  }

  /**
   * Serializes into a new memory buffer, which is closed even if writing throws.
   */
  public final byte[] toBytes() throws Exception {
    ByteBuffer2 buffer = new ByteBuffer2(0);
    try {
      writeObject(buffer);
      return buffer.toByteArray();
    } finally {
      buffer.close();
    }
  }
}
