/*
 * Reads a four-byte color into a SetBkColorRecord built from record[0], stores it back in
 * record[0] and returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.ArgbColor;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetBkColorRecord;
import rendering.emf.records.RecordHandler;

public class WmfCreateBrushIndirectRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		SetBkColorRecord rec = new SetBkColorRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		ArgbColor createArgb = new ArgbColor();
		createArgb.red = reader.readByte();
		// Red, green and blue are read in that order, and each is masked to 0..255 and packed into
		// argb at bits 16, 8 and 0 in turn. Bytes 0xFF, 0x00, 0x80 give low bits 0xFF0080. Alpha
		// stays in its own field only.
		createArgb.argb = (createArgb.argb & 0xff00ffff) | ((createArgb.red & 0xff) << 16);
		createArgb.green = reader.readByte();
		createArgb.argb = (createArgb.argb & 0xffff00ff) | ((createArgb.green & 0xff) << 8);
		createArgb.blue = reader.readByte();
		createArgb.argb = (createArgb.argb & 0xffffff00) | ((createArgb.blue & 0xff));
		createArgb.alpha = reader.readByte();
		rec.color = createArgb;
		record[0] = rec;
		return true;
	}
}
