package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.StreamReader;

public final class FontWriter2 {
   /**
    * Set once when the class loads and shared by every instance. Every reader uses code page 1252.
    */
   public static TextCodec codePage;
   public StreamReader reader;

   public final void writeTo(ByteBuffer2 stream) throws Exception{
      // Writes the text the reader holds now. Nothing is re-read from the stream.
      stream.writeString(this.reader.text);
   }

   public FontWriter2(ByteStream2 stream) throws Exception{
      this.reader=new StreamReader(stream,codePage,4096);
   }

   static {
      codePage= TextCodec.forCodePage(1252);
   }
}
