package app.codec.ccitt;

import bitstream.BitReader;
import f.g.b.yf0.cache2.CacheKey;
import f.g.b.yf0.cache2.ReadResult;
import f.g.b.yf0.layout.MapData;
import app.tiff.TiffIfd;

/**
 * Decodes PackBits strips (TIFF compression 32773). A header byte n of 0 to 127 copies the next
 * n + 1 bytes, -1 to -127 repeats the next byte 1 - n times, and -128 is skipped. A run cut by the
 * end of the output buffer goes on in the next decompress call.
 */
public class PackBitsDecoder extends CompressedStripDecoder {
  public BitReader reader;
  public byte[] input;
  public int inputLength;
  public int inputPos;
  /** Bytes left in the current run: a literal run when literal is set, else a repeat of value. */
  public int pending;
  public boolean literal;
  public byte value;

  public PackBitsDecoder(TiffIfd tiff, int width, int height, MapData from) {
    super(tiff, width, height, from);
  }

  @Override public void initDecoder(BitReader reader) {
    this.reader = reader;
    input = null;
    inputLength = 0;
    inputPos = 0;
    pending = 0;
  }

  @Override public CacheKey decompress(byte[] buffer, int count) {
    CacheKey result = new CacheKey();
    result.visible = true;
    int produced = 0;
    try {
      while (produced < count) {
        if (pending == 0) {
          int header = nextByte();
          if (header == -128)
            continue;
          literal = header >= 0;
          pending = literal ? header + 1 : 1 - header;
          if (!literal)
            value = (byte) nextByte();
        }
        buffer[produced++] = literal ? (byte) nextByte() : value;
        pending--;
      }
    } catch (IllegalStateException e) {
      result.visible = false;
      result.label = e.getMessage();
    }
    result.level = produced;
    return result;
  }

  /** The next input byte, signed; the next block of the strip is read when this one is used up. */
  public int nextByte() {
    while (inputPos >= inputLength) {
      ReadResult block = reader.readBlock().copy();
      if (block.status != 0)
        throw new IllegalStateException(block.message);
      input = block.data;
      inputLength = block.count;
      inputPos = 0;
    }
    return input[inputPos++];
  }
}
