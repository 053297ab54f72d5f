/*
 * Node of type 12. canContain always accepts: a type-6 inline is swapped for a WordBoundary, and a
 * type-11 inline is kept only when it carries lines. The parsing overrides report a maximum width
 * of 1, return empty prefix, slice and trailing text, treat '>' as the extra character, and accept
 * a match only with a non-empty prefix and a leading width of at most 3.
 */
package app.layout;

import app.codec2.StringUtil;
import app.chart2.ByteUtil;
import app.codec2.StringUtils2;

final public class TextRunNode extends CompositeNode2 {
   @Override
   public final boolean canContain(TextToken3 inline) {
      // The method returns true in every case, including when a type-11 inline without lines is
      // not added.
      if (inline.getType() != 11) {  
         if (inline.getType() == 6) {   
            // The WordBoundary, not the original inline, is the one added and given this node as
            // parent.
            inline = new WordBoundary();
         }
         ByteUtil.add(this.children, inline);

         inline.parent = this;
         inline.showAll();
         return true;
      }

      // A type-11 inline is handled as an UnderlineRule here.
      if (((UnderlineRule)inline).lines.size() > 0) {
         ByteUtil.add(this.children, inline);
         inline.parent = this;
      }
      return true;
   }

   @Override  
   public final String readNumber(final String text, final int pos) {
      String p = super.readNumber(text, pos);

      // A number directly followed by one space character keeps that space: if the parent returns
      // "12" for "12 ab" at 0, the result is "12 ".
      if ((p.length() > 0) && 
        (
           (pos + p.length() < text.length()) && 
              StringUtil.isSpaceChar(text.charAt(pos + p.length()))
        )) { 
         p = StringUtils2.format("{0}{1}", p, text.charAt(pos + p.length()));
      }

      return p;
   }

   @Override
   public final boolean matchesAt(final String s, final int start) {
      if (!this.parseToken(s, start)) {
         return false;
      }

      // parseToken can succeed with an empty prefix; such a match is still rejected.
      if (this.prefixText.length() == 0) {
         return false;
      }

      final int width = this.getLeadingWidth();
      return (width <= 3);
   }

   @Override
   public final int getMaxWidth() {
      return 1;
   }

   @Override
   public final String readPrefix(final String text, final int position, final int a) {
      return "";
   }   

   @Override
   public final String sliceRange(final String text, final int position, final int a) {
      return "";
   }

   @Override
   public final String readTrailing(final String text, final int start) {
      return "";
   }

   @Override
   public final boolean isExtraChar(final char c) {
      return c == '>';
   }

   @Override
   final public byte getType() {
      return 12;
   }
}
