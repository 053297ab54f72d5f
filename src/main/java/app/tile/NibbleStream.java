/*
 * Packs two 4-bit values per byte, high nibble first, advancing pos only after the low nibble.
 */
package app.tile;

// --- NibbleStream (4-bit pairs) ---
public class NibbleStream extends ByteStream {
  public boolean highNibble;

  public NibbleStream(int width, int stride, byte[] data) {
     super(width, stride, data);
     highNibble = true;
  }

  @Override
public byte readByte() {
     byte raw = data[pos];
     // The & 15 drops sign extension: raw 0xA7 (byte -89) gives 10 for the high nibble, then 7 for
     // the low.
     byte value = highNibble ? (byte)(raw >> 4 & 15) : (byte)(raw & 15);
     if (!highNibble) {
        pos++;
     }

     highNibble = !highNibble;
     return value;
  }

  @Override
public void writeByte(byte val) {
     if (highNibble) {
        // Assigns the whole byte, clearing the low nibble, so each byte's high nibble must be
        // written before its low one.
        data[pos] = (byte)((val & 15) << 4);
     } else {
        data[pos] = (byte)(data[pos] | val & 15);
        pos++;
     }

     highNibble = !highNibble;
  }

  @Override
public void skipRow() {
     // A row that stopped after a high nibble leaves its byte half-used, so pos also steps past
     // it; either way the next row starts at a high nibble.
     if (!highNibble) {
        pos += stride;
        pos++;
     } else {
        pos += stride;
     }

     highNibble = true;
  }
}
