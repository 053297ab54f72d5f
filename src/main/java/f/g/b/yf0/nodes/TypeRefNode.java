/*
 * Builds a MediaFeature node, then looks up the element's description in CodecRegistry under
 * ScanMode's type.
 */
package f.g.b.yf0.nodes;

import app.cache.codec.CodecRegistry;
import app.cache.codec.ScanMode;
import f.g.b.yf0.mediaquery.MediaFeature;
import app.text.model.BaseElement;
import app.registry.ObjectConverter;

public class TypeRefNode extends MediaFeature {
   public TypeRefNode(String name, BaseElement element) {
      super(name, element);

      try {
         // describe() runs inside the try too, so its RuntimeExceptions are also swallowed.
         CodecRegistry.lookupIndex(ObjectConverter.typeOf(ScanMode.class), element.describe());
      } catch (RuntimeException e) {
         // A failed lookup is ignored.
      }

   }
}
