/*
 * Writes tagged records to a DataWriter: each record starts with a short id, followed by an int
 * length and then the payload, with text encoded through a TextCodec.
 */
package app.layout;

import app.codec2.TextCodec;
import app.codec2.DataWriter;

public final class StreamWriter {

   public DataWriter stream;
   public TextCodec encoder;


   public StreamWriter(DataWriter stream, TextCodec encoder) {
      this.stream = stream;
      this.encoder = encoder;
   }

   /**
    * Integer records always declare length 4, the size of the int that follows.
    */
   public final void writeInt(short id, int value) throws Exception {
      this.stream.writeShort(id);
      this.stream.writeInt(4);
      this.stream.writeInt(value);
   }

   public final void writeString(short id, String value) throws Exception {
      TextCodec codePage = this.encoder;
      this.stream.writeShort(id);
      this.writeEncoded(codePage, value);
   }

   /**
    * Writes only a zero id, with no length or payload.
    */
   public final void writeNull() throws Exception {
      this.stream.writeShort((short)0);
   }

   /**
    * A null value writes length 0 and no bytes, which looks the same as a string that encodes to
    * nothing. The bytes go straight to stream.sink after the length.
    */
   public final void writeEncoded(TextCodec codePage, String value) throws Exception {
      byte[] bytes;
      if (value != null) {
         bytes = codePage.encode3(value);
      } else {
         bytes = new byte[0];
      }

      int length = bytes.length;
      this.stream.writeInt(length);
      this.stream.sink.write(bytes, 0, bytes.length);
   }

   public final void writeEncodedString(short id, TextCodec codePage, String value) throws Exception {
      this.stream.writeShort(id);
      this.writeEncoded(codePage, value);
   }
}
