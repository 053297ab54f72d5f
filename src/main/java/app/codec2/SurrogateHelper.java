/*
 * Classifies UTF-16 surrogate chars and decodes one code point at a time from a CharBuffer or a
 * char array. Each decode returns the code point, or -1 with result set to UNDERFLOW when a high
 * surrogate's partner is not yet available. Result is set to a length-1 malformed result for a
 * broken pair. After success result is null, and complete tells whether two chars were used.
 */
package app.codec2;

import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

public class SurrogateHelper {
   public static boolean isSurrogate(char ch) {
      boolean surrogate;
      // Covers U+D800 to U+DFFF, both high and low halves.
      if (ch >= '\ud800' && ch < '\ue000') {
         surrogate = true;
      } else {
         surrogate = false;
      }

      return surrogate;
   }

   public static final class SurrogateDecoder {
      public int codePoint;
      public boolean complete;
      public CoderResult result = CoderResult.UNDERFLOW;

      public final int decode(char ch, CharBuffer buffer) {
         if (Character.isHighSurrogate(ch)) {
            if (!buffer.hasRemaining()) {
               this.result = CoderResult.UNDERFLOW;
               return -1;
            }

            // The next char is consumed from the buffer even when it turns out not to be a low
            // surrogate.
            char low = buffer.get();
            if (Character.isLowSurrogate(low)) {
               // E.g. U+D83D followed by U+DE00 gives 0x1F600.
               this.codePoint = Character.toCodePoint(ch, low);
               this.complete = true;
               this.result = null;
               return this.codePoint;
            }

            this.result = CoderResult.malformedForLength(1);
            return -1;
         }

         if (Character.isLowSurrogate(ch)) {
            this.result = CoderResult.malformedForLength(1);
            return -1;
         }

         this.codePoint = ch;
         this.complete = false;
         this.result = null;
         return ch;
      }

      public final int decodeArray(char ch, char[] chars, int index, int limit) {
         assert chars[index] == ch;

         if (Character.isHighSurrogate(ch)) {
            // Needs both chars before limit. Nothing is advanced here, so the caller steps by two
            // when complete is true and by one otherwise.
            if (limit - index < 2) {
               this.result = CoderResult.UNDERFLOW;
               return -1;
            }

            char low = chars[index + 1];
            if (Character.isLowSurrogate(low)) {
               this.codePoint = Character.toCodePoint(ch, low);
               this.complete = true;
               this.result = null;
               return this.codePoint;
            }

            this.result = CoderResult.malformedForLength(1);
            return -1;
         }

         if (Character.isLowSurrogate(ch)) {
            this.result = CoderResult.malformedForLength(1);
            return -1;
         }

         this.codePoint = ch;
         this.complete = false;
         this.result = null;
         return ch;
      }
   }
}
