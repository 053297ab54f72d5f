/*
 * Decodes a post-multiply matrix record whose payload is one 2x3 transform of six 32-bit singles.
 */
package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import metafile.emfplus.records.MatrixData;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.PostMultiplyMatrixRecord;

public class RecordBoundsReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        PostMultiplyMatrixRecord typedRecord1 = new PostMultiplyMatrixRecord(parameter[0]);
        BinaryReader binaryReader = new BinaryReader(data);
        // The six singles fill m11, m12, m21, m22, dx, dy in stream order, 24 bytes in total;
        // changing the order of these reads would scramble the matrix.
        MatrixData typedRecord = new MatrixData();
        typedRecord.m11 = binaryReader.readSingle();
        typedRecord.m12 = binaryReader.readSingle();
        typedRecord.m21 = binaryReader.readSingle();
        typedRecord.m22 = binaryReader.readSingle();
        typedRecord.dx = binaryReader.readSingle();
        typedRecord.dy = binaryReader.readSingle();
        typedRecord1.matrixData = typedRecord;
        parameter[0] = typedRecord1;
        return true;
    }
}
