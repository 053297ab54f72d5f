/*
 * Reads a small bitmap header, 4 bytes, then 18 bytes, then pixel rows sized from the header into
 * a CreatePatternBrushRecord built from record[0], and returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BitmapData;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.CreatePatternBrushRecord;
import rendering.emf.records.RecordHandler;

public class WmfDibBitmapRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		CreatePatternBrushRecord rec = new CreatePatternBrushRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);

		BitmapData bc = new BitmapData();

		// The bitmap is attached before its fields are read, so the record and bc refer to the
		// same object.
		rec.bitmap = bc;
		bc.left = reader.readInt16();
		bc.width = reader.readInt16();
		bc.height = reader.readInt16();
		bc.top = reader.readInt16();
		bc.depth = reader.readByte();

		// These 4 bytes go into bc.bits, and the following 18 bytes go into rec.first, before the
		// pixel data.
		bc.bits = reader.readBytes(4);
		rec.first = reader.readBytes(18);
		// Bits per row are rounded up to a multiple of 16 and converted to bytes. For depth 1 and
		// width 20: (20+15)>>4 = 2 words, <<1 = 4 bytes per row, so height 10 gives 40 bytes.
		int stride = ((((bc.depth * bc.width + 15) >> 4) << 1));
		int data = (stride * bc.height);
		rec.second = reader.readBytes(data);
		record[0] = rec;
		return true;
	}

}
