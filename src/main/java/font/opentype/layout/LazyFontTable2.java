/*
 * Holds one font table, found by offset and length in the stream from streamSource, and loads it
 * on demand. ensureLoaded runs readBody once under double-checked locking on loadLock; readHeader
 * and readBody do nothing here and are meant to be overridden. readTable copies the raw bytes into
 * a padded buffer and returns data, length and checksum through one-element arrays. On both paths
 * an end-of-stream error is swallowed only when FontLoadSettings mode is 1.
 */
package font.opentype.layout;

import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.EndOfStreamException;

public class LazyFontTable2 {
   public long offset;
   public long length;
   public GlyphContext streamSource;
   public volatile boolean loaded;
   public Object loadLock = new Object();
   public boolean useEmptyStream = false;
   public FontTables2 owner;

   public LazyFontTable2(FontTables2 owner, TrueTypeFont trueTypeFont) {
      // This constructor marks the table as having no backing data, so ensureLoaded calls readBody
      // with a null reader.
      this.useEmptyStream = true;
      this.owner = owner;
      this.streamSource = new GlyphContext(null, trueTypeFont, owner);
   }

   public LazyFontTable2(GlyphContext streamSource, long reserved, long offset, long length) {
      this.streamSource = streamSource;
      this.owner = streamSource.owner;
      this.offset = offset;
      this.length = length;
   }

   public void readHeader(FontDataReader reader) {
   }

   public void readBody(FontDataReader reader) {
   }

   public final void ensureLoaded() {
      if (!this.loaded) {
         synchronized(this.loadLock) {
            if (!this.loaded) {
               try {
                  if (!this.useEmptyStream) {
                     FontDataReader reader = new FontDataReader(this.streamSource.getTable());

                     try {
                        this.readBody(reader);
                     } finally {
                        reader.dispose();
                     }
                  } else {
                     this.readBody(null);
                  }
               } catch (EndOfStreamException e) {
                  if (FontLoadSettings.settings.mode != 1) {
                     throw e;
                  }
               } finally {
                  // loaded is set in finally, so a read that failed or was tolerated is never
                  // tried again. Because the field is volatile, the first check, made without the
                  // lock, sees the new value.
                  this.loaded = true;
               }
            }

         }
      }
   }

   public final void writeChecksummed(FontDataWriter writer, MemoryStream memoryStream, byte[][] data, long[] lengths, long[] checksums) {
      // The length is taken before padding, so lengths[0] leaves out the padding. For example, 13
      // bytes are recorded as 13, while three zero bytes bring the buffer to 16.
      lengths[0] = ObjectConverter.toUInt32(writer.readUInt32(), 11);

      // Pad the table to a four-byte boundary
      while(writer.readUInt32() % 4L != 0L) {
         writer.output.writeByte((byte)0);
      }

      memoryStream.flush();
      data[0] = memoryStream.toArray();
      checksums[0] = computeTableChecksum(data[0]);
   }

   public void readTable(byte[][] data, long[] lengths, long[] checksums) {
      try {
         FontDataReader reader = new FontDataReader(this.streamSource.getTable());

         try {
            reader.seek(ObjectConverter.toInt64(this.offset, 10));
            MemoryStream memoryStream = new MemoryStream(0);

            try {
               FontDataWriter writer = new FontDataWriter(memoryStream);

               try {
                  byte[] tableBytes = reader.readBytes(ObjectConverter.toInt32(this.length, 10));
                  writer.output.write(tableBytes, 0, tableBytes.length);
                  this.writeChecksummed(writer, memoryStream, data, lengths, checksums);
               } finally {
                  writer.dispose();
               }
            } finally {
               memoryStream.flush();
            }
         } finally {
            reader.dispose();
         }
      } catch (EndOfStreamException e) {
         if (FontLoadSettings.settings.mode != 1) {
            throw e;
         }

         // In tolerant mode a short read gives an empty table with length 0 and the checksum of no
         // bytes.
         data[0] = new byte[0];
         lengths[0] = 0L;
         checksums[0] = computeTableChecksum(data[0]);
      }

   }

   public static long computeTableChecksum(byte[] data) {
      // Bytes after the last whole word are ignored; for example, a 10-byte array sums only its
      // first two words.
      int wordCount = data.length / 4;
      int lowSum = 0;
      int midLowSum = 0;
      int midHighSum = 0;
      int highSum = 0;
      int index = 0;

      // Each byte position is summed separately; shifting the sums gives the sum of big-endian 32-bit words
      for(int i = 0; i < wordCount; ++i) {
         highSum += ObjectConverter.toInt32(data[index++], 6) & 255;
         midHighSum += ObjectConverter.toInt32(data[index++], 6) & 255;
         midLowSum += ObjectConverter.toInt32(data[index++], 6) & 255;
         lowSum += ObjectConverter.toInt32(data[index++], 6) & 255;
      }

      // Overflow in any column sum does not change the result, because only the low 32 bits of the
      // shifted total are kept, just as in a sum of 32-bit words.
      return ObjectConverter.toUInt32(lowSum + (midLowSum << 8) + (midHighSum << 16) + (highSum << 24), 9);
   }
}
