/*
 * Adds nothing to AbstractDataNode, so construction ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class ContainerNode extends AbstractDataNode {
   public ContainerNode(String name, BaseElement element) {
      super(name, element);
   }
}
