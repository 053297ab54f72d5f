/*
 * Holds two strings; the one-argument constructor leaves the second one null.
 */
package app.layout;

public final class StringPair {
   public String first;
   public String second;

   public StringPair(String first) {
      this.first = first;
      this.second = null;
   }

   public StringPair(String first, String second) {
      this.first = first;
      this.second = second;
   }
}
