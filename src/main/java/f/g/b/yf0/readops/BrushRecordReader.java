/*
 * Reads a TensionPointsRecord: a float tension, an int32 point count, then the point array, whose
 * decoder is picked by the record's flags.
 */
package f.g.b.yf0.readops;

import app.office.util.CodecUtils;
import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.TensionPointsRecord;

public class BrushRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		TensionPointsRecord tpRec;
		BinaryReader reader;
		tpRec = new TensionPointsRecord(rec[0]);
		reader = new BinaryReader(str);
		tpRec.tension = reader.readFloat();
		tpRec.count = reader.readInt32();
		// Flag 11 is tested before flag 14, so the object-array decoder wins when both are set.
		// With neither flag set, readEntries is used.
		if (tpRec.hasFlag(11)) {
			tpRec.pointData = CodecUtils.readObjectArray(tpRec.count, reader);
		} else if (tpRec.hasFlag(14)) {
			tpRec.pointData = CodecUtils.readItemArray(tpRec.count, reader);
		} else {
			tpRec.pointData = CodecUtils.readEntries(tpRec.count, reader);
		}
		rec[0] = tpRec;
		return true;
	}
}
