/*
 * DataStoreCodec packs a list of binary parts into a compound file and wraps that file in a binary
 * header and trailer. It also reverses the process. buildStore makes one sub-storage per part,
 * named cxds plus its index. Each sub-storage holds an Item stream with the raw bytes and a
 * Properties stream written as XML. encode places these sub-storages under MsoDataStore in the
 * compound file. decode reads the header fields in the same order encode writes them, then cuts
 * out the compound file by its length prefix. readStore then rebuilds the parts and appends them
 * to the list.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.CompoundFile;
import app.codec2.DataWriter;
import app.codec2.Guid;
import app.codec2.NameTable;
import app.codec2.SortedParallelMap;
import app.codec2.StorageDirectory;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;

import java.util.Iterator;
import java.util.Map;

public final class DataStoreCodec {
	/**
	 * readStore uses the index in this table: index 0 is the raw item data, index 1 is the
	 * properties XML, and any other index is skipped.
	 */
	public static final NameTable ITEM_TYPE = new NameTable("Item", "Properties");

	public static byte[] encode(EntryList4 property) throws Exception {
		CompoundFile compoundFileWriter = new CompoundFile(
				new Guid("88d96a0c-f192-11d4-a65f-0040963251e5"));
		StorageDirectory localObject = buildStore(property);
		compoundFileWriter.getRootStorage().addStorage("MsoDataStore",
				localObject);
		ByteBuffer2 localBytesHackWriter = new ByteBuffer2(0);
		// The compound file is saved to its own buffer first, so its byte length is known before
		// the header that carries it is written.
		compoundFileWriter.save(localBytesHackWriter);
		byte[] arrayOfByte1 = localBytesHackWriter.toByteArray();
		localBytesHackWriter = new ByteBuffer2(0);
		DataWriter localBytesUtilWriter = new DataWriter(
				localBytesHackWriter);
		// decode reads this long back as two ints, which it then discards.
		localBytesUtilWriter.writeLong(8589935873L);
		// 24 is the byte count of the name that follows: 23 ASCII characters plus the zero byte
		// written after them. decode reads this count and skips that many bytes.
		localBytesUtilWriter.writeInt(24);
		byte[] arrayOfByte2 = TextCodec.getAscii().encode3(
				"Msxml2.SAXXMLReader.6.0");
		localBytesUtilWriter.writeBytes(arrayOfByte2);
		localBytesUtilWriter.writeByte((byte) 0);
		localBytesUtilWriter.writeLong(0L);
		// This length prefix lets decode take exactly the compound file's bytes out of the stream.
		localBytesUtilWriter.writeInt(arrayOfByte1.length);
		localBytesUtilWriter.sink.write(arrayOfByte1, 0,
				arrayOfByte1.length);
		// Trailer that decode reads only when at least 8 bytes remain.
		localBytesUtilWriter.writeLong(1281L);
		byte[] arrayOfByte3 = localBytesHackWriter.toByteArray();
		return arrayOfByte3;
	}

	public static StorageDirectory buildStore(EntryList4 paramNodeList)
			throws Exception {
		// An empty list yields null instead of an empty storage.
		if (paramNodeList.getCount() == 0)
			return null;
		StorageDirectory localObject = new StorageDirectory(app.text.StyleGuid.ZERO);
		for (int i = 0; i < paramNodeList.getCount(); i++) {
			BinaryPart localCustomXmlPart = paramNodeList.entries
					.get(i);
			StorageDirectory localCompoundFileStorage = new StorageDirectory(
					app.text.StyleGuid.ZERO);
			localCompoundFileStorage.addStream("Item",
					new ByteBuffer2(localCustomXmlPart.data, true));
			ByteBuffer2 localBytesHackWriter = new ByteBuffer2(0);
			// The properties XML is written into a separate buffer, which then becomes the
			// Properties stream.
			app.layout.codec2.ArrayUtil.writeCustomXmlItem(localCustomXmlPart,
					new XmlWriter(localBytesHackWriter, TextCodec
							.getUtf8(), false), false);
			localCompoundFileStorage.putStream("Properties",
					localBytesHackWriter);
			// Sub-storage names come from the part's position, so the third part is stored as
			// cxds2.
			localObject.addStorage(
					StringUtils2.format("cxds{0}", new Object[] { Integer.valueOf(i) }),
					localCompoundFileStorage);
		}
		return localObject;
	}

	public static void readStore(CompoundFile paramCompoundFileReader,
			EntryList4 paramNodeList,
			Visitor3 paramIImportContext) throws Exception {
		SortedParallelMap localCompoundFileStorage1 = paramCompoundFileReader
				.getRootStorage().findStorage("MsoDataStore");
		if (localCompoundFileStorage1 == null)
			return;
		Iterator localIterator1 = localCompoundFileStorage1.iterator();
		while (localIterator1.hasNext()) {
			Map.Entry localKeyValuePair1 = (Map.Entry) localIterator1
					.next();
			localKeyValuePair1.getValue();
			int i = ((StorageDirectory) localKeyValuePair1.getValue()).size;
			// Each sub-storage yields one new part, and that part is appended even if neither
			// known stream is present.
			BinaryPart localCustomXmlPart = new BinaryPart();
			Iterator<Map.Entry<Object, Object>> localIterator2 = ((StorageDirectory) localKeyValuePair1
					.getValue()).iterator();
			while (localIterator2.hasNext()) {
				Map.Entry localKeyValuePair2 = (Map.Entry) localIterator2
						.next();
				int j = ITEM_TYPE
						.indexOf((String) localKeyValuePair2.getKey());
				if (j == 0) {
					localCustomXmlPart.setData(StreamUtil.readAllBytes((ByteStream2) localKeyValuePair2
									.getValue()));
					continue;
				}
				if (j != 1)
					continue;
				// The Properties stream is parsed into the same part that holds the Item data.
				CustomXmlReader.read(
						(ByteStream2) localKeyValuePair2.getValue(),
						localCustomXmlPart, paramIImportContext);
			}
			ByteUtil.addToList(paramNodeList.entries, localCustomXmlPart);
		}
	}

	public static void decode(byte[] paramArrayOfByte,
			EntryList4 paramNodeList, Visitor3 paramIImportContext)
					throws Exception {
		// The original bytes are kept on the list before any parsing starts.
		paramNodeList.bytes = paramArrayOfByte;
		BinaryReader2 localBytesUtilReader = new BinaryReader2(
				new ByteBuffer2(paramArrayOfByte, true));
		localBytesUtilReader.readInt();
		localBytesUtilReader.readInt();
		// Length of the name block, which is 24 in encode's output. The block itself is read and
		// discarded.
		int i = localBytesUtilReader.readInt();
		localBytesUtilReader.readBytes(i);
		// Matches the zero long that encode writes after the name.
		localBytesUtilReader.readLong();
		int j = localBytesUtilReader.readInt();
		byte[] arrayOfByte = localBytesUtilReader.readBytes(j);
		CompoundFile localCompoundFileReader = new CompoundFile(
				new ByteBuffer2(arrayOfByte, true));
		// The trailer is optional, so input that ends right after the compound file is accepted.
		if (StreamUtil.hasBytes(localBytesUtilReader, 8)) {
			localBytesUtilReader.readInt();
			localBytesUtilReader.readInt();
		}
		readStore(localCompoundFileReader, paramNodeList,
				paramIImportContext);
	}
}
