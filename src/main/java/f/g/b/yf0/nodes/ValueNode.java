/*
 * Adds nothing to AbstractDataNode, so construction ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class ValueNode extends AbstractDataNode {
   public ValueNode(String name, BaseElement element) {
      super(name, element);
   }
}
