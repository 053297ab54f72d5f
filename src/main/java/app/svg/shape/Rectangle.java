/*
 * Turns an SVG rect element into its bounds and an outline path with square or rounded corners.
 * create resolves x, y, width and height through the LengthResolver, and the constructor registers
 * 0 as the default for x and y. loadResource reuses create's rectangle and scales it by
 * LengthResolver.getPixelsPerPoint(). It uses the rounded outline only when both corner radii are
 * non-zero and a plain four-sided path otherwise. PathDataParser then parses the text.
 */
package app.svg.shape;

import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;
import app.office.util.CodecUtils;
import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.svg.geom.LengthResolver;
import app.svg.geom.PathCommand;
import app.svg.geom.PathDataParser;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import svg.resource.ResourceLoader;
import f.g.b.yf0.svgtypes.SvgLength;

public class Rectangle extends DefaultNode implements LayoutFactory, ResourceLoader
{
    public Rectangle()
    {
        tagName =  "rect";
        defaults.setValue("x", "0");
        defaults.setValue("y", "0");
    }

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize available)
    {
        float x = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("x"), SvgLength.fromUserUnits(0)), "x", this, available.copy());
        float y = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("y"), SvgLength.fromUserUnits(0)), "y", this, available.copy());
        // A missing width or height parses as zero, which later makes loadResource return no
        // commands.
        float width = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("width"), SvgLength.fromUserUnits(0)), "width", this, available.copy());
        float height = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("height"), SvgLength.fromUserUnits(0)), "height", this, available.copy());
        return new RectangleF(x, y, width, height);
    }

    @Override
    public final ResizableArray<PathCommand> loadResource(LengthResolver resolver, FloatSize available)
    {
        RectangleF rect = create(resolver, available.copy()).copy();

        float x = rect.x * LengthResolver.getPixelsPerPoint();
        float y = rect.y * LengthResolver.getPixelsPerPoint();
        float width = rect.width * LengthResolver.getPixelsPerPoint();
        float height = rect.height * LengthResolver.getPixelsPerPoint();

        // A zero or negative size after scaling has no outline, so an empty list is returned. This
        // also keeps width positive for the -{2} in the plain path below.
        if (width <= 0 || height <= 0)
            return new ResizableArray<>();

        String path;
        // The test reads the raw attribute numbers, not resolved lengths. Each getter lists the
        // other attribute second, so giving only rx or only ry can be enough to enter the rounded
        // branch.
        if (!(ValueConverter.absFloat(radiusX().value) < 0.001f) && !(ValueConverter.absFloat(radiusY().value) < 0.001f))
        {
            float rx = resolver.resolveLength(radiusX(), "rx", this, available.copy()) * LengthResolver.getPixelsPerPoint();
            float ry = resolver.resolveLength(radiusY(), "ry", this, available.copy()) * LengthResolver.getPixelsPerPoint();

            // Make sure arcs don't overlap
            if (rx > width / 2.0f) rx = width / 2.0f;
            // Each radius is capped at half its side. With width 100, height 50 and rx=ry=40, rx
            // stays 40 but ry is cut to 25, so opposite corner arcs meet instead of crossing.
            if (ry > height / 2.0f) ry = height / 2.0f;

            TextBuilder builder = new TextBuilder(null);
            // The outline runs clockwise from the end of the top-left arc. With x=0, y=0, width
            // 100, height 50 and radii 10, it visits (10,0), (90,0), then arcs to (100,10). It
            // goes down to (100,40), arcs to (90,50) and crosses to (10,50). It then arcs to
            // (0,40), goes up to (0,10) and arcs back to (10,0).
            StringUtils.formatInto(builder, null, "M {0} {1}", x + rx, y);
            StringUtils.formatInto(builder, null, "H {0}", x + width - rx); // A horizontal line on the top of the rectangle
            StringUtils.formatInto(builder, null, "A {0} {1} 0 0 1 {2}, {3}", rx, ry, x + width, y + ry); // Top-right corner
            StringUtils.formatInto(builder, null, "V {0}", y + height - ry); // A line down the right side of the rectangle
            StringUtils.formatInto(builder, null, "A {0} {1} 0 0 1 {2}, {3}", rx, ry, x + width - rx, y + height); // Bottom-right corner
            StringUtils.formatInto(builder, null, "H {0}", x + rx); // A horizontal line at the bottom of the rectangle
            StringUtils.formatInto(builder, null, "A {0} {1} 0 0 1 {2}, {3}", rx, ry, x, y + height - ry); // Bottom-left corner
            StringUtils.formatInto(builder, null, "V {0}", y + ry); // A line up the left side of the rectangle
            StringUtils.formatInto(builder, null, "A {0} {1} 0 0 1 {2}, {3}", rx, ry, x + rx, y); // Top-left corner
            path = builder.toString();
        }
        else
        {
            // Relative h and v draw the sides from the top-left corner, and h -{2} reuses the
            // positive width to come back. z closes the left side.
            path = StringUtils.format("M {0} {1} h {2} v {3} h -{2} z",
                    ValueConverter.formatFloat(x), ValueConverter.formatFloat(y), ValueConverter.formatFloat(width), ValueConverter.formatFloat(height));
        }

        // Parse path
        return PathDataParser.parsePath(path, resolver);
    }

    /**
     * Parsed again on each call. Returns zero user units when neither rx nor ry is present.
     */
    public final SvgLength radiusX()
    {
        return SvgLength.parseOrDefault(attributes.getFirstAttribute(new String[]{"rx", "ry"}), SvgLength.fromUserUnits(0));
    }

    public final SvgLength radiusY()
    {
        return SvgLength.parseOrDefault(attributes.getFirstAttribute(new String[]{"ry", "rx"}), SvgLength.fromUserUnits(0));
    }

}
