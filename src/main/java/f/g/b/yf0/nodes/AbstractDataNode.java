/*
 * Base for MediaFeature nodes whose constructor, after the superclass runs, also passes the
 * element to LineSpacing.parse.
 */
package f.g.b.yf0.nodes;

import f.g.b.yf0.mediaquery.MediaFeature;
import app.text.model.BaseElement;
import f.g.b.yf0.paragraph.LineSpacing;

public abstract class AbstractDataNode extends MediaFeature {
   public AbstractDataNode(String name, BaseElement element) {
      super(name, element);
      LineSpacing.parse(element);
   }
}
