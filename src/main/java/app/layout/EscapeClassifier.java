/*
 * Classifies switch names: \n, \t and \y give 1, the six other names in the table give 2, and any
 * other lookup result gives 0.
 */
package app.layout;

import app.codec2.NameTable;

public class EscapeClassifier extends FieldInstruction2 implements NameLookup {
   public static final NameTable escapeMatcher = new NameTable("\\n", "\\t", "\\y", "\\l", "\\f", "\\s", "\\p", "\\v", "\\m");

   @Override
   @Deprecated
   public int lookupId(String name) {
      switch(escapeMatcher.lookup(name)) {
         case 0:
         case 1:
         case 2:
            return 1;
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            return 2;
         default:
            return 0;
      }
   }
}
