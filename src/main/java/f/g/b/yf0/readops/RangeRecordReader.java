/*
 * Reads a PointDataRecord2: brush id, an unsigned point count that must be at least 3, then the
 * points. The points are decoded compressed or uncompressed according to flag 14.
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.office.util.CodecUtils;
import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointDataRecord2;

public class RangeRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		PointDataRecord2 pointDataRec;
		BinaryReader reader;
		long count;
		pointDataRec = new PointDataRecord2(rec[0]);
		reader = new BinaryReader(str);
		pointDataRec.brushId = reader.readInt32();
		count = reader.readUInt32();
		// The check reads the low 32 bits as unsigned, so 2 throws while 3 passes. It runs before
		// count is stored or any point is read.
		if ((0xffffffffL & count) < 3L) {
			throw new ArgumentOutOfRangeException("value");
		}
		pointDataRec.count = count;
		// Flag 14 chooses readCompressedArray; otherwise readUncompressedArray is used.
		if (pointDataRec.hasFlag(14)) {
			pointDataRec.pointData = CodecUtils.readCompressedArray(pointDataRec.count, reader);
		} else {
			pointDataRec.pointData = CodecUtils.readUncompressedArray(pointDataRec.count, reader);
		}
		rec[0] = pointDataRec;
		return true;
	}
}
