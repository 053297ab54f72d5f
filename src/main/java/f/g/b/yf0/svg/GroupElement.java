/*
 * Computes a group's layout box as the union of its children's boxes. Children that are not
 * LayoutFactory, or that return an empty rectangle, are skipped. With no such children, the result
 * is an empty RectangleF.
 */
package f.g.b.yf0.svg;

import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.svg.geom.LengthResolver;
import app.registry.ObjectConverter;

public class GroupElement extends DefaultNode implements LayoutFactory {
    public GroupElement() {
        super.tagName = "g";
    }

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize viewport) {
        RectangleF finalArea = new RectangleF();
        for (int i = 0; i < children.size(); ++i) {
            LayoutFactory factory = ObjectConverter.castOrNull(children.elementAt(i), LayoutFactory.class);
            if (factory != null) {
                // Each child gets its own viewport copy, because SvgElement.create writes into the
                // viewport it receives.
                RectangleF childArea = factory.create(resolver, viewport.copy()).copy();
                if (!childArea.isEmpty()) {
                    RectangleF.union(finalArea.copy(), childArea.copy()).copyTo(finalArea);
                }
            }
        }
        return finalArea;
    }
}
