/*
 * Parses a block that starts at StartTrackKern and ends at an EndTrackKern line, using a
 * TrackKernParser child rule. visit adds the text of each TrackKernParser node to kernState as a
 * TypedValue of type 0 and ignores other nodes. reset replaces kernState, so values from an
 * earlier block do not carry over.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class TrackKernHandler extends ParserBase {
   public StateHolder2 kernState;

   @Override
   public void visit(Object node) {
      TrackKernParser parser;
      if ((parser = ObjectConverter.castOrNull(node, TrackKernParser.class)) != null) {
         TypedValue value;
         (value = new TypedValue()).value = parser.text;
         value.valueType = 0;
         this.kernState.state.getInnerList().add2(value);
      }
   }

   public TrackKernHandler(ParserConfig config, ParserBase parent) {
      super(config, parent);
      this.startMarkers = new byte[][]{CodePageEncoding.getAscii().encodeString("StartTrackKern")};
      // The three end markers accept CRLF, CR or LF line endings.
      this.endMarkers = new byte[][]{CodePageEncoding.getAscii().encodeString("EndTrackKern\r\n"), CodePageEncoding.getAscii().encodeString("EndTrackKern\r"), CodePageEncoding.getAscii().encodeString("EndTrackKern\n")};
      super.setChildren(new Rule[]{new TrackKernParser(config, this)});
   }

   @Override
   public void onByte(int b) {
      super.onByte(b);
   }

   @Override
   public void reset() {
      this.kernState = new StateHolder2();
      super.reset();
   }
}
