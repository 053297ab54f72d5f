/*
 * Wraps a boolean as a value node. It reads back as the string "1" or "0", as the number 1.0 or
 * 0.0, or as the boolean itself.
 */
package app.layout;

final public class BooleanValue extends AbstractValueNode {
   public boolean value;

   public BooleanValue(final boolean value) {
      this.value = value;
   }

   @Override
   final public String readString() {
      return this.value ? "1" : "0";
   }

   @Override
   final public boolean readBoolean() {
      return this.value;
   }

   @Override
   final public double readDouble() {
      return this.value ? 1.0 : 0.0;
   }

   @Override
   final public int isBlockLike() {
      return 5;
   }
}
