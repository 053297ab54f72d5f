/*
 * Reads and writes one bit per call, most significant bit first, moving to the next byte after bit
 * 0.
 */
package app.tile;

public class BitStream extends ByteStream {
  public int bitIndex;

  public BitStream(int width, int stride, byte[] data) {
    super(width, stride, data);
    
    bitIndex = 7;
  }

  @Override
public byte readByte() {
    // Returns 0 or 1; with data[pos] 0xA0 and bitIndex 7 the result is 1, then 0 at index 6.
    byte r = (byte)(data[pos] >> bitIndex & 1);
    if (--bitIndex == -1) {
       bitIndex = 7;
       pos++;
    }

    return r;
  }

  @Override
public void writeByte(byte val) {
    // ORs the bit in, so the target bit must start clear and val must be 0 or 1; a bit already set
    // stays set.
    data[pos] = (byte)(val << bitIndex | data[pos]);
    if (--bitIndex == -1) {
       bitIndex = 7;
       pos++;
    }
  }

  @Override
public void skipRow() {
    bitIndex = 7;
    if (width % 8 == 0) {
       pos += stride;
    } else {
       // the row ends inside a byte, so step past that partial byte too
       pos++;
       pos += stride;
    }
  }
}
