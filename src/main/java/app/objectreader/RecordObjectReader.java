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
        styleRecord.brushId = binaryReader.readByte();
        styleRecord.version = binaryReader.readByte();
        styleRecord.flags11 = binaryReader.readByte();
        styleRecord.style = binaryReader.readByte();
        styleRecord.width = binaryReader.readSingle();
        styleRecord.height = binaryReader.readSingle();
        styleRecord.length = binaryReader.readUInt16();
        styleRecord.dataFlags = binaryReader.readByte();
        styleRecord.extFlags = binaryReader.readByte();
        TransformMatrix matrix = new TransformMatrix();
        matrix.m11 = binaryReader.readInt16();
        matrix.m12 = binaryReader.readInt16();
        matrix.m21 = binaryReader.readInt16();
        matrix.m22 = binaryReader.readInt16();
        matrix.dx = binaryReader.readInt16();
        matrix.dy = binaryReader.readInt16();
        styleRecord.brush = matrix;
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
