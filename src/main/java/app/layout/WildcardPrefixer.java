package app.layout;

import app.helpers.Calculations;

public final class WildcardPrefixer extends NameFilter2 {
   public static WildcardPrefixer INSTANCE = new WildcardPrefixer();

   @Override
   public final boolean matches(String name) {
      // Every name matches. qualify prefixes "*|", so "x" becomes "*|x".
      return true;
   }

   @Override
   public final String qualify(String name) {
      return Calculations.concatPair("*|", name);
   }
}
