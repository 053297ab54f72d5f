/*
 * Parses one line of the data into a key and a value, ending the line at CR LF, CR or LF.
 * matchStart always succeeds without consuming a marker. Child rules report back through visit,
 * which puts a token's text in metrics.key and a line-break token's text in metrics.value with
 * value type 0. reset must run before parsing, since it creates metrics and values and re-enables
 * the token rule.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.collections2.Stack2;
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class TextLineParser extends ParserBase implements DoubleValueSource
{
   public TypedValue metrics;
   public Stack2<Double> values;
   
   public TextLineParser(ParserConfig config, ParserBase parent)
   {
      super(config, parent);
      
      startMarkers = new byte[0][];
      endMarkers = new byte[][] {
      CodePageEncoding.getAscii().encodeString("\r\n"),
      CodePageEncoding.getAscii().encodeString("\r"),
         CodePageEncoding.getAscii().encodeString("\n") };
      
      ResizableArray<Rule> tempRules = new ResizableArray<Rule>();
      tempRules.appendItem(new TokenRule(this, config.data));
      tempRules.appendItem(new LineBreakToken(config, this));
      tempRules.appendItem(new LineBreakToken(config, this));
      
      this.setChildren(tempRules.toArray(new Rule[0]));
   }
   
   @Override
   public boolean matchStart(int byteValue, byte[][] matchedBytes,
      int[] pos)
   {
      // The incoming byte is reported as the start position and an empty marker as matched, so any
      // byte opens a line.
      pos[0] = byteValue;
      matchedBytes[0] = new byte[0];
      return true;
   }
   
   @Override
   public final Stack2<Double> getValues()
   {
      return values;
   }
   
   @Override
   public void visit(Object test)
   {
      TokenRule token = ObjectConverter.castOrNull(test,
         TokenRule.class);
      if (token != null)
      {
         metrics.key = token.text;
      }
      else
      {
         LineBreakToken linebreak = ObjectConverter.castOrNull(test,
            LineBreakToken.class);
         if (linebreak != null)
         {
            metrics.value = linebreak.text;
            metrics.valueType = 0;
         }
      }
   }
   
   @Override
   public void reset()
   {
      metrics = new TypedValue();
      values = new Stack2<Double>();
      
      // children[0] must be the TokenRule added first in the constructor, or this cast fails.
      TokenRule t = (TokenRule)children[0];
      t.enabled = true;
      
      super.reset();
   }
   
   @Override
   public void onByte(int input)
   {
      super.onByte(input);
   }
   
}
