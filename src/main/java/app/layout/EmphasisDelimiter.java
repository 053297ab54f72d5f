package app.layout;

public final class EmphasisDelimiter extends TextToken3 {
   public int matchEnd;
   public char charBefore;
   public char charAfter;

   @Override
   public final boolean isExtraChar(final char c) {
      return c == '*' || c == '_' || c == '`' || c == '~';
   }

   @Override
   public final boolean matchesAt(final String text, final int start) {
      if (!this.parseToken(text, start)) {
         return false;
      } else if (this.prefixText.length() == 0) {
         return false;
      } else {
         this.matchEnd = this.leadingSpace.length() + start;
         // '\u000b' marks a position outside the text
         this.charBefore = this.matchEnd - 1 < 0 ? '\u000b' : text.charAt(this.matchEnd - 1);
         this.charAfter = this.matchEnd + this.prefixText.length() < text.length() ? text.charAt(this.matchEnd + this.prefixText.length()) : '\u000b';
         return true;
      }
   }

   @Override
   public final boolean isSpaceChar(final char c) {
      return !this.isExtraChar(c);
   }

   @Override
   public final boolean canContain(final TextToken3 other) {
      return false;
   }

   @Override
   public final String sliceRange(final String text, final int start, final int end) {
      return "";
   }

   @Override
   public final byte getType() {
      return 17;
   }

   @Override
   public final String readPrefix(final String text, final int start, final int end) {
      return "";
   }

   @Override
   public final String readTrailing(final String text, final int start) {
      return "";
   }
}
