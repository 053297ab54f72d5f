/*
 * Parses a header record: the bounds and frame rectangles, signature, version, sizes, counts and
 * device sizes, then optional trailing fields. How many bytes come before the description decides
 * which of them are read. EmfHeaderRecord, StateRecord or ExtendedStateRecord is the result, each
 * built from the one before it. The description string is then fetched by seeking, and the stream
 * is moved over any unread tail of the record.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.EmfHeaderRecord;
import app.graphics.core.metafile.records.ExtendedStateRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.StateRecord;
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class EmfHeaderReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		try {
		BinaryReader br = new BinaryReader(ms);
		// 88 bytes are needed for the fixed fields: the 8 bytes consumed before this reader plus
		// the 80 read below. A shorter record returns false and leaves recPtr[0] untouched.
		if (recPtr[0].size < 88)
		{
			return false;
		}
		long remainingData = recPtr[0].size & 4294967295L;
		// The record's first byte lies 8 bytes back; description offsets and the end check are
		// measured from it.
		long recStartPosition = ms.position() - 8L;
		EmfHeaderRecord rec = new EmfHeaderRecord(recPtr[0]);
		{
			rec.header.bounds.left = br.readInt32();
			rec.header.bounds.top = br.readInt32();
			rec.header.bounds.right = br.readInt32();
			rec.header.bounds.bottom = br.readInt32();
			rec.header.frame.left = br.readInt32();
			rec.header.frame.top = br.readInt32();
			rec.header.frame.right = br.readInt32();
			rec.header.frame.bottom = br.readInt32();
			rec.header.recordSignature = br.readInt32();
			rec.header.version = br.readUInt32();
			rec.header.bytes = br.readUInt32();
			rec.header.recordCount = br.readUInt32();
			rec.header.handleCount = br.readUInt16();
			rec.header.reserved = br.readUInt16();
			rec.header.descriptionLength = br.readUInt32();
			rec.header.descriptionOffset = br.readUInt32();
			rec.header.palEntryCount = br.readUInt32();
			rec.header.deviceSize.x = br.readUInt32();
			rec.header.deviceSize.y = br.readUInt32();
			rec.header.millimeterSize.x = br.readUInt32();
			rec.header.millimeterSize.y = br.readUInt32();
			// the description, when it lies inside the record, marks where the header ends
			if (((rec.header.descriptionOffset & 4294967295L) >= 88L) && ((rec.header.descriptionOffset & 4294967295L) + ((rec.header.descriptionLength & 4294967295L) * 2L & 4294967295L) & 4294967295L) <= recPtr[0].size)
			{
				// Example: offset 108 and length 10 give 108 + 20 = 128, so a 140-byte record
				// narrows remainingData to 108 and both optional groups below are read.
				remainingData = rec.header.descriptionOffset & 4294967295L;
			}
			// 100 is 88 fixed bytes plus three 4-byte values, and 108 adds two more; with 100 to
			// 107 bytes only the StateRecord is kept.
			if (remainingData >= 100L)
			{
				StateRecord sr = new StateRecord(rec);
				ObjectConverter.castOrNull(sr, StateRecord.class).stream.first = br.readUInt32();
				ObjectConverter.castOrNull(sr, StateRecord.class).stream.second = br.readUInt32();
				ObjectConverter.castOrNull(sr, StateRecord.class).stream.third = br.readUInt32();
				if (remainingData >= 108L)
				{
					rec = new ExtendedStateRecord(sr);
					ObjectConverter.castOrNull(rec, ExtendedStateRecord.class).extra.first = br.readUInt32();
					ObjectConverter.castOrNull(rec, ExtendedStateRecord.class).extra.second = br.readUInt32();
				}
				else
				{
					rec = sr;
				}
			}
			String descr;
			// An offset of 0 gives an empty description. Any other offset counts from the record's
			// first byte, which is why recStartPosition is added for the seek from origin 0.
			if ((rec.header.descriptionOffset & 4294967295L) > 0L)
			{
				ms.seek((rec.header.descriptionOffset & 4294967295L) + recStartPosition, 0);
				// The length counts two-byte units, so 10 units read 20 bytes, which are then
				// decoded with the ASCII code page.
				byte[] descrBytes = br.readBytes((int)((rec.header.descriptionLength & 4294967295L) * 2L));
				descr = CodePageEncoding.getAscii().decodeToString(descrBytes);
			}
			else
			{
				descr = "";
			}
			rec.description = descr;
		}
		// This is the number of bytes still unread in the record: start 0, size 140 and position
		// 128 leave 12 to pass over. A description running past the record end makes it negative,
		// and the read fails below.
		int lastPosition = (int)(recStartPosition + recPtr[0].size - ms.position());
		if (lastPosition > 0)
		{
			ms.seek(lastPosition, 1);
			recPtr[0] = rec;
			// Both completed paths return false, the same value as an undersized record, but they
			// leave the parsed record in recPtr[0].
			return false;
		}
		else if (lastPosition >= 0)
		{
			recPtr[0] = rec;
			return false;
		}
		else
		{
			throw new InvalidDataException("Readed more bytes than the record size.");
		}
		}
		catch (RuntimeException e) {
			// Any RuntimeException from the reads is logged with its message and replaced by an
			// exception that carries only fixed text.
			DebugLog.debug(StringUtils.concat("Exception at EmfHeaderReader ", e.getMessage()));
			throw new com.aspose.slides.exceptions.Exception("EmfHeaderReaderException");
		}
	}
}
