/*
 * Parses a maximum profile table. It reads a version and a glyph count, then consumes the extra
 * fields that only the longer version carries.
 */
package font.face;

import com.aspose.slides.exceptions.NotSupportedException;

import app.text.collation.FontTableReader;

public class MaxProfileTable extends TableBase
{
  public MaxProfileTable(FontTableReader stream) {
    this.version = stream.readLong();
    this.glyphCount = stream.readUnsignedShortSwapped();
    long version = this.version;
    // Only the low 32 bits of version are compared; this version ends right after the glyph count.
    if ((version & 0xFFFFFFFFL) == 0x00005000)
    {
      return;
    }
    // Any version other than these two is rejected with NotSupportedException.
    if ((version & 0xFFFFFFFFL) != 0x00010000)
    {
      throw new NotSupportedException("Unsupported maximum profile version.");
    }    
    // Thirteen 16-bit fields follow, and they are read only to move the stream past them.
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
    stream.readUnsignedShortSwapped();
  }
  
  public long version;
  public int glyphCount;
}
