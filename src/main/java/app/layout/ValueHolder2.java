/*
 * Holds one StyleProperties reference, set at construction.
 */
package app.layout;

public final class ValueHolder2 {
   public StyleProperties target;

   public ValueHolder2(StyleProperties target) {
      this.target = target;
   }
}
