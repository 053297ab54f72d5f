/*
 * Sequential byte cursor over an array with row width and stride; subclasses reuse pos for
 * sub-byte pixels.
 */
package app.tile;

public class ByteStream {
  public int pos;
  public int width;
  public int stride;
  public byte[] data;

  public ByteStream(int width, int stride, byte[] data) {
     this.width = width;
     this.stride = stride;
     this.data = data;
  }

  public byte readByte() {
    return data[pos++];
  }

  public void writeByte(byte val) {
    data[pos++] = val;
  }

  public void skipRow() {
    // Adds stride on top of wherever the row's reads left pos.
    pos += stride;
  }
}
