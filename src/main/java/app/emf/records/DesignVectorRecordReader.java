/*
 * Reads a font record: a 32-bit value kept as ihFonts, then a font read by HeadTableReader, which
 * becomes a FullLogFont and then a VariableLogFont when the body is large. In either branch the
 * stream is finally moved to the end of the body, measured from just after ihFonts, so the next
 * record starts in the right place however much was read. The font is stored in a FontRecord2 that
 * replaces the header in slot 0 of the caller's array.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.math.ValueConverter;
import app.font.struct.DesignVector;
import app.font.struct.FullLogFont;
import app.font.struct.LogFont;
import app.font.struct.VariableLogFont;
import font.table.reader.HeadTableReader;
import font.table.reader.NameStringReader;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.FontRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class DesignVectorRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		RecordHeader videoListStream = emfRecord[0];
		FontRecord2 metaRecord = new FontRecord2(videoListStream);

		BinaryReader binaryReader = new BinaryReader(byteStream);

		int iFonts = (int) binaryReader.readUInt32();

		metaRecord.ihFonts = iFonts;

		// Body bytes after the 8-byte header and the 4-byte ihFonts field; for a record size of
		// 100, bytes is 88.
		int bytes = metaRecord.size - 12;
		long windowStart = byteStream.position();

		LogFont font;
		// Larger records extend the font with full name, style, script and a design vector
		if (bytes <= 0x140) {

			font = (LogFont) new HeadTableReader().readHeadTable(binaryReader);

		} else {

			LogFont logFont2 = (LogFont) new HeadTableReader().readHeadTable(binaryReader);
			FullLogFont font2 = new FullLogFont(logFont2);
			// The 256-byte block holds three strings at byte offsets 0, 128 and 192 with lengths
			// 128, 64 and 64, and the raw block is also kept in extra.
			byte[] extra = binaryReader.readBytes(256);
			int startIndex = 0;
			font2.fullName = NameStringReader.readUnicodeString(extra, startIndex, 128);
			font2.style = NameStringReader.readUnicodeString(extra, startIndex + 128, 64);
			font2.script = NameStringReader.readUnicodeString(extra, startIndex + 128 + 64, 64);
			font2.extra = extra;

			VariableLogFont vlogFont = new VariableLogFont(font2);
			try {
				DesignVector designVector = new DesignVector();
				long l = binaryReader.readUInt32() & 0xFFFFFFFFL;
				if (l == 0x8007664) {
					designVector.numAxes = binaryReader.readUInt32();
					// numAxes is compared as unsigned, and at most 16 axis values are read even
					// when it is larger.
					int axisCount = (int) ValueConverter.minLong(designVector.numAxes & 0xFFFFFFFFL, 16L);
					designVector.values = new int[axisCount];
					for (int y = 0; y < axisCount; y++) {
						designVector.values[y] = binaryReader.readInt32();
					}

					font = vlogFont;
					vlogFont.designVector = designVector;
				} else {
					throw new ArgumentOutOfRangeException("value", "Signature must be set to 0x08007664.");
				}
			} catch (ArgumentOutOfRangeException e) {
				// A wrong signature is only logged, and the font is still returned as a
				// VariableLogFont without a design vector.
				DebugLog.warn(StringUtils.concat("ArgumentOutOfRangeException in EmfDesignVectorReader:",
						e.getMessage()));
				font = vlogFont;
			}
		}
		// Moves the stream to windowStart + bytes whatever the branch read; for example,
		// windowStart 20 and bytes 88 give 108.
		byteStream.seek(windowStart + bytes, 0);
		metaRecord.extLogFont = font;
		emfRecord[0] = metaRecord;

		return true;
	}
}
