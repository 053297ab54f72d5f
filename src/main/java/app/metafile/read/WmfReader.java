/*
 * Reads a WMF-style metafile into a WmfImage. It first tries an Aldus placeable header of 22
 * bytes, then reads a required header whose sum field, counted in 16-bit words, bounds the record
 * loop. Each record starts with a 32-bit size in words and a 16-bit type. An unknown type throws;
 * a known type is sent to a handler from OpcodeRegistry, with a default fallback. Escape records
 * are also gathered into EntryListRecord groups. After each record the stream moves to the
 * record's declared end.
 */
package app.metafile.read;

import com.aspose.slides.exceptions.InvalidDataException;

import f.g.b.yf0.color.MetafileImage;
import app.drawing3.IntRectangle;
import app.draw.constants.WmfRecordType;
import app.emf.records2.EmfEscapeRecord;
import app.emf.records2.EntryListRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.metafile.wmf.WmfImage;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.handlers.OpcodeRegistry;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.BaseStatsRecord;
import app.wmf.model.StatsRecord;
import app.wmf.records.AldusPlaceableHeaderReader;
import app.wmf.records.WmfBitmapRecordReader;

public class WmfReader extends MetafileReaderBase {

	public WmfReader(ByteStream stream) {
		super(stream);
	}

	public MetafileImage readMetafile() {
		BaseStatsRecord[] argsHeader;
		StatsRecord[] argsLayout;
		WmfImage image = new WmfImage();
		BaseStatsRecord info = new BaseStatsRecord();
		AldusPlaceableHeaderReader reader = new AldusPlaceableHeaderReader();
		long position = this.stream.getPosition();
		int headerSize = 0;
		(argsHeader = new BaseStatsRecord[1])[0] = info;
		// If there is no placeable header, the stream rewinds by absolute seek (origin 0), so the
		// required header is read from the start and headerSize stays 0.
		if (!reader.read(argsHeader, this.stream))
			this.stream.seek(position, 0);
		else {
			info = argsHeader[0];
			// The placeable header's length is added to the end bound, since sum covers only what
			// follows it.
			headerSize = 22;
			IntRectangle rect = info.bounds.toRectangle().duplicate();
			// Empty bounds leave image.info unset, but the 22-byte offset still applies.
			if (rect.width != 0 && rect.height != 0) {
				image.info = info;
			}
		}
		StatsRecord layout = new StatsRecord();
		WmfBitmapRecordReader reader2 = new WmfBitmapRecordReader();
		(argsLayout = new StatsRecord[1])[0] = layout;
		if (!reader2.read(argsLayout, this.stream)) {
			throw new InvalidDataException();
		}
		layout = argsLayout[0];
		image.layout = layout;
		EntryListRecord enhRecord = new EntryListRecord();
		// records are read up to the size given in the header
		while (this.stream.getPosition() < ((((image.layout.sum & 0xffffffffL) * 2) & 0xffffffffL)
				+ headerSize & 0xffffffffL)) {
			BaseRecord record2 = new BaseRecord();
			long recordStart = this.stream.getPosition();
			BaseRecord[] args = new BaseRecord[] { record2 };
			BinaryReader binaryReader = new BinaryReader(this.stream);
			// This stores the record's start offset in the stream, masked to 32 bits, not its
			// length.
			record2.size = this.stream.getPosition() & 0xFFFFFFFFL;
			long stampValue = binaryReader.readUInt32();
			int recordType = binaryReader.readUInt16();
			boolean isKnownType = false;
			// flags is set only for a type that WmfRecordType defines; any other type throws just
			// below.
			if (EnumBase.isDefinedValue(TypeCache.forClass(WmfRecordType.class), recordType)) {
				isKnownType = true;
				args[0].flags = (0xFFFF & recordType);
			}

			args[0].stamp = stampValue;
			record2 = args[0];
			if (!isKnownType) {
				throw new InvalidDataException("Unable to read wmf records");
			}
			int key = record2.flags;
			ArgumentChecker checker = OpcodeRegistry.defaultHandler;
			if (OpcodeRegistry.opcodeHandlers.containsKey(key)) {
				checker = OpcodeRegistry.opcodeHandlers.get(key);
			}
			args[0] = record2;
			// The handler may replace the record through the array slot, so record2 is read back
			// after the call.
			boolean matched = checker.matches(args, this.stream);
			record2 = args[0];
			if (matched) {
				// Escape records gather into a group; with no remaining bytes and a count equal to
				// target.commentRecordCount, the group is added ahead of this record and a new one starts.
				EmfEscapeRecord target = ObjectConverter.castOrNull(record2, EmfEscapeRecord.class);
				if (target != null) {
					enhRecord.entries.add(target);
					boolean flag2 = false;
					if ((target.remainingBytes & 0xFFFFFFFFL) == 0
							&& enhRecord.entries.count == (target.commentRecordCount & 0xFFFFFFFFL)) {
						flag2 = true;
					}
					// enabled records whether the group is complete; only a complete group is
					// added to the image and replaced with a fresh one.
					enhRecord.enabled = flag2;
					if (enhRecord.enabled) {
						image.elements.items.add(enhRecord);
						enhRecord = new EntryListRecord();
					}
				}
				image.elements.items.add(record2);
			} else {
				// A failed record is logged and dropped, but reading goes on, and the stream is
				// still moved past it by its declared size.
				DebugLog.warn(StringUtils.concatStrings("***Error***: Failed to read wmf record. Type:",
						EnumFormatter.formatEnum(WmfRecordType.class, record2.flags)));
			}
			// A record whose type value is 0 stops reading before the size skip.
			if (record2.flags == 0) {
				break;
			}
			long bytesRead = (int) (this.stream.getPosition() - recordStart);
			// Size is in 16-bit words: a stamp of 5 is 10 bytes, so if 6 were consumed the stream
			// seeks 4 forward.
			long recordBytes = ((record2.stamp & 0xFFFFFFFFL) * 2) & 0xFFFFFFFFL;
			long remaining = recordBytes - bytesRead;
			if (remaining > 0) {
				this.stream.seek(remaining, 1);
			} else if (remaining < 0) {
				throw new InvalidDataException("Readed more bytes than the record size.");
			}

			// Another record is read only if its 6-byte size and type fields fit before the end
			// bound.
			if ((this.stream.getPosition() + 6) <= ((((image.layout.sum & 0xffffffffL) * 2) & 0xffffffffL)
					+ headerSize & 0xffffffffL)) {
			} else {
				break;
			}
		}
		return image;
	}
}
