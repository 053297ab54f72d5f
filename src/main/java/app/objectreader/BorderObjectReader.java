/*
 * Turns the first record of the match array into a MultiplyWorldTransformRecord by reading a
 * six-value float matrix from the payload, then always reports success.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import drawing.brush2.TransformMatrix;
import emf.plus.records.MetafileRecord;
import emf.plus.records.MultiplyWorldTransformRecord;

public class BorderObjectReader extends Matcher2 {

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord record = match[0];
        MultiplyWorldTransformRecord transformRecord = new MultiplyWorldTransformRecord(record);
        BinaryReader br = new BinaryReader(buffer);
        TransformMatrix matrix = new TransformMatrix();
        // The six floats are read in the fixed order m11, m12, m21, m22, dx, dy, 24 bytes in all;
        // reordering these reads would shift every value into the wrong field.
        matrix.m11 = br.readSingle();
        matrix.m12 = br.readSingle();
        matrix.m21 = br.readSingle();
        matrix.m22 = br.readSingle();
        matrix.dx = br.readSingle();
        matrix.dy = br.readSingle();
        transformRecord.matrixData = matrix;
        match[0] = transformRecord;
        return true;
    }
}
