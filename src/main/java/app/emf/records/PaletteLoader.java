package app.emf.records;

import app.graphics.core.metafile.records.BoxStartEndRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class PaletteLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        BoxStartEndRecord destination = new BoxStartEndRecord(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.box = box;
        SizeS size = new SizeS();
        size.width = reader.readInt32();
        size.height = reader.readInt32();
        destination.start = size;
        // end gets its own SizeS so that start and end never point to the same object.
        SizeS size2 = new SizeS();
        size2.width = reader.readInt32();
        size2.height = reader.readInt32();
        destination.end = size2;
        // records[0] is replaced only after all eight ints have been read.
        records[0] = destination;
        return true;
    }
}
