/*
 * Reads a path record: a version word, a point count, point-encoding flags and a reserved field.
 * Then come the points, one type byte per point, and padding up to a 4-byte stream offset. The
 * flags decide both how the points are encoded and whether the type bytes are kept raw or split
 * into nibbles.
 */
package app.render.core.emfplus.parsers;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import drawing.brush2.MetafileHeaderData;
import drawing.brush2.PathData;
import drawing.brush2.PointTypeData;
import drawing.brush2.SizedObject;
import drawing.brush2.TypedDataRecord;

public class PaletteParser extends RecordParser {
    public SizedObject readPalette(BinaryReader reader) {
        PathData path = new PathData();
        MetafileHeaderData headerData = new MetafileHeaderData();
        headerData.setValue(reader.readInt32());
        path.version = headerData;
        path.pathPointCount = reader.readUInt32();
        path.pathPointFlags = reader.readShort();
        path.reserved = reader.readShort();
        // The encoding is tested in order: kind 11 first, then kind 14, and float points
        // otherwise.
        path.pathPoints = ArrayUtil.matchesKind(path.pathPointFlags, 11) ? ArrayUtil.readRelativePoints(path.pathPointCount, reader) : ArrayUtil.matchesKind(path.pathPointFlags, 14) ? ArrayUtil.readInt16Points(path.pathPointCount, reader) : ArrayUtil.readFloatPoints(path.pathPointCount, reader);
        boolean usesRawPointTypes = ArrayUtil.matchesKind(path.pathPointFlags, 11);
        if (usesRawPointTypes) {
            PointTypeData[] pointTypeDataArr = new PointTypeData[(int) path.pathPointCount];
            for (int i = 0; i < pointTypeDataArr.length; i++) {
                PointTypeData pointTypeData = new PointTypeData();
                pointTypeData.rawValue = reader.readByte() & 255;
                pointTypeDataArr[i] = pointTypeData;
            }
            path.pathPointTypes = pointTypeDataArr;
        } else {
            TypedDataRecord[] typedDataRecordArr = new TypedDataRecord[(int) path.pathPointCount];
            for (int i2 = 0; i2 < typedDataRecordArr.length; i2++) {
                TypedDataRecord typedDataRecord = new TypedDataRecord();
                int value = reader.readByte() & 255;
                typedDataRecord.data = value;
                // Example: byte 131 gives flags 8 from the high nibble and type 3 from the low
                // nibble.
                typedDataRecord.flags = (value >> 4) & 15;
                typedDataRecord.type = value & 15;
                typedDataRecordArr[i2] = typedDataRecord;
            }
            path.pathPointTypes = typedDataRecordArr;
        }
        // skip padding up to the next 4-byte boundary
        int padding = (4 - (int) reader.stream.position()) & 3;
        // Alignment uses the absolute stream position, not the path's start: at position 13,
        // (4-13)&3 = 3 bytes are read, and at position 16 none are.
        if (padding > 0) {
            path.alignmentPadding = reader.readBytes(padding);
        }
        return path;
    }
}
