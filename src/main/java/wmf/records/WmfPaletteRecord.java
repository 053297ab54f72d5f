/*
 * Reads a palette into a RowGroup on a CreatePaletteRecord built from record[0]. The data is a
 * start word that must equal 0x300, an entry count, and that many four-byte entries. The record is
 * then stored back, and the method returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;
import f.g.b.yf0.dib.RgbQuad;
import f.g.b.yf0.dib.RowGroup;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.CreatePaletteRecord;
import rendering.emf.records.RecordHandler;

public class WmfPaletteRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		CreatePaletteRecord rec = new CreatePaletteRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);

		RowGroup group = new RowGroup();
		rec.group = group;
		group.start = reader.readUInt16();
		int i;
		// A wrong start word throws InvalidDataException instead of returning false. The count is
		// never read, and record[0] is left unchanged.
		if ((group.start & 0xffff) != 0x300) {
			throw new InvalidDataException("Invalid Pallete Start value for WmfPallete");
		}
		group.count = reader.readUInt16();
		// The unsigned count allows 0..65535 entries. Zero produces an empty array and no further
		// reads.
		group.items = new RgbQuad[group.count];
		RgbQuad[] items = group.items;
		for (i = 0; i < (group.count & 0xffff); i++) {
			items[i] = new RgbQuad();
			// Each entry is read as reserved, blue, green, red.
			items[i].reserved = reader.readByte();
			items[i].blue = reader.readByte();
			items[i].green = reader.readByte();
			items[i].red = reader.readByte();
		}

		record[0] = rec;
		return true;
	}
}
