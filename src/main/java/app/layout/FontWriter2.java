package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.StreamUtil;
import app.codec2.TextCodec;

public final class FontWriter2 {
   /**
    * Set once when the class loads and shared by every instance. Every reader uses code page 1252.
    */
   public static TextCodec codePage;
   /** The stream's text, read once in code page 1252 when the writer is made. */
   public String text;

   public final void writeTo(ByteBuffer2 stream) throws Exception{
      // Writes the text read at construction. Nothing is re-read from the stream.
      byte[] bytes = codePage.encode(this.text);
      stream.write(bytes, 0, bytes.length);
   }

   public FontWriter2(ByteStream2 stream) throws Exception{
      this.text = codePage.decode(StreamUtil.readAllBytes(stream));
   }

   static {
      codePage= TextCodec.forCodePage(1252);
   }
}
