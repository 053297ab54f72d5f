package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import app.codec2.DateTime;
import app.codec2.FontLoader;
import app.codec2.Guid;
import app.codec2.StorageDirectory;
import app.codec2.StreamUtil;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;

public final class OleEmbeddingWriter {
   public static StringDictionary<byte[]> cacheBytes;
   public static Object lock;
   public static String[] officeExtensions;

   static {
      new DateTime(2013, 5, 3, 12, 23, 0);
      lock = new Object();
      officeExtensions = new String[]{"bmp", "doc", "docm", "docx", "odp", "ods", "odt", "packager", "pdf", "xls", "xlsb", "xlsm", "xlsx", "vsd", "mpp", "ppt", "pptx", "pptm", "html"};
   }

   public static StorageDirectory createFromBytes(String progId, byte[] bytes) throws Exception {
      String clsid = FileFormat.clsidForProgId(progId);
      ByteStream2 input = new ByteBuffer2(bytes, true);
      StorageDirectory storage = new StorageDirectory(new app.text.StyleGuid(clsid));
      (new OleStreamHeader(1)).encode(storage);
      Ole10NativeObject nativeObject = new Ole10NativeObject();
      int length = bytes.length;
      byte[] data = new byte[length];
      input.read(data, 0, length);
      nativeObject.data = data;
      nativeObject.encode(storage);
      return storage;
   }

   public static StorageDirectory buildPackageStream(String progId, FixedNameMapper mapper, boolean embedded) throws Exception {
      return buildPackage(progId, mapper.source, "Package", embedded);
   }

   /**
    * Null or empty text writes only a zero length, with no terminator.
    */
   public static void writeOptionalString(DataWriter writer, String text) throws Exception {
      if(StringUtil.isNotEmpty(text)) {
         writeString(writer, text);
      } else {
         writer.writeInt(0);
      }

   }

   /**
    * The length counts the trailing NUL: "abc" writes 4, three bytes, then 0. Code page 1251 is
    * single-byte, so the byte count matches text.length().
    */
   public static void writeString(DataWriter writer, String text) throws Exception {
      if(text == null) {
         text = "";
      }

      writer.writeInt(text.length() + 1);
      writer.writeBytes(TextCodec.forCodePage(1251).encode3(text));
      writer.writeByte((byte)0);
   }

   public static void saveResource(String key, String resourceName) throws Exception {
      cacheBytes.insert(key, StreamUtil.toByteArray(FontLoader.loadResource(resourceName, Document.class)), true);
   }

   /**
    * length includes the terminator, which is read and dropped; zero or negative reads nothing and
    * gives "".
    */
   public static String readCp1251String(BinaryReader2 reader, int length) throws Exception {
      String text;
      if(length > 0) {
         byte[] bytes = reader.readBytes(length - 1);
         reader.readByte();
         text = TextCodec.forCodePage(1251).decodeOrNull(bytes);
      } else {
         text = "";
      }

      return text;
   }

   /**
    * Writes the header, the named content stream, a flags record (64 when embedded), then a
    * CompObj record with an empty user type.
    */
   public static StorageDirectory buildPackage(String progId, ByteStream2 source, String streamName, boolean embedded) throws Exception {
      String clsid = FileFormat.clsidForProgId(progId);
      StorageDirectory storage = new StorageDirectory(new app.text.StyleGuid(clsid));
      (new OleStreamHeader(1)).encode(storage);
      ByteBuffer2 content = new ByteBuffer2(0);
      StreamUtil.copy(source, content);
      storage.addStream(streamName, content);
      // The \u0003ObjInfo stream: flags, clipboard format 3 (version) and kind 1.
      ObjectInfoRecord record = new ObjectInfoRecord();
      record.flags = (embedded?64:0) | 0;
      record.kind = 1;
      record.version = 3;
      record.encode(storage);
      CompObjRecord compObj = new CompObjRecord();
      compObj.progId = progId;
      compObj.clsid = new Guid(clsid);
      compObj.userType = "";
      compObj.encode(storage);
      return storage;
   }

   public static StorageDirectory createEmbeddedOdf(String progId, ByteStream2 source) throws Exception {
      // Rewinds so the copy takes the whole source, not what is left after its position.
      source.setPosition(0L);
      return buildPackage(progId, source, "EmbeddedOdf", true);
   }

   public static String readAllString(BinaryReader2 reader) throws Exception {
      return readCp1251String(reader, reader.readInt());
   }
}
