/*
 * Gives id 2 for either of the two split patterns "\s" and "\t", and 0 for every other name.
 */
package app.layout;

import app.codec2.NameTable;

public class WhitespaceTokenizer extends FieldInstruction2 implements NameLookup {
  public static final NameTable splitPatterns = new NameTable(new String[] { "\\s", "\\t" });
  
  @Override
  @Deprecated
  public int lookupId(String name) {
    int index = splitPatterns.indexOf(name);
    return (index == 0 || index == 1) ? 2 : 0;
  }
}
