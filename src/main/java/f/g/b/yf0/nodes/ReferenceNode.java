/*
 * AbstractNode whose name-only constructor supplies CssConstants.zeroLength as the element, which
 * AbstractNode then casts to Length.
 */
package f.g.b.yf0.nodes;

import app.text.model.BaseElement;
import app.text.model.CssConstants;

public class ReferenceNode extends AbstractNode {
   public ReferenceNode(String name) {
      super(name, CssConstants.zeroLength);
   }

   public ReferenceNode(String name, BaseElement element) {
      super(name, element);
   }
}
