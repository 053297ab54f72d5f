/*
 * Root or nested SVG viewport node. The constructor sets the version and namespace attributes.
 * Overflow defaults to visible for the root and hidden otherwise. create picks a viewport in three
 * steps: the one given, then one derived from the viewBox or the children, then a 500 by 500
 * fallback. It resolves position and size against that viewport; the root is always placed at 0,0.
 */
package f.g.b.yf0.svg;

import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.svg.geom.LengthResolver;
import app.registry.ObjectConverter;
import f.g.b.yf0.svgtypes.SvgLength;
import f.g.b.yf0.svgtypes.ViewBox;

public class SvgElement extends DefaultNode implements LayoutFactory {
    public SvgElement() {
        super.tagName = "svg";
        attributes.set("version", "1.1");
        attributes.set("xmlns", "http://www.w3.org/2000/svg");
        attributes.set("xmlns:xlink", "http://www.w3.org/1999/xlink");
    }

    @Override
    public String getOverflow() {
        // An explicit overflow attribute wins over either default.
        return attributes.getAttributeOrDefault("overflow", isRoot() ? "visible" : "hidden");
    }

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize viewport) {
        // When this step runs, the passed viewport object itself gets its width and height
        // overwritten, so callers see the change.
        if (viewport.isEmpty()) {
            // With an empty viewport and a width or height of unit type 2, size it from the viewBox or the children
            if (this.getWidth().unitType == 2 || this.getHeight().unitType == 2) {
                ViewBox vbox = ViewBox.parse(attributes.get("viewBox"));
                RectangleF vble;
                if (vbox != null) {
                    vble = vbox.toRect(resolver);
                } else {
                    vble = new RectangleF();
                    for (int i = 0; i < children.size(); ++i) {
                        LayoutFactory factory = ObjectConverter.castOrNull(children.elementAt(i), LayoutFactory.class);
                        if (factory != null) {
                            // Children receive the still-empty viewport, so nested svg elements go
                            // through the same derivation.
                            RectangleF childOfRect = factory.create(resolver, viewport.copy()).copy();
                            if (!childOfRect.isEmpty()) {
                                RectangleF.union(vble.copy(), childOfRect.copy()).copyTo(vble);
                            }
                        }
                    }
                }
                // Only the size is kept; any offset of the viewBox or child union from the origin
                // is dropped.
                FloatSize fSize = vble.getSize();
                viewport.width = fSize.width;
                viewport.height = fSize.height;
            }
        }
        if (viewport.isEmpty()) {
            // Also taken when the derived size is still empty, for example with no viewBox and no
            // non-empty children.
            viewport = new FloatSize(resolver.toPixels(500), resolver.toPixels(500));
        }
        // A root ignores its x and y attributes and sits at the origin.
        float x = isRoot() ? 0 : resolver.resolveLength(SvgLength.parseOrDefault(attributes.getAttributeOrDefault("X", "0"), SvgLength.fromUserUnits(0)), "x", this, viewport.copy());
        float y = !isRoot() ? resolver.resolveLength(SvgLength.parseOrDefault(attributes.getAttributeOrDefault("y", "0"), SvgLength.fromUserUnits(0)), "y", this, viewport.copy()) : 0;
        // Width and height are resolved against whichever viewport was settled on above.
        float width = resolver.resolveLength(getWidth(), "width", this, viewport.copy());
        float height = resolver.resolveLength(getHeight(), "height", this, viewport.copy());
        return new RectangleF(x, y, width, height);
    }

    public final boolean isRoot() {
        // Expects a non-null parent; being the root means the parent's tag name is root.
        return "root".equals(parent.tagName);
    }

    public final SvgLength getWidth() {
        // A missing attribute is read as the text 100%, and an unparsable one falls back to
        // fromPercent(100).
        return SvgLength.parseOrDefault(this.attributes.getAttributeOrDefault("width", "100%"), SvgLength.fromPercent(100));
    }

    public final SvgLength getHeight() {
        return SvgLength.parseOrDefault(this.attributes.getAttributeOrDefault("height", "100%"), SvgLength.fromPercent(100));
    }
}
