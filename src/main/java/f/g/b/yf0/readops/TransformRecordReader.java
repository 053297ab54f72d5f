/*
 * Reads a DrawImageAttributesRecord: image attributes id, source unit, float source rectangle and
 * an unsigned point count. It then reads the points through one of three CodecUtils decoders
 * picked by the record's flags.
 */
package f.g.b.yf0.readops;

import app.office.util.CodecUtils;
import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.FloatRectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageAttributesRecord;

public class TransformRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		DrawImageAttributesRecord drawImageAttrsRec;
		BinaryReader reader;
		drawImageAttrsRec = new DrawImageAttributesRecord(rec[0]);
		reader = new BinaryReader(str);
		drawImageAttrsRec.imageAttributesId = reader.readUInt32();
		drawImageAttrsRec.srcUnit = reader.readInt32();
		// The 16-byte source rectangle sits between srcUnit and count, so these reads must stay in
		// this order.
		FloatRectangle floatRectangle = new FloatRectangle();
		floatRectangle.x = reader.readFloat();
		floatRectangle.y = reader.readFloat();
		floatRectangle.width = reader.readFloat();
		floatRectangle.height = reader.readFloat();
		drawImageAttrsRec.srcRect = floatRectangle;
		drawImageAttrsRec.count = reader.readUInt32();
		// isRelative() is tested first, so it wins over isCompressed() when both hold. Only when
		// neither holds is readUncompressedArray used.
		if (drawImageAttrsRec.isRelative()) {
			drawImageAttrsRec.pointData = CodecUtils.readRecordArray(drawImageAttrsRec.count, reader);
		} else if (drawImageAttrsRec.isCompressed()) {
			drawImageAttrsRec.pointData = CodecUtils.readCompressedArray(drawImageAttrsRec.count, reader);
		} else {
			drawImageAttrsRec.pointData = CodecUtils.readUncompressedArray(drawImageAttrsRec.count, reader);
		}
		rec[0] = drawImageAttrsRec;
		return true;
	}
}
