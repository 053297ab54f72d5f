/*
 * Node named rawText that holds a text string, empty at first, and a preserveWhitespace flag.
 */
package svg.text;

import app.svg.dom.DefaultNode;
import app.svg.dom.SvgNode;
import app.text.StringUtils;

public class RawTextElement extends DefaultNode {
   public String text = StringUtils.EMPTY;
   public boolean preserveWhitespace = false;

   public RawTextElement() {
      super("rawText");
   }

   @Override
   public SvgNode copy() {
      // text is set on the clone that the base copy produces.
      RawTextElement clone = (RawTextElement)super.copy();
      clone.text = this.text;
      return clone;
   }
}
