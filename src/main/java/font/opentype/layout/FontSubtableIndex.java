/*
 * Holds a public string-to-integer map and an array of NamedBytes, both left unset.
 */
package font.opentype.layout;

import app.collections2.LookupMap;

public class FontSubtableIndex {
   public LookupMap<String, Integer> nameMap;
   public NamedBytes[] subtables;
}
