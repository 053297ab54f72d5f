/*
 * Decodes a DrawStringRecord: brush and format ids, a character count, a float layout rectangle,
 * the UTF-16LE text, then trailing padding up to the record's size. The start position is captured
 * first so the padding length can be derived from what was consumed.
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.FloatRectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawStringRecord;
import app.encoding.CodePageEncoding;

public class ByteRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		DrawStringRecord drawStringRec;
		BinaryReader reader;
		long position;
		byte[] bytes;
		drawStringRec = new DrawStringRecord(rec[0]);
		reader = new BinaryReader(str);
		// Captured before any field is read, because the padding step measures consumption from
		// this point.
		position = str.getPosition();
		drawStringRec.brushId = reader.readInt32();
		drawStringRec.formatId = reader.readInt32();
		drawStringRec.length = reader.readInt32();
		FloatRectangle floatRectangle = new FloatRectangle();
		floatRectangle.x = reader.readFloat();
		floatRectangle.y = reader.readFloat();
		floatRectangle.width = reader.readFloat();
		floatRectangle.height = reader.readFloat();
		drawStringRec.layoutRect = floatRectangle;
		// Each character takes two bytes, so the text must fit in size read as unsigned. For
		// example, length 10 needs 20 bytes and throws if size is 16; the long arithmetic keeps
		// length*2 from overflowing int.
		if (drawStringRec.length < 0 || (long)drawStringRec.length * 2L > (0xffffffffL & drawStringRec.size)) {
			throw new ArgumentOutOfRangeException("value");
		}
		bytes = reader.readBytes(drawStringRec.length << 1);
		drawStringRec.stringData = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
		// whatever is left of the record after the string
		drawStringRec.alignmentPadding = reader.readBytes(drawStringRec.size - (int)(str.getPosition() - position));
		rec[0] = drawStringRec;
		return true;
	}
}
