/*
 * Reads a control container out of a storage directory. The "f" stream holds a header driven by
 * flag bits and then a list of property records, one per control. The "o" stream holds each
 * control's data. Header values go through a BinaryRecordReader that writes into this object's
 * buffer, and later steps read some of them back from there, such as 31205. The value under 31290
 * in each record picks the reader that builds that control. Cases 7, 14 and 57 read from a
 * sub-storage found by formatIndex, and case 7 builds another FormStreamReader from it. Every
 * built control is appended to controls in record order.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.TextCodec;
import app.codec2.Guid;
import app.codec2.StorageDirectory;
import java.util.ArrayList;

public class FormStreamReader extends BufferedElement {
	// fields
	public EntryList controls;

	// constructors
	public FormStreamReader(StorageDirectory storage) throws Exception {
		this.controls = new EntryList();

		var formStream = storage.openStream("f");
		var reader = new BinaryReader2(formStream);

		reader.readShort();
		reader.readShort();
		// The flag word is handed to recordReader and also tested directly at 67 and 74. The
		// result of the readInt call that passes bit 524288 is later used as the length for
		// readString with the same bit.
		int flags = (int) (reader.readInt() & 4294967295L);

		var recordReader = new BinaryRecordReader(reader, this.buffer);
		recordReader.flags = flags;
		recordReader.readInt(2, 4, 31005);
		recordReader.readInt(4, 4, 31000);
		recordReader.readInt(8, 4, 31200);
		recordReader.readInt(64, 4, 31205);
		recordReader.readInt(128, 1, 31020);
		recordReader.readInt(256, 1, 31045);
		recordReader.readInt(512, 1, 31080);
		recordReader.readInt(8192, 4, 31210);
		recordReader.readInt(32768, 2, 31070);
		recordReader.readInt(65536, 1, 31215);
		recordReader.readInt(131072, 1, 31055);
		recordReader.readInt(262144, 4, 31050);
		int stringLength = recordReader.readInt(524288, 4, 31999);
		recordReader.readInt(1048576, 2, 31220);
		recordReader.readInt(2097152, 2, 31060);
		recordReader.readInt(4194304, 4, 31225);
		recordReader.readInt(8388608, 1, 31230);
		recordReader.readInt(33554432, 1, 31235);
		recordReader.readInt(67108864, 4, 31240);
		recordReader.readInt(134217728, 4, 31245);

		// This attribute comes only from bit 16777216 of the flags, and nothing is read from the
		// stream for it.
		this.buffer.setAttribute(31405, (flags & 16777216) != 0);
		recordReader.readRecord(1024, 31250);
		recordReader.readRecord(2048, 31255);
		recordReader.readRecord(4096, 31260);
		recordReader.readString(524288, stringLength, 31015);
		recordReader.align(4);

		// When bit 1048576 is set, a 16-byte GUID block and a length-prefixed ASCII string are
		// read and then discarded. The reads still move the stream past them.
		if ((flags & 1048576) != 0) {
			var guidBytes = reader.readBytes(16);
			new Guid(guidBytes);
			reader.readByte();
			reader.readShort();
			reader.readByte();
			reader.readShort();
			reader.readInt();
			var bytes = reader.readBytes(reader.readByte() & 255);
			TextCodec.getAscii().decodeOrNull(bytes);
		}

		// No count is read when bit 32768 of the stored 31205 value is set. Otherwise the count is
		// read as an unsigned 16-bit value, so 0xFFFF gives 65535.
		int skipperCount =
				(((Integer) this.buffer.getValueOrDefault(31205)).intValue() & 32768)
						!= 0
						? 0
						: (reader.readShort() & 65535);

		var skippers = new RecordSkipper[skipperCount];
		for (int i = 0; i < skipperCount; i++) {
			skippers[i] = new RecordSkipper(reader);
		}

		var propertyCount = (int) (reader.readInt() & 4294967295L);
		// The count is read as unsigned and then cast to int, so a value of 2^31 or more comes out
		// negative. For example, 0x80000000 is reported as 2147483648.
		if (propertyCount < 0) {
			throw new IllegalStateException("Invalid control count "
					+ Integer.toUnsignedString(propertyCount));
		}
		reader.readInt();
		var endPos = reader.source.getPosition();
		reader.readByte();
		boolean hasExtraByte = (reader.readByte() & 128) != 0;
		if (hasExtraByte) {
			reader.readByte();
		}

		// pad to a 4-byte boundary relative to endPos
		var remainder = (int) (reader.source.getPosition() - endPos) % 4;

		// Aligns relative to endPos, not to the start of the stream. With no extra byte, 2 bytes
		// have been read since endPos, so 2 more are skipped. With the extra byte, 3 have been
		// read, so 1 is skipped.
		var mod4 = (remainder == 0) ? 0 : (4 - remainder);
		reader.source.setPosition(reader.source.getPosition() + mod4);

		var propertyList = new ArrayList<DocumentPropertyReader3>();
		for (int index = 0; index < propertyCount; index++) {
			propertyList.add(new DocumentPropertyReader3(reader));
		}

		var objectStream = storage.openStream("o");
		var objectReader = new BinaryReader2(objectStream);

		int accSkip = 0;
		for (int i = 0; i < propertyCount; i++) {
			var prop = propertyList.get(i);
			BufferedElement instance = null;

			switch ((int) prop.styleSheet.getValueOrDefault(31290)) {
			case 7:
				var formStorage =
						storage.findStorage(prop.formatIndex());
				instance = new FormStreamReader(formStorage);
				break;
			case 12:
				instance = new HeaderReader(objectReader);
				break;
			case 14:
				var frameStorage =
						storage.findStorage(prop.formatIndex());
				instance = new StorageStreamReader(frameStorage);
				break;
			case 16:
				instance = new DocumentPropertyReader2(objectReader);
				break;
			case 17:
				instance = new TableCellMarginsProperty(objectReader);
				break;
			case 18:
				instance = new ClassAttributes(objectReader);
				break;
			case 21:
				instance = new FlagTableReader(objectReader);
				break;
			case 23:
				instance = new ParsedElement(objectReader);
				break;
			case 24:
				instance = new StreamReader2(objectReader);
				break;
			case 25:
				instance = new OleStreamReader(objectReader);
				break;
			case 26:
				instance = new DocumentReader(objectReader);
				break;
			case 27:
				instance = new WordDocumentReader(objectReader);
				break;
			case 28:
				instance = new DocumentReader3(objectReader);
				break;
			case 47:
				instance = new FlagReader(objectReader);
				break;
			case 57:
				var multiPageStorage =
						storage.findStorage(prop.formatIndex());
				instance = new StorageStreamReader(multiPageStorage);
				break;
			default:
				// Any value without a case above throws, including 15, which has a name below but
				// no reader.
				throw new IllegalStateException("Unexpected clsIndex value "
						+ switch ((int) prop.styleSheet.getValueOrDefault(31290)) {
							case 7 -> "Form";
							case 12 -> "Image";
							case 14 -> "Frame";
							case 15 -> "MorphData";
							case 16 -> "SpinButton";
							case 17 -> "CommandButton";
							case 18 -> "TabStrip";
							case 21 -> "Label";
							case 23 -> "TextBox";
							case 24 -> "ListBox";
							case 25 -> "ComboBox";
							case 26 -> "CheckBox";
							case 27 -> "OptionButton";
							case 28 -> "ToggleButton";
							case 47 -> "ScrollBar";
							case 57 -> "MultiPage";
							default -> "Unknown ClsidCacheIndex value.";
						});
			}

			ByteUtil.addToList(controls.entries, instance);
			// accSkip is the running sum of the sizes under 31280. Each object then starts at that
			// offset in "o", whatever its reader used up. For example, sizes 20 and 36 seek to 20
			// and then to 56.
			accSkip += (int) ((int) prop.styleSheet.getValueOrDefault(31280)
					& 4294967295L);

			objectReader.source.setPosition(accSkip);
		}

	}
}
