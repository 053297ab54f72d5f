/*
 * Serializes a HeaderedRecordU: a 32-bit value from PaletteIndexMap, a run of 16-bit header words,
 * then either wordA or an inline bitmap whose header fields and pixel bytes are written directly,
 * after the bits array length is checked against the size the bitmap header implies.
 */
package app.io.records;

import com.aspose.slides.exceptions.InvalidDataException;
import app.image.header.BitmapObject;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.draw.constants.PaletteIndexMap;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordU;

public class FontDataWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      HeaderedRecordU headered = (HeaderedRecordU)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt32((int)(PaletteIndexMap.getColor(headered.length) & 4294967295L));
      writer.writeInt16(headered.kind);
      writer.writeInt16(headered.offset);
      writer.writeInt16(headered.count);
      writer.writeInt16(headered.extra);
      // A false result adds only wordA; a true result skips wordA and writes the bitmap block
      // after wordE.
      if (!headered.isValid()) {
         writer.writeInt16(headered.wordA);
      }

      writer.writeInt16(headered.wordB);
      writer.writeInt16(headered.wordC);
      writer.writeInt16(headered.wordD);
      writer.writeInt16(headered.wordE);
      if (headered.isValid()) {
         BitmapObject bitmap = headered.bitmap;
         writer.writeInt16(bitmap.type);
         writer.writeInt16(bitmap.width);
         writer.writeInt16(bitmap.height);
         writer.writeInt16(bitmap.widthBytes);
         writer.writeByte(bitmap.bitsPerPixel);
         // The bits array must match the length computed from the bitmap dimensions.
         int expectedLength = bitmap.width * bitmap.bitsPerPixel;
         byte roundUp = 15;
         expectedLength = expectedLength + roundUp >> 4;
         expectedLength <<= 1;
         expectedLength *= bitmap.height;
         byte[] bits = bitmap.bits;
         // The check runs after the header words and bitmap header are already written, so a
         // mismatch throws with a partial record left in the stream.
         if (bits.length != expectedLength) {
            throw new InvalidDataException("Invalid Bits length.");
         }

         writer.output.write(bits, 0, bits.length);
      }

      return true;
   }
}
