/*
 * Decompresses TIFF strips with an LZW decoder; initDecoder builds that decoder from the reader
 * and windowBits, so it has to run before decompress.
 */
package app.codec.ccitt;

import bitstream.BitReader;
import f.g.b.yf0.cache2.CacheKey;
import compression.lzw.LzwDecoder2;
import f.g.b.yf0.layout.MapData;
import app.tiff.TiffIfd;

public class RawInflater extends CompressedStripDecoder {
  public int windowBits;
  public LzwDecoder2 stored;

  public RawInflater(TiffIfd tiff, int line, int start, MapData from) {
    super(tiff, line, start, from);
  }

  @Override public CacheKey decompress(byte[] buffer, int count) {
    return stored.decode(buffer, count);
  }

  @Override public void initDecoder(BitReader reader) {
    stored = new LzwDecoder2(reader, windowBits);
  }
}
