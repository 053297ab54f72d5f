/*
 * Holds a name with a min and max value; copy returns a shallow field copy made by Object.clone.
 */
package app.layout;

public final class Measure2 implements Cloneable {
   public String name;
   public double min;
   public double max;

   public final Measure2 copy() {
      Object copy;
      try {
         copy = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      return (Measure2)copy;
   }
}
