/*
 * Turns an SVG circle element into a bounding box and path commands, using its cx, cy and r
 * attributes; each one is zero user units when absent. create resolves the three lengths through
 * the LengthResolver to get the box. loadResource writes path text from the bare numeric values
 * and hands it to PathDataParser. radius() re-reads the r attribute on every call, so nothing is
 * cached between the two methods.
 */
package app.svg.shape;

import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;
import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.svg.geom.PathCommand;
import app.svg.geom.PathDataParser;
import app.svg.geom.LengthResolver;
import app.text.StringUtils;
import svg.resource.ResourceLoader;
import f.g.b.yf0.svgtypes.SvgLength;

public class Circle extends DefaultNode implements LayoutFactory, ResourceLoader {
    public Circle() {
        tagName = "circle";
    }

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize available) {
        float cx = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("cx"), SvgLength.fromUserUnits(0)), "cx", this, available.copy());
        float cy = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("cy"), SvgLength.fromUserUnits(0)), "cy", this, available.copy());
        float r = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("r"), SvgLength.fromUserUnits(0)), "xy", this, available.copy());
        // A zero or negative resolved radius gives an empty rectangle instead of one with negative
        // size.
        if (r <= 0.0f) return new RectangleF();
        // The bounds are the square around the centre: cx=10, cy=20, r=5 gives x=5, y=15,
        // width=10, height=10.
        return new RectangleF(cx - r, cy - r, 2 * r, 2 * r);
    }

    @Override
    public final ResizableArray<PathCommand> loadResource(LengthResolver resolver, FloatSize available) {
        TextBuilder pathBuilder = new TextBuilder(null);

        {
            // M {cx} {cy} m -r 0
            // a {r} {r} 0 1 0 {2 * r} 0
            // a {r} {r} 0 1 0 {-2 * r} 0
            SvgLength cx = SvgLength.parseOrDefault(attributes.getValue("cx"), SvgLength.fromUserUnits(0));
            SvgLength cy = SvgLength.parseOrDefault(attributes.getValue("cy"), SvgLength.fromUserUnits(0));
            {
                // The .value fields are bare numbers, so any unit on cx, cy or r plays no part in
                // this text. With cx=10, cy=20 and r=5 the pen moves to 10 20 and then steps -5
                // left onto the circle's left edge.
                StringUtils.formatInto(pathBuilder, null, "M {0} {1} ", cx.value, cy.value);
                StringUtils.formatInto(pathBuilder, null, "m {0} 0 ", -radius().value);
                StringUtils.formatInto(pathBuilder, null, "a {0} {1} ", radius().value, radius().value);
                // The first arc ends 2r to the right of its start, on the far side of the circle.
                // The second arc comes back by -2r, so the outline closes where it began.
                StringUtils.formatInto(pathBuilder, null, "0 1 0 {0} ", (radius().value * 2.0f));
                StringUtils.formatInto(pathBuilder, null, " 0 a {0} {1} ", radius().value, radius().value);
                StringUtils.formatInto(pathBuilder, null, "0 1 0 {0} 0 ", -(radius().value * 2.0f));
            }
        }

        return PathDataParser.parsePath(pathBuilder.toString(), resolver);
    }

    /**
     * Parsed again on each call. A circle without r gets zero radius, which leads create to return
     * an empty rectangle.
     */
    public final SvgLength radius() {
        return SvgLength.parseOrDefault(attributes.getValue("r"), SvgLength.fromUserUnits(0));
    }
}
