/*
 * Writes a path: a version header, the point count, the point flags and a reserved 16-bit field,
 * then the points, one byte per point type, and optional padding bytes.
 */
package f.g.b.yf0.writer;

import app.chart2.ArrayUtil;
import app.registry.ObjectConverter;
import app.io2.BinaryWriter;
import drawing.brush2.FloatPoint;
import drawing.brush2.IntPoint;
import drawing.brush2.PathData;
import drawing.brush2.PointShort;
import drawing.brush2.PointTypeData;
import drawing.brush2.SizedObject;
import drawing.brush2.TypedDataRecord;

/**
 * Writes path objects.
 */
public class ObjectWriter extends BaseWriter {

    public void write(SizedObject record, BinaryWriter writer) {
        PathData BoundaryPath = (PathData) record;
        ArrayUtil.writeHeader(BoundaryPath.version, writer);
        writer.writeUInt32((int) (BoundaryPath.pathPointCount & 0xffffffffL));
        writer.writeInt16(BoundaryPath.pathPointFlags);
        writer.writeInt16(BoundaryPath.reserved);
        // hasFlag with 11 picks IntPoint, failing that 14 picks PointShort, and otherwise points
        // go out as FloatPoint records; because 11 is checked first, it wins when both hold.
        if (ArrayUtil.hasFlag(BoundaryPath.pathPointFlags, 11)) {
            ArrayUtil.writeIntPointArray(ObjectConverter.coerceToType(BoundaryPath.pathPoints, IntPoint[].class), writer);
        } else if (ArrayUtil.hasFlag(BoundaryPath.pathPointFlags, 14)) {
            ArrayUtil.writePointShortArray(ObjectConverter.coerceToType(BoundaryPath.pathPoints, PointShort[].class), writer);
        } else {
            ArrayUtil.writeRecordArray(ObjectConverter.coerceToType(BoundaryPath.pathPoints, FloatPoint[].class), writer);
        }
        // The same test with 11 decides how each type entry is read; each value is cast to byte,
        // so only its low 8 bits are written.
        if (ArrayUtil.hasFlag(BoundaryPath.pathPointFlags, 11)) {
            for (int i = 0; i < BoundaryPath.pathPointTypes.length; i++) {
                writer.writeByte((byte) ((PointTypeData) BoundaryPath.pathPointTypes[i]).rawValue);
            }
        } else {
            for (int i = 0; i < BoundaryPath.pathPointTypes.length; i++) {
                writer.writeByte((byte) ((TypedDataRecord) BoundaryPath.pathPointTypes[i]).data);
            }
        }
        // Padding goes straight to writer.output and is skipped when it is null or empty.
        if (BoundaryPath.alignmentPadding != null && BoundaryPath.alignmentPadding.length > 0) {
            writer.output.write(BoundaryPath.alignmentPadding, 0, BoundaryPath.alignmentPadding.length);
        }
    }
}
