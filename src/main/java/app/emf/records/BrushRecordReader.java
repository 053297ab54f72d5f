/*
 * Reads a fixed-layout body into a PairRecordA that replaces the header in records[0]: four signed
 * 32-bit bounds, then two width/height pairs.
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.PairRecordA;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class BrushRecordReader extends RecordReader {

    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader binaryReader = new BinaryReader(stream);

        PairRecordA record = new PairRecordA(records[0]);
        BoundingBox bounds = new BoundingBox();
        // Bounds are read in left, top, right, bottom order, matching their order on the stream.
        bounds.left = binaryReader.readInt32();
        bounds.top = binaryReader.readInt32();
        bounds.right = binaryReader.readInt32();
        bounds.bottom = binaryReader.readInt32();
        record.bounds = bounds;
        // Each pair is read width first, then height, and pointA comes before pointB; reordering
        // these reads would swap the stored values.
        SizeS pointA = new SizeS();
        pointA.width = binaryReader.readInt32();
        pointA.height = binaryReader.readInt32();
        record.pointA = pointA;
        SizeS pointB = new SizeS();
        pointB.width = binaryReader.readInt32();
        pointB.height = binaryReader.readInt32();
        record.pointB = pointB;
        records[0] = record;

        return true;
    }
}
