/*
 * Decodes a font-creation record by building a FontEntry from the stream and attaching it to a
 * CreateFontIndirectRecord that replaces record[0]. The fixed-width font fields are read first, in
 * stream order, and the face name is read from whatever remains of the record's size.
 */
package wmf.records;

import f.g.b.yf0.dib.FontEntry;
import app.encoding.CodePageEncoding;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.chart2.metafile.records.CreateFontIndirectRecord;
import app.chart2.metafile.records.RecordBase;

public class WmfCreateFontIndirectReader extends RecordHandler
{

	// <summary>
	// Reads data into a record object by specified <paramref name="record"/> and the data <paramref name="reader"/> objects.
	// </summary>
	// <param name="record">The record.</param>
	// <param name="reader">The data reader object.</param>
	// <returns>true if record read successfully; false is record containes invalid data.</returns>
	@Override
	public boolean play(RecordBase[] record, ByteStream reader)
	{
		CreateFontIndirectRecord rec = new CreateFontIndirectRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		// The record size is sequence times two, minus six, kept to 32 bits. For example, a
		// sequence of 28 gives 56 - 6 = 50 bytes.
		long remainingBufferLen = (((rec.sequence & 4294967295L) * 2L) & 4294967295L) - 6L;
		remainingBufferLen &= 4294967295L;
		long pos = binaryReader.stream.position();
		FontEntry entry = new FontEntry();
		entry.pitchAndFamily = binaryReader.readInt16();
		entry.weight = binaryReader.readInt16();
		entry.charset = binaryReader.readInt16();
		entry.outPrecision = binaryReader.readInt16();
		entry.italicFlag = binaryReader.readInt16();
		entry.underlineFlag = binaryReader.readByte();
		entry.strikeFlag = binaryReader.readByte();
		entry.clipPrecision = binaryReader.readByte();
		entry.quality = binaryReader.readByte();
		entry.reserved = binaryReader.readByte();
		entry.panose = binaryReader.readByte();
		entry.familyFlag = binaryReader.readByte();
		entry.fontFlag = binaryReader.readByte();
		// The fixed fields above take 18 bytes: five int16 values and eight single bytes. So 50 -
		// 18 leaves 32 bytes for the name.
		long currentLength = remainingBufferLen - (binaryReader.stream.position() - pos);
		// The name buffer is capped at 32 bytes, however large the record is.
		entry.nameBytes = binaryReader.readBytes((int)(ValueConverter.minLong(currentLength, 32L)));

		int len = 0;

		// Finds where the name ends: at the first zero byte, or at the end of the buffer if there
		// is none.
		while (len < entry.nameBytes.length && ((int)entry.nameBytes[len] & 255) != 0)
		{
			len++;
		}

		CodePageEncoding encoding = CodePageEncoding.getAscii();
		// Only the bytes before the terminator are decoded, so any padding after it is dropped.
		entry.faceName = encoding.decode(entry.nameBytes, 0, len);

		rec.font = entry;
		record[0] = rec;
		return true;
	}
}
