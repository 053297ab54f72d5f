/*
 * Adds nothing to ContainerNode, so construction ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class SequenceNode extends ContainerNode {
   public SequenceNode(String name, BaseElement element) {
      super(name, element);
   }
}
