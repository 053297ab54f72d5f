package f.g.b.yf0.nodes;

import f.g.b.yf0.mediaquery.MediaFeature;
import app.text.model.BaseElement;
import css.value.Block;

public class FloatValueNode extends MediaFeature {
   public FloatValueNode(String name, BaseElement element) {
      super(name, element);
      // The element must be a Block; any other type throws ClassCastException here.
      float value = ((Block)element).value;
   }
}
