/*
 * Holds a named numeric expression with an enabled flag; copy clones the fields and then replaces
 * the expression with its own copy, so the clone does not share it.
 */
package app.layout;

public final class NamedValue7
   implements Cloneable {

   public String name;

   public NumericExpression value;

   public boolean enabled;

   public NamedValue7(String key, NumericExpression value, boolean enabled) {
      this.name = key;
      this.value = value;
      this.enabled = enabled;
   }

   public final NamedValue7 copy() {
      NamedValue7 clone;
      try {
         clone = (NamedValue7)this.clone();
      } catch (CloneNotSupportedException ex) {
         throw new IllegalStateException(ex);
      }
      if (this.value != null) {
         clone.value = this.value.copy();
      }
      return clone;
   }
}
