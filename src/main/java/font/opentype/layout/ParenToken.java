/*
 * Token for a parenthesised group. It opens on "(", counts nested parentheses in depth as bytes
 * arrive, and closes on a ")" met while depth is zero. Its bytes are collected as ASCII text for
 * text.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.office.util.CodecUtils;

public class ParenToken extends Rule {
   public String text;
   public int depth;
   public TextBuilder buffer = new TextBuilder(null);

   public ParenToken(Rule parent, byte[] input) {
      super(parent, input);
      this.tryFirst = true;
      this.startMarkers = new byte[][]{CodePageEncoding.getAscii().encodeString("(")};
      this.endMarkers = new byte[0][];
   }

   @Override
   public void reset() {
      this.text = null;
      this.depth = 0;
      this.buffer = new TextBuilder(null);
      super.reset();
   }

   @Override
   public void emit() {
      this.text = this.buffer.toString();
      super.emit();
   }

   @Override
   public void onByte(int b) {
      int depth;
      // 40 and 41 are the ASCII codes of "(" and ")"; each byte fed through here raises or lowers
      // depth.
      if ((this.data[b] & 0xff) == 40) {
         depth = this.depth;
         this.depth = depth + 1;
      } else if ((this.data[b] & 0xff) == 41) {
         depth = this.depth;
         this.depth = depth - 1;
      }

      this.buffer.appendString(CodePageEncoding.getAscii().decodeToString(new byte[]{this.data[b]}));
      super.onByte(b);
   }

   /**
    * A ")" ends the token only while depth is zero, so a ")" that closes a "(" already counted by
    * onByte is kept as content.
    */
   @Override
   public byte[] matchEnd(int b, int[] end) {
      end[0] = -1;
      byte[] endMarker = CodePageEncoding.getAscii().encodeString(")");
      if (CodecUtils.matchesAt(this.data, b, endMarker) && this.depth == 0) {
         end[0] = b;
         return endMarker;
      } else {
         return null;
      }
   }
}
