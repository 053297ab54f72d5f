/*
 * Serializes the RleBitmap of a ResourceRef: a fixed header of 16-bit words with one 32-bit data
 * size, a Rect16 of bounds, then every scan line with its own three-word header, its runs as pairs
 * of words and a trailing count.
 */
package app.io.records;

import app.image.header.Coordinate;
import app.image.header.Rect16;
import app.image.header.RleBitmap;
import app.image.header.ScanLine;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRef;

public class NestedTableWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ResourceRef ref = (ResourceRef)record;
      BinaryWriter writer = new BinaryWriter(stream);
      RleBitmap rleBitmap = ref.bitmap;
      writer.writeInt16(rleBitmap.signature);
      writer.writeInt16(rleBitmap.version);
      writer.writeInt32(rleBitmap.dataSize);
      writer.writeInt16(rleBitmap.offsetX);
      writer.writeInt16(rleBitmap.offsetY);
      writer.writeInt16(rleBitmap.flags);
      Rect16 bounds = rleBitmap.runTable;
      writer.writeInt16(bounds.left);
      writer.writeInt16(bounds.top);
      writer.writeInt16(bounds.right);
      writer.writeInt16(bounds.bottom);

      // Both loops run over the array lengths, so the number of scan lines and runs written comes
      // from the arrays alone; the stored count fields are written as values and not checked
      // against them.
      for(int i = 0; i < rleBitmap.scanLines.length; ++i) {
         ScanLine line = rleBitmap.scanLines[i];
         writer.writeInt16((short)(line.rowIndex & '\uffff'));
         writer.writeInt16((short)(line.start & '\uffff'));
         writer.writeInt16((short)(line.end & '\uffff'));

         for(int j = 0; j < line.runs.length; ++j) {
            Coordinate run = line.runs[j];
            writer.writeInt16((short)(run.column & '\uffff'));
            writer.writeInt16((short)(run.row & '\uffff'));
         }

         // Each scan line ends with its count after the runs, so a line with two runs takes three
         // header words, four run words and one trailing word, eight 16-bit values in all.
         writer.writeInt16((short)(line.count & '\uffff'));
      }

      return true;
   }
}
