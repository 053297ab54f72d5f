/*
 * Holds font bytes with a face index, a font count and an embeddable flag. subset builds a new
 * font whose data has three parts: four header fields at the front, then a font file that
 * TrueTypeFont writes from the parsed data and the given text, then the whole original font,
 * compressed or encoded.
 */
package app.layout;

import app.codec2.ByteArrayStream;
import app.codec2.ByteBuffer2;
import app.codec2.DataWriter;
import app.codec2.FontUtils;
import app.codec2.TrueTypeFont;

public final class EmbeddedFont
{
  public int faceIndex;
  public int fontCount;
  public boolean embeddable;
  public byte[] fontData;

  public EmbeddedFont(byte[] fontData, int faceIndex, int fontCount, boolean allowed)
  {
    if (fontData == null)
      throw new NullPointerException("fontData");
    this.fontData = fontData;
    this.faceIndex = faceIndex;
    this.fontCount = fontCount;
    this.embeddable = allowed;
  }

  /** Returns the embedded font data subsetted to characters in the specified string. */
  public final EmbeddedFont subset(String text) throws Exception
  {
    if (fontData == null)
      return null;
    // A face index of 0 returns this object. subset builds its result with face index 0, so
    // calling subset on that result returns it unchanged.
    if (faceIndex == 0)
      return this;
    TrueTypeFont f = new TrueTypeFont();
    byte[] data = fontData;
    boolean allow = embeddable;
    ByteBuffer2 cff = new ByteBuffer2(0);
    byte[] result = null;
    try
    {
      int len = data.length;
      byte[] packed;
      int flags;
      // Data under 4 * 1024 * 1024 = 4194304 bytes is compressed and flags start at 4. Larger data
      // is copied and encoded in place, so fontData itself stays unchanged.
      if (len < 4 * 1024 * 1024)
      {
        packed = app.codec.lzma.Lz77Compressor.compress(data);
        flags = 4;
      }
      else
      {
        // If font is too large, use uncompressed.
        packed = new byte[len];
        System.arraycopy(data, 0, packed, 0, len);
        FontUtils.encodeInPlace(packed);
        flags = 0x10000000;
      }

      if (packed != null)
      {
        // Bit 1 of flags records embeddable; for example, compressed and allowed gives 4 | 1 = 5.
        if (allow)
          flags |= 1;

        DataWriter writer = new DataWriter(cff);
        int startGlyphs = f.writeEmbeddedFontFile(writer,
          f.parseFontFile(new ByteArrayStream(data), text), new byte[0]);
        // The header fields at the start are written after the font part.
        long pos = writer.sink.getPosition();
        writer.sink.seek(0L);
        // The first field is startGlyphs read as unsigned plus the packed length, for example 1000
        // + 500 = 1500, cast back to int.
        writer.writeInt((int)((startGlyphs & 0xffffffffL) + packed.length));
        writer.writeInt(packed.length);
        writer.writeInt(131074);
        writer.writeInt(flags);
        // After that comes the packed font data.
        writer.sink.seek(pos);
        writer.sink.write(packed, 0, packed.length);
        result = cff.toArray();
      }
    }
    finally
    {
      // This runs even when writing throws, so the buffer is closed on every path.
      cff.close();
    }

    if (result == null)
      return null;
    return new EmbeddedFont(result, 0, fontCount, embeddable);
  }
}
