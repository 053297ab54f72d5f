/*
 * Decodes a DrawDriverStringRecord: brush id, option flags, a transform-present marker and a glyph
 * count, then the glyph codes, their positions and, when marked, a 2x3 matrix. Each field's
 * position depends on the ones before it, so the reads must keep this order.
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.office.util.CodecUtils;
import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.MatrixData;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawDriverStringRecord;

public class ImageRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		DrawDriverStringRecord drawDriverStringRec;
		BinaryReader reader;
		short[] newArray;
		MatrixData matrixData;
		drawDriverStringRec = new DrawDriverStringRecord(rec[0]);
		reader = new BinaryReader(str);
		drawDriverStringRec.brushId = reader.readInt32();
		drawDriverStringRec.driverStringOptionsFlags = reader.readUInt32() & 0xffffffffL;
		drawDriverStringRec.transformPresent = reader.readUInt32();
		drawDriverStringRec.glyphCount = reader.readInt32();
		// Each glyph is an int16, so the count must fit in dataSize read as unsigned. For example,
		// 5 glyphs need 10 bytes and throw if dataSize is 8; the long product avoids int overflow.
		if (drawDriverStringRec.glyphCount < 0
				|| (long)drawDriverStringRec.glyphCount * 2L > (0xffffffffL & drawDriverStringRec.dataSize)) {
			throw new ArgumentOutOfRangeException("value");
		}
		newArray = new short[drawDriverStringRec.glyphCount];
		for (int i = 0; i < newArray.length; ++i) {
			newArray[i] = reader.readInt16();
		}
		drawDriverStringRec.glyphs = newArray;
		// Bit 0 of the option flags also turns the glyph codes into a string; the glyphs array is
		// kept either way.
		if ((drawDriverStringRec.driverStringOptionsFlags & 1L) > 0L) {
			drawDriverStringRec.glyphsString = CodecUtils.shortsToString(newArray);
		}
		// Positions are read for the same glyphCount, directly after the glyph codes.
		drawDriverStringRec.glyphPos = CodecUtils.readEntries(drawDriverStringRec.glyphCount, reader);
		// Only the exact value 1 in the low 32 bits brings in the six matrix floats (24 bytes).
		// Any other value leaves transformMatrix unassigned here.
		if ((drawDriverStringRec.transformPresent & 4294967295L) == 1L) {
			matrixData = new MatrixData();
			matrixData.m11 = reader.readFloat();
			matrixData.m12 = reader.readFloat();
			matrixData.m21 = reader.readFloat();
			matrixData.m22 = reader.readFloat();
			matrixData.dx = reader.readFloat();
			matrixData.dy = reader.readFloat();
			drawDriverStringRec.transformMatrix = matrixData;
		}
		rec[0] = drawDriverStringRec;
		return true;
	}
}
