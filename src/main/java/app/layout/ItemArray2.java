/*
 * Snapshots each declaration set in a collection at one given depth into an array, in iteration
 * order; an empty collection gives an empty array.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Collection;

public final class ItemArray2 {

   public StyleSnapshot3[] items;

   public ItemArray2(Collection<StyleDeclarations> declCol, int depth) {
      ArrayList<StyleSnapshot3> list = new ArrayList<>(declCol.size());

      for (StyleDeclarations style : declCol) {
         list.add(new StyleSnapshot3(style, depth));
      }

      this.items = list.toArray(new StyleSnapshot3[0]);
   }
}
