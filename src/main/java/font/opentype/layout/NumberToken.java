/*
 * Token for a run of digits: it starts on a digit and ends before the first non-digit. It collects
 * its bytes as ASCII text and parses that text into number when emitted.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.office.util.CodecUtils;

public class NumberToken extends Rule {
   public double number;
   public TextBuilder buffer = new TextBuilder(null);

   public NumberToken(Rule parent, byte[] input) {
      super(parent, input);
      this.startMarkers = new byte[0][];
      this.endMarkers = new byte[0][];
   }

   @Override
   public void reset() {
      // number holds -Double.MAX_VALUE until emit parses the buffer.
      this.number = -1.7976931348623157E308;
      this.buffer = new TextBuilder(null);
      super.reset();
   }

   @Override
   public void emit() {
      this.number = app.wmf.math.ValueConverter.parseDoubleInvariant(this.buffer.toString());
      super.emit();
   }

   @Override
   public void onByte(int b) {
      this.buffer.appendString(CodePageEncoding.getAscii().decodeToString(new byte[]{this.data[b]}));
      super.onByte(b);
   }

   @Override
   public boolean matchStart(int b, byte[][] out, int[] end) {
      end[0] = -1;
      out[0] = null;
      // Only a digit at b can open the token; otherwise end and out are left at -1 and null.
      if (CodecUtils.isDigitAt(this.data, b)) {
         end[0] = b;
         out[0] = new byte[0];
         return true;
      } else {
         return false;
      }
   }

   @Override
   public byte[] matchEnd(int b, int[] end) {
      end[0] = -1;
      if (!CodecUtils.isDigitAt(this.data, b)) {
         end[0] = b - 1;
         return new byte[0];
      } else {
         return null;
      }
   }
}
