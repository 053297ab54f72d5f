/*
 * Holds two strings; copy returns a shallow Object.clone copy that shares both string references,
 * and the clone exception, which Cloneable rules out, is wrapped in IllegalStateException.
 */
package app.layout;

public final class StringPair3 implements Cloneable {
   public String first;
   public String second;

   public StringPair3(String first, String second) {
      this.first = first;
      this.second = second;
   }

   public final StringPair3 copy() {
      try {
         StringPair3 copy = (StringPair3)this.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
