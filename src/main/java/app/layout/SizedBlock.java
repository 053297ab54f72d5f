/*
 * A StyleBlock2 built from a NameTable that adds an integer size, left at 0 until a caller sets
 * it.
 */
package app.layout;

import app.layout.NameTable;

public final class SizedBlock extends StyleBlock2 {
   public int size;

   public SizedBlock(NameTable names) {
      super(names);
   }
}
