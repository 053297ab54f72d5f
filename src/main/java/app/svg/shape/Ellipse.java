/*
 * Turns an SVG ellipse element into a bounding box and path commands, using cx, cy, rx and ry.
 * Each radius getter passes its own attribute name first and the other name second to
 * getFirstAttribute. create resolves the lengths through the LengthResolver for the box.
 * loadResource writes path text from the bare numeric values and passes it to PathDataParser.
 */
package app.svg.shape;

import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;
import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.svg.geom.LengthResolver;
import app.svg.geom.PathCommand;
import app.svg.geom.PathDataParser;
import app.text.StringUtils;
import svg.resource.ResourceLoader;
import f.g.b.yf0.svgtypes.SvgLength;

public class Ellipse extends DefaultNode implements LayoutFactory, ResourceLoader
{

    public Ellipse()
    {
        tagName =  "ellipse";
    }

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize available)
    {
        float cx = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("cx"), SvgLength.fromUserUnits(0)), "cx", this, available.copy());
        float cy = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("cy"), SvgLength.fromUserUnits(0)), "cy", this, available.copy());
        float rx = resolver.resolveLength(radiusX(), "rx", this, available.copy());
        float ry = resolver.resolveLength(radiusY(), "ry", this, available.copy());
        // If either radius is zero or below, the result is an empty rectangle. Otherwise cx=0,
        // cy=0, rx=4, ry=2 yields x=-4, y=-2, width=8, height=4.
        if (rx <= 0.0f || ry <= 0.0f) return new RectangleF();
        return new RectangleF(cx - rx, cy - ry, 2 * rx, 2 * ry);
    }

    @Override
    public final ResizableArray<PathCommand> loadResource(LengthResolver resolver, FloatSize available)
    {
        TextBuilder pathBuilder = new TextBuilder(null);

        SvgLength cx = SvgLength.parseOrDefault(attributes.getValue("cx"), SvgLength.fromUserUnits(0));
        SvgLength cy = SvgLength.parseOrDefault(attributes.getValue("cy"), SvgLength.fromUserUnits(0));

        // Starts at the centre, then the relative move by -rx puts the pen on the left end of the
        // horizontal axis.
        StringUtils.formatInto(pathBuilder, null, "M {0} {1} ", cx.value, cy.value);
        StringUtils.formatInto(pathBuilder, null, "m {0} 0 ", -radiusX().value);
        StringUtils.formatInto(pathBuilder, null, "a {0} {1} ", radiusX().value, radiusY().value);
        // Each arc spans half the ellipse. The first ends 2*rx to the right and the second comes
        // back by -2*rx, so the outline closes at its start; with rx=4 these steps are 8 and -8.
        StringUtils.formatInto(pathBuilder, null, "0 1 0 {0} 0 ", radiusX().value * 2.0f);
        StringUtils.formatInto(pathBuilder, null, "a {0} {1} ", radiusX().value, radiusY().value);
        StringUtils.formatInto(pathBuilder, null, "0 1 0 {0} 0 ", radiusX().value * -2.0f);

        return PathDataParser.parsePath(pathBuilder.toString(), resolver);
    }


    /**
     * Parsed again on each call. When neither rx nor ry is present, the radius is zero user units.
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
