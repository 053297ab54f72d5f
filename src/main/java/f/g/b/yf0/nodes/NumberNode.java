/*
 * Adds nothing to ObjectNode; construction still ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class NumberNode extends ObjectNode {
   public NumberNode(String name, BaseElement element) {
      super(name, element);
   }
}
