/*
 * Pairs a name with a list of Long offsets in final fields set by the constructor.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class TableEntry2 {
   public final String name;
   public final ResizableArray<Long> offset;

   public TableEntry2(String name, ResizableArray<Long> offset, ResizableArray<Integer> lengths) {
      this.name = name;
      this.offset = offset;
   }
}
