/*
 * Stores two Formattable values in the caller's slots array: addFirst fills slot 0 and addSecond
 * fills slot 1, and each returns whether the stored value is locked. getBest returns slot 0 when
 * it is locked and slot 1 otherwise. The other Choice methods return fixed answers or do nothing.
 */
package app.chart;

public class BinaryAlternative implements Choice {
   public Formattable[] slots;

   public BinaryAlternative(Formattable[] slots) {
      this.slots = slots;
   }

   @Override
   public boolean addSecond(Formattable value) {
      this.slots[1] = value;
      return value.isLocked();
   }

   @Override
   public int getCount() {
      return 15;
   }

   @Override
   public void setFlag(boolean condition) {
   }

   @Override
   public Formattable getTrueResult() {
      return BooleanNode.FALSE;
   }

   @Override
   public boolean isActive() {
      return true;
   }

   @Override
   public Formattable getResult(boolean condition) {
      return BooleanNode.TRUE;
   }

   @Override
   public boolean addFirst(Formattable value) {
      this.slots[0] = value;
      return value.isLocked();
   }

   @Override
   public Formattable getBest() {
      return this.slots[0].isLocked() ? this.slots[0] : this.slots[1];
   }

   @Override
   public boolean isReady() {
      return true;
   }

   @Override
   public Navigable withKey(CellCalculator calculator) {
      return this;
   }

   @Override
   public void apply(CellCalculator calculator) {
   }
}
