/*
 * Reads several point lists: an unsigned list count, then that many unsigned per-list sizes, then
 * ArrayUtil.readTrailing reads as many trailing items as all the sizes add up to.
 */
package app.wmf.records;

import app.chart2.ArrayUtil;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntArrayRecord;

public class WmfPolyPointsRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		IntArrayRecord rec = new IntArrayRecord(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		rec.count = reader.readUInt16();
		int[] pointCounts = new int[rec.count & 65535];

		for(int i = 0; i < pointCounts.length; ++i) {
			pointCounts[i] = reader.readUInt16();
		}

		rec.values = pointCounts;
		long total = 0L;

		for(int i = 0; i < pointCounts.length; ++i) {
			// The running total stays within 32 unsigned bits. For example, sizes 3 and 5 request
			// 8 trailing items.
			total += (long)(pointCounts[i] & '\uffff') & 4294967295L;
			total &= 4294967295L;
		}

		rec.points = ArrayUtil.readTrailing(total, reader);
		outRecord[0] = rec;
		return true;
	}
}
