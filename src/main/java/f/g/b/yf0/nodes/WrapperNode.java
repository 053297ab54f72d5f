/*
 * Adds nothing to AbstractDataNode; construction ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class WrapperNode extends AbstractDataNode {
   public WrapperNode(String name, BaseElement element) {
      super(name, element);
   }
}
