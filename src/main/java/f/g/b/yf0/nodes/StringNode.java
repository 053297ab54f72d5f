/*
 * Adds nothing to ValueNode; construction ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class StringNode extends ValueNode {
   public StringNode(String name, BaseElement element) {
      super(name, element);
   }
}
