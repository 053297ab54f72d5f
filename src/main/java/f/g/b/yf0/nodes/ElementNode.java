/*
 * Adds nothing to AbstractNode, so its element must be a Length.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class ElementNode extends AbstractNode {
   public ElementNode(String name, BaseElement element) {
      super(name, element);
   }
}
