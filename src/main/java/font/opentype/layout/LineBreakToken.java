/*
 * Token that runs from wherever it starts up to a line ending. It collects each byte it is fed as
 * ASCII text and publishes the collected string as text when emitted.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class LineBreakToken extends ParserBase {
   public String text;
   public TextBuilder buffer = new TextBuilder(null);

   public LineBreakToken(ParserConfig input, ParserBase parent) {
      super(input, parent);
      this.inclusive = true;
      this.startMarkers = new byte[0][];
      // The line endings are CRLF, CR and LF, with the two-byte CRLF listed before CR, its
      // one-byte prefix.
      this.endMarkers = new byte[][]{CodePageEncoding.getAscii().encodeString("\r\n"), CodePageEncoding.getAscii().encodeString("\r"), CodePageEncoding.getAscii().encodeString("\n")};
   }

   @Override
   public void reset() {
      this.text = null;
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
      this.buffer.appendString(CodePageEncoding.getAscii().decodeToString(new byte[]{this.data[b]}));
      super.onByte(b);
   }

   /**
    * Accepts a start at any byte, with an empty marker, and the token begins at that byte itself.
    */
   @Override
   public boolean matchStart(int b, byte[][] out, int[] end) {
      end[0] = b;
      out[0] = new byte[0];
      return true;
   }
}
