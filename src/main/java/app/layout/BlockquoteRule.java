/*
 * Recognizes block-quote lines and reports a match only when the quote depth grows past the depth
 * of the previous matched line. The process call resets the remembered depth whenever the context
 * is ready, matches the line against the leading-'>' pattern, counts the run of '>' and raises the
 * inherited counter at each deeper level.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;

public final class BlockquoteRule extends ElementProcessor {
   public int lastDepth;
   /**
    * Matches up to three leading spaces followed by one or more consecutive '>'.
    */
   public NameMatcher pattern = new NameMatcher("^[ ]{0,3}>+", 0);

   @Override
   public final int getCode() {
      return 7;
   }

   @Override
   public final int getFlags() {
      return 2;
   }

   @Override
   public final boolean process(PathState ctx) {
      if (ctx.isReady()) {
         this.lastDepth = -1;
      }

      RegexMatcher match = this.pattern.match(ctx.value);
      if (match.matched) {
         int count = countLeadingQuotes(match.group());
         int previous = this.lastDepth;
         this.lastDepth = count;
         // A line at the same or a shallower depth gives false but still lowers the remembered
         // depth; e.g. '>>' then '>' then '>>' counts the first and the third line. After a reset
         // to -1, any quoted line counts.
         if (count > previous) {
            ++this.code;
            return true;
         }
      }

      return false;
   }

   /**
    * 62 is the character code of '>'. Counting starts at the first '>' and stops at the first
    * other character, so '  >>x' gives 2 and text with no '>' gives -1.
    */
   public static int countLeadingQuotes(String value) {
      int index = value.indexOf(62);
      if (index == -1) {
         return -1;
      } else {
         int count;
         for(count = 0; index + count < value.length() && value.charAt(index + count) == '>'; ++count) {
         }

         return count;
      }
   }
}
