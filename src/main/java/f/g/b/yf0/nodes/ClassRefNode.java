/*
 * Builds a MediaFeature node, then looks up the element's description in CodecRegistry under
 * Orientation's type.
 */
package f.g.b.yf0.nodes;

import app.cache.codec.CodecRegistry;
import app.cache.codec.Orientation;
import f.g.b.yf0.mediaquery.MediaFeature;
import app.text.model.BaseElement;
import app.registry.ObjectConverter;

public class ClassRefNode extends MediaFeature {
   public ClassRefNode(String name, BaseElement element) {
      super(name, element);

      try {
         // describe() runs inside the try, so its RuntimeExceptions are swallowed too.
         CodecRegistry.lookupIndex(ObjectConverter.typeOf(Orientation.class), element.describe());
      } catch (RuntimeException e) {
         // A failed lookup is ignored.
      }

   }
}
