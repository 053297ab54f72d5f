/*
 * Token of type 6 that treats no character as a space and contains no other token; it matches
 * where parseToken succeeds, except at the end of non-empty text, when the parsed body text is a
 * valid word.
 */
package app.layout;

import app.codec2.StringUtil;

public final class WordBoundary extends TextToken3 {
   @Override
   public final byte getType() {
      return 6;
   }

   @Override
   public final boolean isSpaceChar(char c) {
      return false;
   }

   @Override
   public final boolean matchesAt(String text, int index) {
      if(!this.parseToken(text, index)) {
         return false;
      }

      if(index > 0 && index == text.length()) {
         return false;
      }

      return StringUtil.isValidWord(this.bodyText);
   }

   @Override
   public final boolean canContain(TextToken3 other) {
      return false;
   }
}
