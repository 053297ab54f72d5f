/*
 * Writes raw bytes to a DataWriter's sink. writeBytes passes the whole array in one call, and
 * writeByte places the byte in slot 0 of the writer's scratch buffer and writes just that byte.
 * The encoder is kept but not used by these methods.
 */
package app.layout;

import app.codec2.DataWriter;

public final class StreamWriter2 {
   public DataWriter stream;
   public SaveOptions encoder;

   public StreamWriter2(DataWriter stream, SaveOptions encoder) {
      this.stream = stream;
      this.encoder = encoder;
   }

   public final void writeBytes(byte[] bytes) throws Exception {
      DataWriter stream = this.stream;
      int length = bytes.length;
      stream.sink.write(bytes, 0, length);
   }

   public final void writeByte(byte value) throws Exception {
      DataWriter stream = this.stream;
      byte[] scratch = stream.scratch;
      scratch[0] = value;
      stream.sink.write(scratch, 0, 1);
   }
}
