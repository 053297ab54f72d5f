/*
 * Reads a 32-bit flag word, then a table that starts with a 16-bit format value. Only format 0x300
 * is accepted, after which a 16-bit count tells PaletteReader how many entries to read; any other
 * format throws ArgumentOutOfRangeException before slot 0 of the caller's array is replaced by the
 * FontRecord.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.GlyphTable;
import font.table.reader.PaletteReader;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.FontRecord;
import app.graphics.core.metafile.records.RecordHeader;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ImageDataRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		BinaryReader binaryReader = new BinaryReader(byteStream);

		RecordHeader videoListStream = emfRecord[0];
		FontRecord metaRecord = new FontRecord(videoListStream);

		long fontFlags = binaryReader.readUInt32();
		metaRecord.fontFlags = fontFlags;

		GlyphTable glyphTable = new GlyphTable();
		int magic = binaryReader.readUInt16();
		if ((magic & 0xFFFF) == 0x300) {
			glyphTable.format = magic;
			// The count is stored in flags and masked to 0-65535 before it sizes the read.
			int count = binaryReader.readUInt16();
			glyphTable.flags = count;

			int[] fontArray = PaletteReader.readPalette(binaryReader, count & 0xFFFF);
			// A new entry array invalidates the cached data
			if (glyphTable.indices != fontArray) {
				glyphTable.glyphs = null;
			}
			glyphTable.indices = fontArray;

		} else
			throw new ArgumentOutOfRangeException("value");

		metaRecord.fontData = glyphTable;
		emfRecord[0] = metaRecord;

		return true;
	}
}
