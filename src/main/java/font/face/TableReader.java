/*
 * Wraps a FontTableReader; readUint8 returns the next byte masked to the range 0 to 255.
 */
package font.face;

import app.text.collation.FontTableReader;

public class TableReader
{
  public TableReader(FontTableReader reader)
  {
    this.reader = reader;
  }
  
  public final short readUint8() {
    return (short) (reader.reader.readByte() & 0xFF);
  }
  
  public final FontTableReader reader;
}
