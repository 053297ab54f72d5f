/*
 * Turns an SVG line element into a two-point path and its bounds. loadResource resolves x1, y1, x2
 * and y2, counting absent ones as zero user units. It scales each by
 * LengthResolver.getPixelsPerPoint() and parses the text M x1 y1 L x2 y2. create builds a path
 * from those commands with CodecUtils.buildPath and returns that path's bounds, so both methods
 * share one geometry.
 */
package app.svg.shape;

import app.wmf.math.ValueConverter;
import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.svg.geom.LengthResolver;
import app.svg.geom.PathCommand;
import app.svg.geom.PathDataParser;
import app.office.util.CodecUtils;
import app.text.StringUtils;
import svg.resource.ResourceLoader;
import f.g.b.yf0.svgtypes.SvgLength;

public class Line extends DefaultNode implements LayoutFactory, ResourceLoader {
    public Line() {
        tagName = "line";
    }

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize available) {
        // The bounds come from the built path, not from the raw attributes, so they carry the same
        // pixels-per-point scaling as the commands.
        return CodecUtils.buildPath(loadResource(resolver, available.copy())).getBounds();
    }

    @Override
    public final ResizableArray<PathCommand> loadResource(LengthResolver resolver, FloatSize available) {
        float x1 = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("x1"), SvgLength.fromUserUnits(0)), "x1", this, available.copy()) * LengthResolver.getPixelsPerPoint();
        float y1 = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("y1"), SvgLength.fromUserUnits(0)), "y1", this, available.copy()) * LengthResolver.getPixelsPerPoint();
        float x2 = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("x2"), SvgLength.fromUserUnits(0)), "x2", this, available.copy()) * LengthResolver.getPixelsPerPoint();
        float y2 = resolver.resolveLength(SvgLength.parseOrDefault(attributes.getValue("y2"), SvgLength.fromUserUnits(0)), "y2", this, available.copy()) * LengthResolver.getPixelsPerPoint();

        // formatFloat turns each scaled float into text for the four placeholders. If all four
        // attributes are absent, the path is a single point at the origin.
        String path = StringUtils.format("M {0} {1} L {2} {3}", ValueConverter.formatFloat(x1), ValueConverter.formatFloat(y1), ValueConverter.formatFloat(x2), ValueConverter.formatFloat(y2));
        return PathDataParser.parsePath(path, resolver);
    }
}
