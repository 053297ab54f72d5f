/*
 * Adds nothing to ObjectNode; construction ends in AbstractDataNode's LineSpacing.parse call.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class BaseNode extends ObjectNode {
   public BaseNode(String name, BaseElement element) {
      super(name, element);
   }
}
