/*
 * Builds a MediaFeature node and, for a ShapeList element, calls measure((short)1) on items 0 and
 * 2 after casting each to SizedElement.
 */
package f.g.b.yf0.nodes;

import f.g.b.yf0.mediaquery.MediaFeature;
import app.text.model.BaseElement;
import app.text.model.ShapeList;
import app.text.model.SizedElement;
import app.registry.ObjectConverter;

public class PairNode extends MediaFeature {
   public PairNode(String name, BaseElement element) {
      super(name, element);
      ShapeList shapes = ObjectConverter.castOrNull(element, ShapeList.class);
      // With a null from castOrNull nothing is measured; item 1 is never measured.
      if (shapes != null) {
         ((SizedElement)shapes.itemAt(0)).measure((short)1);
         ((SizedElement)shapes.itemAt(2)).measure((short)1);
      }

   }
}
