/*
 * An immutable pair of text and length. The of factory returns the shared EMPTY instance for null
 * or empty text, dropping the given length, and otherwise builds a new Tag4.
 */
package app.chart2;

import app.text.StringUtils;

public class Tag4 {
   public static final Tag4 EMPTY = new Tag4((String)null, 0);
   public final String text;
   public final int length;

   public static Tag4 of(String text, int length) {
      Object tag;
      if(StringUtils.isNullOrEmpty(text)) {
         tag = EMPTY;
      } else {
         tag = new Tag4(text, length);
      }

      return (Tag4)tag;
   }

   public Tag4(String text, int length) {
      this.text = text;
      this.length = length;
   }
}
