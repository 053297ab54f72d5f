package app.io.records;

import app.draw.constants.PaletteIndexMap;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.metafile.write.BitmapRecordWriter;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordF;

public class DataRecordWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      HeaderedRecordF headered = (HeaderedRecordF)record;
      BinaryWriter writer = new BinaryWriter(stream);
      // The color is written as a 32-bit value.
      writer.writeInt32((int)(PaletteIndexMap.getColor(headered.color) & 4294967295L));
      writer.writeInt16(headered.first);
      writer.writeInt16(headered.second);
      writer.writeInt16(headered.third);
      writer.writeInt16(headered.fourth);
      // isValid() picks the layout: when false, fifth is written and no bitmap follows; when true,
      // fifth is skipped.
      if (!headered.isValid()) {
         writer.writeInt16(headered.fifth);
      }

      writer.writeInt16(headered.sixth);
      writer.writeInt16(headered.seventh);
      writer.writeInt16(headered.eighth);
      writer.writeInt16(headered.ninth);
      if (headered.isValid()) {
         new BitmapRecordWriter().writeBitmapRecord(writer, headered.bitmap);
      }

      return true;
   }
}
