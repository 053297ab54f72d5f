package app.emf.records;

import drawing.brush2.TransformMatrix;
import app.graphics.core.metafile.records.RecordBase;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.WrapperRecord;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class ColorLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        WrapperRecord destination = new WrapperRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The read order fixes the mapping: the first four values fill the 2x2 part and the last
        // two the offsets.
        TransformMatrix matrix = new TransformMatrix();
        matrix.m11 = reader.readFloat();
        matrix.m12 = reader.readFloat();
        matrix.m21 = reader.readFloat();
        matrix.m22 = reader.readFloat();
        matrix.dx = reader.readFloat();
        matrix.dy = reader.readFloat();
        destination.xform = matrix;
        records[0] = destination;
        return true;
    }
}
