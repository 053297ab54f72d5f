/*
 * Reads a four-character text value, then three ints, keeping only the middle one as languageId.
 */
package font.face;

import app.text.StringUtils;
import app.text.collation.FontTableReader;

public class NameEntry
{
  public NameEntry(FontTableReader stream) {
    char[] chars = stream.readChars(4);
    this.text = StringUtils.fromCharArray(chars);
    stream.readInt();
    this.languageId = stream.readInt();
    stream.readInt();
  }
  
  public int languageId;
  public String text;
}
