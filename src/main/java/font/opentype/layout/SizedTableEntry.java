/*
 * Abstract Table2 that passes its offset up and keeps an extra int index.
 */
package font.opentype.layout;

public abstract class SizedTableEntry extends Table2 {
   public int index;

   public SizedTableEntry(long offset, int index) {
      super(offset);
      this.index = index;
   }

}
