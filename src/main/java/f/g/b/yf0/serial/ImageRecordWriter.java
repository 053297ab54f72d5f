/*
 * Serializes a path record as a fixed header (version, point count, flags and a reserved field),
 * then the points, one type byte per entry and any trailing padding. The flags written in the
 * header also decide how the points and the type bytes are encoded, so the same flag tests drive
 * both later sections.
 */
package f.g.b.yf0.serial;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import metafile.emfplus.records.EmfPlusPath;
import metafile.emfplus.records.PackedData;
import metafile.emfplus.records.PathPointFlags;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.PointI;
import metafile.emfplus.records.ShortPoint;
import metafile.emfplus.records.SizedRecord;
import app.io2.BinaryWriter;
import app.util.refs.ArrayUtil;

public class ImageRecordWriter extends RecordWriter {

    //#region Public Methods

    public void write(SizedRecord value, BinaryWriter writer) {
        EmfPlusPath record = (EmfPlusPath) value;

        CodecUtils.writeShiftedValue(record.version, writer);
        writer.writeInt32((int) (record.pointCount & 0xffffffff));
        writer.writeInt16(record.flags);
        writer.writeInt16(record.reserved);

        // Flag 0x0B wins over 0x0E when both test set. The point array is coerced to the matching
        // element type before it is written.
        if (ArrayUtil.isBitSet(record.flags, 0x0B))
            CodecUtils.writeIntPoints(ObjectConverter.coerceToType(record.pathPoints, PointI[].class), writer);
        else if (ArrayUtil.isBitSet(record.flags, 0x0E))
            CodecUtils.writeRefPairs(ObjectConverter.coerceToType(record.pathPoints, ShortPoint[].class), writer);
        else
            CodecUtils.writeFloatPoints(ObjectConverter.coerceToType(record.pathPoints, PointF2[].class), writer);

        // The type bytes follow the same 0x0B test: that layout reads PathPointFlags entries and
        // every other layout reads PackedData entries, one byte each.
        if (ArrayUtil.isBitSet(record.flags, 0x0B))
            for (int i = 0; i < record.pathPointTypes.length; i++)
                writer.writeByte((byte) ((PathPointFlags) record.pathPointTypes[i]).value);
        else
            for (int i = 0; i < record.pathPointTypes.length; i++)
                writer.writeByte((byte) ((PackedData) record.pathPointTypes[i]).data);

        // Padding bytes go straight to the underlying output stream; a null or empty array writes
        // nothing.
        if (record.alignmentPadding != null && record.alignmentPadding.length > 0)
            writer.output.write(record.alignmentPadding, 0, record.alignmentPadding.length);
    }

    //#endregion

}
