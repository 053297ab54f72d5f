/*
 * Wraps one double; copy returns a field-wise clone, which carries the primitive value over.
 */
package app.layout;

public final class Scalar
   implements Cloneable
{
   public double value;

   public final Scalar copy() {
      Scalar clone;
      try {
         clone = (Scalar)this.clone();
      } catch (CloneNotSupportedException ex) {
         throw new IllegalStateException(ex);
      }
      return clone;
   }
}
