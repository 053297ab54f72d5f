/*
 * Serializes a point-data record as a 32-bit point count followed by the points. The points are
 * encoded as integer points, ShortPoint values or float points, depending on the record's flags.
 * It writes the same point section as the curve writer but has no brush or tension header, and the
 * record must be a PointDataRecord.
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
import graphics.metafile.PointDataRecord;
import app.registry.ObjectConverter;

public class ValueWriter extends TableHandler {
    @Override
    public void readTable(BaseRecord baseRecord, ByteStream stream) {

        PointDataRecord pointDataRecord = (PointDataRecord)
                baseRecord;

        BinaryWriter extendedBinaryWriter =
                new BinaryWriter(stream);

        extendedBinaryWriter.writeInt32(pointDataRecord.count);

        // Flag 0x0b wins over 0x0e when both are set. With neither set, the point data is coerced
        // to float points.
        if (pointDataRecord.hasFlag(0x0b)) {
            CodecUtils.writeIntPoints(
                    ObjectConverter.coerceToType(
                            pointDataRecord.pointData,
                            PointI[].class),
                    extendedBinaryWriter);

        } else if (pointDataRecord.hasFlag(0x0e)) {
            CodecUtils.writeRefPairs(
                    ObjectConverter.coerceToType(
                            pointDataRecord.pointData,
                            ShortPoint[].class),
                    extendedBinaryWriter);

        } else {
            CodecUtils.writeFloatPoints(
                    ObjectConverter.coerceToType(
                            pointDataRecord.pointData,
                            PointF2[].class),
                    extendedBinaryWriter);
        }
    }
}
