/*
 * Adds nothing to WrapperNode, so construction ends with LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;

public class LinkNode extends WrapperNode {
   public LinkNode(String name, BaseElement element) {
      super(name, element);
   }
}
