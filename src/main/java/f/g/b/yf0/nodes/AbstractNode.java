/*
 * Base for MediaFeature nodes whose constructor casts the element to Length, throwing
 * ClassCastException otherwise, and passes its value to toInt32.
 */
package f.g.b.yf0.nodes;

import f.g.b.yf0.mediaquery.MediaFeature;
import app.text.model.BaseElement;
import app.registry.ObjectConverter;
import css.value.Length;

public abstract class AbstractNode extends MediaFeature {
   public AbstractNode(String name, BaseElement element) {
      super(name, element);
      ObjectConverter.toInt32(((Length)element).value, 13);
   }
}
