package f.g.b.yf0.nodes;

import f.g.b.yf0.mediaquery.MediaFeature;
import app.text.model.BaseElement;
import app.core.lib.render.values.NumberValue;

public class FloatNode extends MediaFeature {
   public FloatNode(String name, BaseElement element) {
      super(name, element);
      // The element must be a NumberValue; any other type throws ClassCastException here.
      float value = ((NumberValue)element).value;
   }
}
