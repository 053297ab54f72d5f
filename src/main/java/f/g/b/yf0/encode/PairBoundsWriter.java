/*
 * Serializes a matrix record as exactly 24 bytes: six floats in m11, m12, m21, m22, dx, dy order,
 * with nothing before or after.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.MatrixData;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.MatrixRecord;

/**
 Writes the six elements of the record's matrix.
 */
public class PairBoundsWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        MatrixRecord record = (MatrixRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        // matrixData must be non-null, because reading its first element throws
        // NullPointerException otherwise.
        MatrixData matrix = record.matrixData;
        wr.writeFloat(matrix.m11);
        wr.writeFloat(matrix.m12);
        wr.writeFloat(matrix.m21);
        wr.writeFloat(matrix.m22);
        wr.writeFloat(matrix.dx);
        wr.writeFloat(matrix.dy);
    }
}
