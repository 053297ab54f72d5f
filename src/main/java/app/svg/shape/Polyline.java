/*
 * Turns an SVG polyline element's points attribute into an open path and its bounds. loadResource
 * reads the attribute as a flat list of numbers, moves to the first pair and draws a line to each
 * later pair. It then parses the text with PathDataParser, and no z is appended. create builds a
 * path from those commands with CodecUtils.buildPath and returns its bounds.
 */
package app.svg.shape;

import app.wmf.math.ValueConverter;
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
import svg.resource.ResourceLoader;

public class Polyline extends DefaultNode implements LayoutFactory, ResourceLoader
{
    public Polyline()
    {
        tagName =  "polyline";
    }

    @Override
    public final RectangleF create(LengthResolver resolver, FloatSize available)
    {
        return CodecUtils.buildPath(loadResource(resolver, available.copy())).getBounds();
    }

    @Override
    public final ResizableArray<PathCommand> loadResource(LengthResolver resolver, FloatSize available)
    {
        ResizableArray<Float> points = CodecUtils.findNodeByUri(attributes.getValue("points"));

        // Fewer than two numbers leave no starting point, so an empty command list is returned.
        if (points.size < 2)
            return new ResizableArray<>();

        TextBuilder pathBuilder = new TextBuilder(null);
        StringUtils.formatInto(pathBuilder, null, "M {0} {1}", ValueConverter.formatFloat(points.getAt(0)), ValueConverter.formatFloat(points.getAt(1)));
        // Each further coordinate pair becomes a line segment
        for (int i = 3; i < points.size; i += 2)
        {
            // Pairs are read at i-1 and i, so the values 1 2 3 4 5 give M 1 2 L 3 4 and drop the
            // unpaired 5.
            StringUtils.formatInto(pathBuilder, null, " L {0} {1}", ValueConverter.formatFloat(points.getAt(i - 1)), ValueConverter.formatFloat(points.getAt(i)));
        }

        return PathDataParser.parsePath(pathBuilder.toString(), resolver);
    }
}
