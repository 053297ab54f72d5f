package app.emf.records;

import app.font.struct.FontSelection;
import app.graphics.core.metafile.records.BrushRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import font.table.reader.TableDirectoryReader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class TextLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        BrushRecord destination = new BrushRecord(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.brush = box;
        destination.brushIndex = reader.readUInt32();
        // A result of any other type makes the cast throw ClassCastException before records[0] is
        // replaced.
        destination.palette = (FontSelection) new TableDirectoryReader().readTableDirectory(reader);
        records[0] = destination;
        return true;
    }
}
