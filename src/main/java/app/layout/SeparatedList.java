/*
 * Builds a "; "-separated string from the items in a string dictionary, in the order its values
 * iterate.
 */
package app.layout;

import app.codec2.StringDictionary;

public final class SeparatedList {
   public StringDictionary<VersionedText> items = new StringDictionary();

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();

      for (VersionedText item : (Iterable<VersionedText>)(Iterable)this.items.values()) {
         // The separator depends only on text already written, so a null after the first item
         // still adds one. For example, A, null, B gives "A; ; B", while leading nulls leave no
         // trace.
         if (builder.length() > 0) {
            builder.append("; ");
         }

         if (item != null) {
            builder.append(item);
         }
      }

      return builder.toString();
   }
}
