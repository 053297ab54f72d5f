/*
 * Reads one value with Calculations.readStreamLong and rejects it unless its low 32 bits, read as
 * unsigned, are at most 63. The accepted value becomes penId of a PenIdRecord stored in rec[0].
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.helpers.Calculations;
import f.g.b.yf0.dispatch.Matcher2;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PenIdRecord;

public class ClipDepthReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		PenIdRecord penIdRec;
		long value;
		penIdRec = new PenIdRecord(rec[0]);
		value = Calculations.readStreamLong(str);
		// For example, 63 passes, while 64 throws ArgumentOutOfRangeException before rec[0] is
		// touched.
		if ((0xffffffffL & value) > 63L) {
			throw new ArgumentOutOfRangeException("value");
		}
		penIdRec.penId = value;
		rec[0] = penIdRec;
		return true;
	}
}
