/*
 * Writes bytes and big-endian integers to the output writer's stream; writeInt32BE of 0x01020304
 * emits 01, 02, 03, 04.
 */
package app.io.buffer;

import app.io2.BufferedEncodingWriter;

public class ByteWriter 
{
  public BufferedEncodingWriter output;

  public ByteWriter(BufferedEncodingWriter output)
  {
    this.output = output;
  }

  public final void writeByte(int v)
  {
    output.stream.writeByte((byte) v);
  }

  public final void writeUInt16BE(int v)
  {
    // The high byte goes out first, so 0xABCD writes AB and then CD.
    writeByte(((v >> 8) & 0xff) & 0xff);
    writeByte((v & 0xff) & 0xff);
  }

  public final void writeInt32BE(long v)
  {
    writeByte(((((byte) ((v >> 24) & 0xffL))) & 0xff & 0xff));
    writeByte(((((byte) ((v >> 16) & 0xffL))) & 0xff & 0xff));
    writeByte(((((byte) ((v >> 8) & 0xffL))) & 0xff & 0xff));
    writeByte(((((byte) (v & 0xffL))) & 0xff & 0xff));
  }
}
