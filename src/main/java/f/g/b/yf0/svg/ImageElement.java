/*
 * Image node whose layout box comes from its x, y, width and height attributes. It also exposes
 * the href and the preserveAspectRatio value, and has a byte array slot for image data.
 */
package f.g.b.yf0.svg;

import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.svg.geom.LengthResolver;
import f.g.b.yf0.svgtypes.AspectRatio;
import f.g.b.yf0.svgtypes.SvgLength;

public class ImageElement extends DefaultNode implements LayoutFactory {

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize viewport) {
        // A missing or unparsable length falls back to 0 user units, so an image without width or
        // height gives a zero-size rectangle.
        float x = resolver.resolveLength(SvgLength.parseOrDefault(this.attributes.get("x"), SvgLength.fromUserUnits(0)), "x", this, viewport.copy());
        float y = resolver.resolveLength(SvgLength.parseOrDefault(this.attributes.get("y"), SvgLength.fromUserUnits(0)), "y", this, viewport.copy());
        float width = resolver.resolveLength(SvgLength.parseOrDefault(this.attributes.get("width"), SvgLength.fromUserUnits(0)), "width", this, viewport.copy());
        float height = resolver.resolveLength(SvgLength.parseOrDefault(this.attributes.get("height"), SvgLength.fromUserUnits(0)), "height", this, viewport.copy());
        return new RectangleF(x, y, width, height);
    }

    /**
     * Starts as null and is not filled anywhere in this class.
     */
    public byte[] data;

    public final String getHref() {
        return attributes.getAttribute("xlink:href");
    }

    public final AspectRatio getPreserveAspectRatio() {
        // The raw attribute value, which may be absent, is handed straight to AspectRatio.parse.
        return AspectRatio.parse(attributes.get("preserveAspectRatio"));
    }

    public ImageElement() {
        data = null;
        super.tagName = "image";
    }
}
