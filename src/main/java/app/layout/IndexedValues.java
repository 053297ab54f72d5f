/*
 * Stores objects at integer indexes in a DisposableList; set only forwards to setSlot, and both
 * pass false as put's third argument.
 */
package app.layout;

import app.codec2.DisposableList;

public final class IndexedValues {

   public DisposableList<Object> slots;

   public IndexedValues() {
      this.slots = new DisposableList<>(0);
   }

   public final void setSlot(int index, Object value) {
      this.slots.put(index, value, false);
   }

   public final void set(int index, Object value) {
      setSlot(index, value);
   }
}
