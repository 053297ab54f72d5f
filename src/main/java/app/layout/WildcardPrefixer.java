/*
 * A name filter that keeps every name and hands it to Calculations.concatPair together with the
 * "*|" marker. One shared static instance is provided.
 */
package app.layout;

import app.helpers.Calculations;

public final class WildcardPrefixer extends NameFilter2 {
   public static WildcardPrefixer INSTANCE = new WildcardPrefixer();

   @Override
   public final boolean accepts(String name) {
      // No name is ever filtered out.
      return true;
   }

   @Override
   public final String transform(String name) {
      return Calculations.concatPair("*|", name);
   }
}
