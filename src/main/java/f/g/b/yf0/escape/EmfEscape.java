package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.math.ValueConverter;
import app.graphics.imaging.wmf.model.EmfRecord;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * This class processes the WMF EMF escape.
 * 
 */
public class EmfEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		EmfRecord record = new EmfRecord(out_record[0]);

		// Remembered so that skipRecord can rewind here and reread the data as a whole when any
		// header check fails.
		long readStart = reader.stream.position();

		// the byte count MUST be at least 34: 34 plus the size of the
		// enhanced metafile data
		int byteCount = record.byteCount;
		// The header read below is three 32-bit values, a 16-bit checksum and five more 32-bit
		// values: 12 + 2 + 20 = 34 bytes.
		if ((byteCount & 0xffff) < 34)
		{
			DebugLog.log(
					"Warning: Invalid ByteCount=0x{0:X8} for WmfEmfEscape.  This value MUST be 34 plus the value of the EnhancedMetafileDataSize field.",
					byteCount);
		} else
		{
			// the comment identifier MUST be 0x43464D57
			long commentIdentifier = reader.readUInt32();
			record.commentIdentifier = commentIdentifier;

			if ((commentIdentifier & 0xffffffffl) != 0x43464D57)
			{
				DebugLog.log("Warning: Invalid CommentIdentifier=0x{0:X8} for WmfEmfEscape.  This value MUST be 0x43464D57.",
						commentIdentifier);
			} else
			{
				// the comment type MUST be 0x00000001
				long commentType = reader.readUInt32();
				record.commentType = commentType;

				if ((commentType & 0xffffffffl) != 0x00000001)
				{
					DebugLog.log("Warning: Invalid CommentType=0x{0:X8} for WmfEmfEscape. This value MUST be 0x00000001.",
							commentType);
				} else
				{
					// the version MUST be 0x00010000
					long version = reader.readUInt32();
					record.version = version;
					if ((version & 0xffffffffl) != 0x00010000)
					{
						DebugLog.log("Warning: Invalid Version=0x{0:X8} for WmfEmfEscape. This value MUST be 0x00010000.",
								version);
					} else
					{
						// A 16-bit unsigned checksum
						record.checksum = reader.readUInt16();

						// A 32-bit unsigned flags value
						record.flags = reader.readUInt32();

						// A 32-bit unsigned remaining size
						record.remainingRecordSize = reader.readUInt32();

						// A 32-bit unsigned size of the enhanced metafile
						// data in this record, at most 8192
						long currentRecordSize = reader.readUInt32();
						record.currentRecordSize = currentRecordSize;

						if ((currentRecordSize & 0xffffffffl) > 8192)
						{
							DebugLog.log("Warning: Invalid CurrentRecordSize={0} for WmfEmfEscape.  This value MUST be less than or equal to 8192",
									currentRecordSize);
						} else
						{

							// two 32-bit unsigned values
							record.reserved1 = reader.readUInt32();
							record.reserved2 = reader.readUInt32();

							// the enhanced metafile data must fit into the
							// byte count less the 34 header bytes
							if ((0xffffffffl & record.currentRecordSize) <= (record.byteCount & 0xffff) - 34)
							{
								// The size is at most 8192 at this point, so the int cast keeps
								// its value.
								record.enhancedMetafileData = reader.readBytes((int) (record.currentRecordSize));

								out_record[0] = record;

								return true;
							}
							DebugLog.log("Warning: Invalid EnhancedMetafileDataSize=0x{0:X8} for WmfEmfEscape.  This value MUST be ByteCount - 34.",
									record.currentRecordSize);
						}
					}
				}
			}
		}

		// in case some fields aren't valid and an early exit occurs, read the
		// rest of the data as a whole
		skipRecord(out_record, reader, readStart);
		// Invalid fields never fail this escape: it returns true with either the parsed record or
		// the raw data kept as a trailer.
		return true;
	}

	/**
	 * A helper method that goes back to the start position and reads the data
	 * of the record as a whole, in case the above checks fail for the fields.
	 * 
	 * @param out_record
	 *            the record that made this call; replaced with the created
	 *            record.
	 * @param reader
	 *            The reader containing the escape data.
	 * @param startPosition
	 *            the position to go back to
	 * @return always true
	 */
	public final boolean skipRecord(EscapeRecord[] out_record, BinaryReader reader, long startPosition)
	{
		// Built from the caller's original record, since handle writes its partly filled record
		// back only on success; fields read before a failed check are discarded.
		EmfRecord record = new EmfRecord(out_record[0]);

		// reset what was read
		reader.stream.seek(startPosition, 0);

		record.hasTrailer = true;
		long size = 0xFFFFFFFFl & ((record.sequence & 0xffffffffl) * 2L);
		// Reads the smaller of record.sequence * 2 - 10 and the unsigned byte count, e.g. sequence
		// 40 and byte count 50 give min(70, 50) = 50 bytes.
		int toRead = ValueConverter.minInt((int) (((size & 0xFFFFFFFFl) - 10L) & 0xFFFFFFFFL), record.byteCount
				& 0xffff);
		record.trailer = reader.readBytes(toRead);

		// write back the updated record
		out_record[0] = record;

		return true;
	}
}
