/*
 * Decodes a StyleRecord from the payload: four single bytes, two signed 16-bit sizes, an unsigned
 * 16-bit length and two flag bytes, then a six-float matrix stored in the brush field, and
 * optionally a palette. The new record replaces the first slot of the match array.
 */
package app.objectreader;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import drawing.brush2.PaletteData;
import drawing.brush2.TransformMatrix;
import emf.plus.records.MetafileRecord;
import emf.plus.records.StyleRecord;

public class RecordObjectReader extends Matcher2 {

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        StyleRecord styleRecord = new StyleRecord(metafileRecord);
        BinaryReader binaryReader = new BinaryReader(buffer);
        styleRecord.type5 = binaryReader.readByte();
        styleRecord.version = binaryReader.readByte();
        styleRecord.flags11 = binaryReader.readByte();
        styleRecord.style = binaryReader.readByte();
        styleRecord.width = binaryReader.readInt16();
        styleRecord.height = binaryReader.readInt16();
        styleRecord.length = binaryReader.readUInt16();
        styleRecord.dataFlags = binaryReader.readByte();
        styleRecord.extFlags = binaryReader.readByte();
        // The matrix is read m11, m12, m21, m22, dx, dy, 24 bytes, before any palette.
        TransformMatrix matrix = new TransformMatrix();
        matrix.m11 = binaryReader.readSingle();
        matrix.m12 = binaryReader.readSingle();
        matrix.m21 = binaryReader.readSingle();
        matrix.m22 = binaryReader.readSingle();
        matrix.dx = binaryReader.readSingle();
        matrix.dy = binaryReader.readSingle();
        styleRecord.brush = matrix;
        // Only when flag 0 of the record is set does a palette follow: a flag word, an entry
        // count, then that many entries read by ArrayUtil; otherwise font stays unset.
        if (styleRecord.isFlagSet(0)) {
            PaletteData data = new PaletteData();
            data.flags = binaryReader.readUInt32() & 0xffffffffL;
            data.count = binaryReader.readUInt32();
            data.entries = ArrayUtil.readPaletteEntries(data.count, binaryReader);
            styleRecord.font = data;
        }
        match[0] = styleRecord;
        return true;
    }
}
