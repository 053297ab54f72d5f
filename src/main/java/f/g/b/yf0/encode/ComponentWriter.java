/*
 * Serializes a curve-drawing record into the given stream. It writes a 32-bit brush id, a float
 * tension and a 32-bit count, then the point list in one of three encodings picked from the
 * record's flags. The base record is cast to DrawCurveRecord without a check, so callers must pass
 * one.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.PointI;
import metafile.emfplus.records.ShortPoint;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawCurveRecord;
import app.registry.ObjectConverter;

public class ComponentWriter extends TableHandler {
    @Override
    public void readTable(BaseRecord baseRecord, ByteStream stream) {

        DrawCurveRecord xSRecord = (DrawCurveRecord)
                baseRecord;

        BinaryWriter extendedBinaryWriter =
                new BinaryWriter(stream);

        // The three header fields go out in this fixed order ahead of the points, so reordering
        // them changes the byte layout a reader sees.
        extendedBinaryWriter.writeInt32(xSRecord.brushId);
        extendedBinaryWriter.writeFloat(xSRecord.tension);

        extendedBinaryWriter.writeInt32(
                xSRecord.count);

        // Flag 0x0b is tested before 0x0e, so a record with both set is written as integer points;
        // with neither set the points are coerced to float pairs.
        if (xSRecord.hasFlag(0x0b)) {
            CodecUtils.writeIntPoints(
                    ObjectConverter.coerceToType(
                            xSRecord.pointData,
                            PointI[].class),
                    extendedBinaryWriter);

        } else if (xSRecord.hasFlag(0x0e)) {
            CodecUtils.writeRefPairs(
                    ObjectConverter.coerceToType(
                            xSRecord.pointData,
                            ShortPoint[].class),
                    extendedBinaryWriter);

        } else {
            CodecUtils.writeFloatPoints(
                    ObjectConverter.coerceToType(
                            xSRecord.pointData,
                            PointF2[].class),
                    extendedBinaryWriter);
        }
    }
}
