/*
 * Serializes a points record as a 32-bit count followed by the point array. The array's element
 * type depends on the record flags, and the float form is used when neither flag 11 nor flag 14 is
 * set.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.PointI;
import metafile.emfplus.records.ShortPoint;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointsRecord;

/**
 Writes the point count and the points in the format chosen by the record flags 11 and 14.
 */
public class ArrayDispatchWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        PointsRecord record = (PointsRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        // The count is cast to int, so only its low 32 bits are written.
        wr.writeInt32((int)record.count);
        // Flag 11 is tested before flag 14, so a record with both flags set writes integer points.
        if (record.hasFlag(11))
        {
            CodecUtils.writeIntPoints(ObjectConverter.coerceToType(record.pointData, PointI[].class), wr);
        }
        else if (record.hasFlag(14))
        {
            CodecUtils.writeRefPairs(ObjectConverter.coerceToType(record.pointData, ShortPoint[].class), wr);
        }
        else
        {
            CodecUtils.writeFloatPoints(ObjectConverter.coerceToType(record.pointData, PointF2[].class), wr);
        }
    }
}
