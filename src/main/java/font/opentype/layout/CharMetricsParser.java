/*
 * A byte-driven parser rule for the character metrics section, starting at the ASCII marker
 * StartCharMetrics and ending at EndCharMetrics followed by CR LF, CR or LF. Its single child
 * reads character codes, and visit appends each one as a TypedValue with value type 0 to the state
 * list in stateHolder.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class CharMetricsParser extends ParserBase
{
   public StateHolder2 stateHolder;
   
   public CharMetricsParser(ParserConfig config, ParserBase parent)
   {
      super(config, parent);
      
      startMarkers = new byte[][] { CodePageEncoding.getAscii()
         .encodeString("StartCharMetrics") };
      endMarkers = new byte[][] {
         CodePageEncoding.getAscii().encodeString("EndCharMetrics\r\n"),
         CodePageEncoding.getAscii().encodeString("EndCharMetrics\r"),
         CodePageEncoding.getAscii().encodeString("EndCharMetrics\n") };
      this.setChildren(new Rule[] { new CharCodeReader(config, this), });
   }
   
   @Override
   public void visit(Object source)
   {
      CharCodeReader charCodeName = ObjectConverter.castOrNull(source,
         CharCodeReader.class);
      if (charCodeName != null)
      {
         TypedValue currentState = new TypedValue();
         currentState.value = charCodeName.text;
         currentState.valueType = 0;
         stateHolder.state.getInnerList().appendItem(currentState);
      }
   }
   
   @Override
   public void reset()
   {
      // A fresh holder is created before the base reset, so entries from an earlier parse are
      // dropped; visit needs reset to have run first, since stateHolder starts out null.
      stateHolder = new StateHolder2();
      super.reset();
   }
   
   @Override
   public void onByte(int input)
   {
      super.onByte(input);
   }
   
}
