package app.emf.records;

import app.font.struct.FontSelection;
import app.graphics.core.metafile.records.FontRecord3;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import font.table.reader.TableDirectoryReader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class ExtCreatePenLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        FontRecord3 destination = new FontRecord3(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.transform = box;
        destination.flags = reader.readUInt32();
        destination.count = reader.readUInt32();
        destination.width = reader.readInt32();
        destination.height = reader.readInt32();
        // If readTableDirectory returns any other type, the cast throws ClassCastException and
        // records[0] still holds the header.
        destination.font = (FontSelection) new TableDirectoryReader().readTableDirectory(reader);
        records[0] = destination;
        return true;
    }
}
