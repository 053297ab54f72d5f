/*
 * Adds nothing to AbstractDataNode, so construction ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class ObjectNode extends AbstractDataNode {
   public ObjectNode(String name, BaseElement element) {
      super(name, element);
   }
}
