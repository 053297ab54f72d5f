/*
 * Converts one SVG shape element (path, rect, circle, ellipse, line, polyline or polygon) into a
 * Bitmap2 drawing element. parseShape first copies geometry, transform, clip and marker attributes
 * into a NodeStyle and stores it on the node. It then builds the geometry for the element kind and
 * maps the computed stroke, dash, cap, join, fill and opacity onto the shape. A fill may also name
 * another element: a pattern is rendered to image bytes and a gradient is built by GradientParser,
 * both are cached per id in ctx.gradientCache, and copies are then fitted to the shape's bounds.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.ByteSource;
import app.codec2.BoundsCalculator;
import app.codec2.Color2;
import app.codec2.ColorPair;
import app.codec2.CompositeElement;
import app.codec2.DeflateFilter2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.RenderState;
import app.codec2.GraphicsObject;
import app.codec2.Matrix2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.PathBuilder;
import app.codec2.RectangleElement;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TransformablePath;
import app.codec2.ValueExpression;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Holds only static methods and one shared lookup table, so it carries no per-call state between
 * parses.
 */
public final class ShapeParser2 {

    /**
     * Indexes 0–6 are the element names matched by the shape switch, and 7–11 are the join and cap
     * keywords matched by the stroke switches, so reordering entries changes which case every
     * switch selects; "round" at index 8 serves both cap and join.
     */
    public static final NameTable keywords = new NameTable(
            "path", "rect", "circle", "ellipse", "line", "polyline", "polygon",
            "miter", "round", "bevel", "butt", "square"
    );


    /**
     * Reads all numbers as scaled floats and pairs them into packed points; count floors, so an
     * odd trailing coordinate is dropped, for example "0,0 10,5 3" yields five floats and two
     * points.
     */
    public static long[] parsePoints(String input) {
        float[] coords = SvgStyles.parseFloatsScaled(input);
        int count = coords.length / 2;
        long[] result = new long[count];
        for (int i = 0; i < count; i++)
            result[i] = FontUtils.packPoint(coords[i * 2], coords[i * 2 + 1]);
        return result;
    }


    /**
     * Returns null only for a rect lacking width or height; an unknown element name is reported
     * and still yields a shape with no path, which then gets stroke and fill like any other.
     */
    public static Bitmap2 parseShape(DocumentContext3 ctx, SvgNode node) throws Exception {
        NodeStyle style = new NodeStyle();
        // Each resolve call receives the current value as its default, so an absent attribute
        // keeps what was set before.
        style.points = SvgStyles.getStringOrDefault(node, "points", style.points);
        style.pathData = SvgStyles.getStringOrDefault(node, "d", style.pathData);
        style.x2 = SvgStyles.resolveLengthInPoints(ctx, node, "x2", style.x2);
        style.y2 = SvgStyles.resolveLengthInPoints(ctx, node, "y2", style.y2);
        style.x = SvgStyles.resolveLengthInPoints(ctx, node, "x", style.x);
        // x, cx and x1 all feed style.x in that order, so when several are present the later one
        // wins; y, cy and y1 behave the same way for style.y.
        style.x = SvgStyles.resolveLengthInPoints(ctx, node, "cx", style.x);
        style.x = SvgStyles.resolveLengthInPoints(ctx, node, "x1", style.x);
        style.y = SvgStyles.resolveLengthInPoints(ctx, node, "y", style.y);
        style.y = SvgStyles.resolveLengthInPoints(ctx, node, "cy", style.y);
        style.y = SvgStyles.resolveLengthInPoints(ctx, node, "y1", style.y);
        style.rx = SvgStyles.resolveLengthInPoints(ctx, node, "rx", style.rx);
        style.ry = SvgStyles.resolveLengthInPoints(ctx, node, "ry", style.ry);

        // "r" is applied only when present and non-empty, and it sets both radii, so circle
        // geometry can treat rx and ry alike.
        if (StringUtil.isNotEmpty(node.getAttribute("r", null))) {
            style.rx = SvgStyles.resolveLengthInPoints(ctx, node, "r", style.rx);
            style.ry = style.rx;
        }

        // Width and height go through resolveLength rather than resolveLengthInPoints, unlike the
        // other geometry attributes above.
        style.transform = SvgStyles.parseTransform(ctx, node, style.transform);
        style.width = (float) SvgStyles.resolveLength(ctx, node, "width", 0);
        style.height = (float) SvgStyles.resolveLength(ctx, node, "height", 0);

        String clipUrl = node.computedStyle.getStyleString("clip-path");
        if (StringUtil.isNotEmpty(clipUrl))
            style.clipPath = ctx.getClipPath(clipUrl);

        String markerStartId = node.computedStyle.getStyleString("marker-start");
        if (StringUtil.isNotEmpty(markerStartId))
            style.markerStart = ctx.getMarker(markerStartId);

        String markerEndId = node.computedStyle.getStyleString("marker-end");
        if (StringUtil.isNotEmpty(markerEndId))
            style.markerEnd = ctx.getMarker(markerEndId);

        // The NodeStyle is stored in the node's transform field; the geometry switch and the final
        // clip assignment read it back from there.
        node.transform = style;
        Bitmap2 shape = new Bitmap2();

        Matrix2 t = node.transform.transform;
        // The shape's transform is replaced only when the element declared one; otherwise Bitmap2
        // keeps its default.
        if (t != null) shape.transform = t;

        NodeStyle nodeStyle = node.transform;
        switch (keywords.indexOf(node.name)) {
            case 0:
                if (StringUtil.isNotEmpty(nodeStyle.pathData)) {
                    PathBuilder2 pb = new PathBuilder2(shape);
                    // Holds the previous command letter, which moveTo receives; it is updated
                    // after every segment, including unrecognised ones.
                    String lastCmd = "";
                    String d = nodeStyle.pathData;
                    if (StringUtil.isNotEmpty(d)) {
                        String cmd;
                        // Each regex match gives the command letter in group 1 and its argument
                        // text in group 2.
                        for (RegexMatcher match : PathBuilder2.segmentPattern.findAll(d).entries) {
                            cmd = match.getToken().group(1).text;
                            float[] parts = SvgStyles.parseFloatsScaled(match.getToken().group(2).text);
                            // Clears the reflection state used by smooth curves: indexes 10–13
                            // (the cubic commands) forget the last quadratic control point, 14–17
                            // (the quadratic commands) forget the last cubic one, and any other
                            // command forgets both. A smooth curve therefore reflects only a
                            // control point left by a curve of its own kind.
                            switch (PathBuilder2.commandNames.indexOf(cmd)) {
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                    pb.lastQuadControl = 0;
                                    break;
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                    pb.lastCubicControl = 0;
                                    break;
                                default:
                                    pb.lastQuadControl = 0;
                                    pb.lastCubicControl = 0;
                                    break;
                            }
                            // Paired indexes call the same builder method and differ only in the
                            // boolean flag, the even index passing true.
                            switch (PathBuilder2.commandNames.indexOf(cmd)) {
                                case 0:
                                    pb.moveTo(true, parts, lastCmd);
                                    break;
                                case 1:
                                    pb.moveTo(false, parts, lastCmd);
                                    break;
                                case 2:
                                    pb.addPolyline(parts, true);
                                    break;
                                case 3:
                                    pb.addPolyline(parts, false);
                                    break;
                                case 4:
                                    // Indexes 4–7 first pass the single-axis arguments through
                                    // expandWithCurrent, which receives two flags, and then reuse
                                    // addPolyline.
                                    pb.addPolyline(pb.expandWithCurrent(parts, true, false), true);
                                    break;
                                case 5:
                                    pb.addPolyline(pb.expandWithCurrent(parts, false, false), false);
                                    break;
                                case 6:
                                    pb.addPolyline(pb.expandWithCurrent(parts, true, true), true);
                                    break;
                                case 7:
                                    pb.addPolyline(pb.expandWithCurrent(parts, false, true), false);
                                    break;
                                case 8:
                                    // Arc arguments are re-read from the raw text with parseFloats
                                    // instead of parseFloatsScaled, so they are not scaled like
                                    // the other commands' numbers.
                                    pb.addArc(SvgStyles.parseFloats(match.getToken().group(2).text), true);
                                    break;
                                case 9:
                                    pb.addArc(SvgStyles.parseFloats(match.getToken().group(2).text), false);
                                    break;
                                case 10:
                                    pb.addCubicTo(parts, true);
                                    break;
                                case 11:
                                    pb.addCubicTo(parts, false);
                                    break;
                                case 12:
                                    pb.addSmoothCubicTo(parts, true);
                                    break;
                                case 13:
                                    pb.addSmoothCubicTo(parts, false);
                                    break;
                                case 14:
                                    pb.addQuadTo(parts, true);
                                    break;
                                case 15:
                                    pb.addQuadTo(parts, false);
                                    break;
                                case 16:
                                    pb.addSmoothQuadTo(parts, true);
                                    break;
                                case 17:
                                    pb.addSmoothQuadTo(parts, false);
                                    break;
                                case 18:
                                case 19:
                                    // Closing moves the current point back to the subpath start
                                    // only after a relative command, then marks the segment
                                    // closed.
                                    if (pb.lastWasRelative) pb.currentPoint = pb.subpathStart;
                                    pb.lastWasRelative = false;
                                    pb.segments.closed = true;
                                    break;
                                default:
                                    // An unknown command is reported and skipped, while the loop
                                    // carries on with the next match.
                                    ctx.reportError(0x1000000, StringUtils2.format("'{0}' is unexpected path command and will be ignored", cmd));
                                    break;
                            }
                            lastCmd = cmd;
                        }

                        // The final open segment is flushed after the loop ends; without this call
                        // the last subpath would never be added to the shape.
                        pb.flushSegment(pb.segments);
                    }
                }
                break;

            case 1:
                // A rect lacking either dimension returns null at once, so it gets neither stroke
                // nor fill.
                if (!MathUtil2.isUnset(nodeStyle.height) && !MathUtil2.isUnset(nodeStyle.width)) {
                    FloatRect fr = new FloatRect(nodeStyle.x, nodeStyle.y, nodeStyle.width, nodeStyle.height);
                    float rx = nodeStyle.rx;
                    float ry = nodeStyle.ry;
                    PathBuilder builder;
                    // With no radius a plain rectangle path is used; a single given radius is
                    // copied to the other axis.
                    if (MathUtil2.isUnset(rx) && MathUtil2.isUnset(ry)) {
                        builder = PathBuilder.fromRect(fr);
                    } else {
                        if (MathUtil2.isUnset(rx))
                            rx = ry;
                        if (MathUtil2.isUnset(ry))
                            ry = rx;
                        // Each corner arc sits in a 2rx by 2ry box at its corner and sweeps 90
                        // degrees, added clockwise from top-left. For x=0, y=0, width 100, height
                        // 50 and rx=10 the boxes are (0,0,20,20), (80,0,20,20), (80,30,20,20) and
                        // (0,30,20,20).
                        float dx = rx * 2;
                        float dy = ry * 2;
                        ArcBuilder tl = new ArcBuilder(new FloatRect(fr.x, fr.y, dx, dy), 180, 90);
                        ArcBuilder tr = new ArcBuilder(new FloatRect(fr.right() - dx, fr.y, dx, dy), 270, 90);
                        ArcBuilder br = new ArcBuilder(new FloatRect(fr.right() - dx, fr.bottom() - dy, dx, dy), 0, 90);
                        ArcBuilder bl = new ArcBuilder(new FloatRect(fr.x, fr.bottom() - dy, dx, dy), 90, 90);
                        builder = new PathBuilder();
                        builder.addArc(tl);
                        builder.addArc(tr);
                        builder.addArc(br);
                        builder.addArc(bl);
                        builder.closed = true;
                    }

                    shape.addPath(builder);
                } else {
                    return null;
                }
                break;

            case 2:
            case 3: {
                PathBuilder ar = new PathBuilder();
                float rx;
                float ry;
                // Circle and ellipse share one full 360-degree arc in a box centred on (x, y);
                // cx=50, cy=40, r=10 gives the box (40,30,20,20).
                ArcBuilder arc = new ArcBuilder(new FloatRect(nodeStyle.x - (rx = nodeStyle.rx), nodeStyle.y - (ry = nodeStyle.ry), rx * 2, ry * 2), 0, 360);
                ar.addArc(arc);
                shape.addPath(ar);
                break;
            }

            case 4:
                // Runs from (x, y) to (x2, y2); x and y hold x1 and y1 through the aliases above.
                shape.addPath(PathBuilder.fromLine(FontUtils.packPoint(nodeStyle.x, nodeStyle.y), FontUtils.packPoint(nodeStyle.x2, nodeStyle.y2)));
                break;

            case 5:
                shape.addPath(PathBuilder.createPolyline(parsePoints(nodeStyle.points), false, false));
                break;

            case 6:
                // Polygon differs from polyline only in the third argument passed to
                // createPolyline.
                shape.addPath(PathBuilder.createPolyline(parsePoints(nodeStyle.points), false, true));
                break;

            default:
                ctx.reportError(0x1000000, StringUtils2.format("'{0}' shape is unexpected and will be ignored", node.name));
                break;
        }

        // A stroke is created only when the property exists, its text is neither empty nor "none",
        // and the parsed color is not transparent.
        if (node.computedStyle.properties.getProperty("stroke") != null) {
            String stroke = node.computedStyle.properties.getProperty("stroke").origin.describe();
            if (StringUtil.isNotEmpty(stroke) && !"none".equals(stroke)) {
                Color2 col = CssUtil.parseColor(stroke);
                if (!col.isTransparent()) {
                    shape.stroke = new ByteSource(col, 1);
                    // A NaN or infinite stroke-width falls back to one pixel converted to points.
                    double w = node.computedStyle.getLength("stroke-width");
                    if (!MathUtil2.isNaN(w) && !MathUtil2.isInfinite(w)) {
                        shape.stroke.width = (float) w;
                    } else {
                        shape.stroke.width = (float) FontUtils.pixelsToPoints(1);
                    }

                    String capStyle = node.computedStyle.getStyleKeyword("stroke-linecap");
                    if (!StringUtils2.isNullOrEmpty(capStyle)) {
                        // square sets start cap 1 and the others 0, butt sets all three to 0, and
                        // round sets all three to 2; any other keyword leaves the defaults.
                        switch (keywords.indexOf(capStyle)) {
                            case 11:
                                shape.stroke.startCap = 1;
                                shape.stroke.dashCap = 0;
                                shape.stroke.endCap = 0;
                                break;

                            case 10:
                                shape.stroke.startCap = 0;
                                shape.stroke.dashCap = 0;
                                shape.stroke.endCap = 0;
                                break;

                            case 8:
                                shape.stroke.startCap = 2;
                                shape.stroke.dashCap = 2;
                                shape.stroke.endCap = 2;
                                break;
                        }
                    }

                    String join = node.computedStyle.getStyleKeyword("stroke-linejoin");
                    if (!StringUtils2.isNullOrEmpty(join)) {
                        // bevel maps to join 1, miter to 0 and round to 2; other keywords leave
                        // the default.
                        switch (keywords.indexOf(join)) {
                            case 9:
                                shape.stroke.lineJoin = 1;
                                break;

                            case 7:
                                shape.stroke.lineJoin = 0;
                                break;

                            case 8:
                                shape.stroke.lineJoin = 2;
                                break;
                        }
                    }

                    PositionedElement dash = node.computedStyle.properties.getProperty("stroke-dasharray");
                    // A dash array of "none" or the single number 0 is ignored. The resolved
                    // entries are divided by the stroke width, so a width of 2 with "6 2" stores
                    // [3, 1].
                    if (dash != null && !dash.origin.equals(CssValue.NONE) && !dash.origin.equals(new NumberValue2(0.0D))) {
                        float[] floats = new float[dash.origin.size()];
                        for (int j = 0; j < dash.origin.size(); j++)
                            floats[j] = (float) CssUtil2.resolveLength(dash.origin.get(j));
                        if (floats.length > 0) {
                            float scale = shape.stroke.width;
                            for (int k = 0; k < floats.length; k++)
                                floats[k] = floats[k] / scale;
                            shape.stroke.setDashes(floats);
                            // The offset is likewise stored in stroke-width units and is skipped
                            // when infinite.
                            double so = node.computedStyle.getLength("stroke-dashoffset");
                            if (!MathUtil2.isInfinite(so))
                                shape.stroke.dashOffset = (float) so / shape.stroke.width;
                        }
                    }

                    // stroke-opacity is applied to the stroke's own paint, separately from
                    // fill-opacity below.
                    applyOpacity(shape.stroke.graphics, SvgStyles.getOpacity(node, "stroke-opacity"));
                    ByteSource stroke2 = shape.stroke;
                    // For dash style 5, a pattern whose length passes the isEven check is written
                    // out twice, so [3, 1] becomes [3, 1, 3, 1].
                    if (stroke2.dashStyle == 5) {
                        float[] dashes = stroke2.dashPattern;
                        if (dashes != null && MathUtil2.isEven(dashes.length)) {
                            float[] newDashes = new float[dashes.length * 2];

                            for (int j = 0; j < dashes.length; j++) {
                                newDashes[j] = dashes[j];
                                newDashes[dashes.length + j] = dashes[j];
                            }

                            dashes = newDashes;
                        }

                        // Adjust dash and gap lengths for round and square caps
                        if (stroke2.endCap == 2 && stroke2.startCap == 2 || stroke2.endCap == 0 && stroke2.startCap == 1) {
                            // The copy keeps the adjustment from writing into the array read from
                            // the stroke when it was not doubled. Because entries are in
                            // stroke-width units, each dash shrinks by one width and each gap
                            // grows by one, turning [3, 1, 3, 1] into [2, 2, 2, 2].
                            dashes = dashes.clone();

                            for (int k = 0; k < dashes.length; k++) {
                                if (MathUtil2.isEven(k)) {
                                    dashes[k] = dashes[k] - 1;
                                } else {
                                    dashes[k] = dashes[k] + 1;
                                }
                            }
                        }

                        stroke2.setDashes(dashes);
                    }
                }
            }
        }

        // Line elements never get a fill. fill-rule "nonzero" selects fill mode 1 and anything
        // else 0.
        if (!"line".equals(node.name)) {
            shape.fillMode = "nonzero".equals(node.computedStyle.getStyleKeyword("fill-rule")) ? 1 : 0;
            if (node.computedStyle.properties.getProperty("fill") == null) {
                // A shape with no fill property at all is filled black.
                shape.fill = new ValueExpression(Color2.Black);
            } else {
                String fill = node.computedStyle.properties.getProperty("fill").origin.describe();
                if (StringUtil.isNotEmpty(fill) && !"none".equals(fill)) {
                    Color2 col = CssUtil.parseColor(fill);
                    if (!col.isTransparent()) {
                        shape.fill = new ValueExpression(col);
                    } else {
                        SvgNode gradientNode = ctx.findElement(fill);
                        if (gradientNode != null) {
                            SvgNode child;
                            FloatRect fr;
                            GraphicsObject paint = null;
                            // A cached paint is reused only when the referenced element has a
                            // style and its id is already in the cache.
                            if (gradientNode.style != null && ctx.gradientCache.containsKey(gradientNode.getId())) {
                                paint = ctx.gradientCache.get(gradientNode.getId());
                            } else {
                                // Index 0 of the known tags is handled as a pattern rendered to an
                                // image; indexes 1 and 2 are built by GradientParser.
                                switch (Grouping.KNOWN_TAGS.indexOf(gradientNode.name)) {
                                    case 0:
                                        // The pattern's children are rendered into an image used as the fill
                                        Brush group = ctx.pushGroup(false);
                                        // The loop's update clause renders each element child into
                                        // the pushed group right after the body has fetched it.
                                        for (Iterator iterator = gradientNode.getElementChildren().iterator(); iterator.hasNext(); Grouping.renderElement(ctx, child))
                                            child = (SvgNode) iterator.next();

                                        ctx.popGroup();
                                        // The group's bounds give the pixel size of the exported
                                        // image.
                                        fr = (new BoundsCalculator()).computeBounds(group);
                                        ByteBuffer2 bb = new ByteBuffer2(0);

                                        byte[] bytes;
                                        // The buffer is released on both the error path and the
                                        // normal path, and any error is rethrown after release.
                                        try {
                                            ImageExporter.save(group, fr.packSize(), bb, new ImageSaveOptions(101), ctx.context, ctx.options);
                                            bytes = bb.toByteArray();
                                        } catch (Throwable error) {
                                            bb.release();
                                            throw error;
                                        }
                                        bb.release();
                                        // Bounds of the rendered image, placed at the origin with
                                        // the image's packed size.
                                        FloatRect bounda = new FloatRect(0L, fr.packSize());
                                        float x = SvgStyles.resolveLengthInPoints(ctx, gradientNode, "x", 0);
                                        float y = SvgStyles.resolveLengthInPoints(ctx, gradientNode, "y", 0);
                                        float w = (float) SvgStyles.resolveLength(ctx, gradientNode, "width", 0);
                                        float h = (float) SvgStyles.resolveLength(ctx, gradientNode, "height", 0);
                                        float wp = (float) FontUtils.pixelsToPoints(w);
                                        float hp = (float) FontUtils.pixelsToPoints(h);
                                        DeflateFilter2 tp = new DeflateFilter2(bytes, 0);
                                        // For a positive pattern size, the matrix moves the image
                                        // centre to the origin, scales it by wp/width and
                                        // hp/height, and places that centre at (x + wp/2, y +
                                        // hp/2). For a 50×50 image with wp = hp = 75 at x = y = 0,
                                        // the factors are 1.5 and the centre lands at (37.5,
                                        // 37.5).
                                        if (w > 0 && h > 0) {
                                            Matrix2 m = new Matrix2();
                                            m.translate(-(bounda.x + bounda.width / 2), -(bounda.y + bounda.height / 2));
                                            m.scale(wp / bounda.width, hp / bounda.height, 1);
                                            m.translate(x + wp / 2, y + hp / 2, 1);
                                            tp.matrix = m;
                                        }

                                        paint = tp;
                                        break;
                                    case 2:
                                    case 1:
                                        paint = GradientParser.buildGradient(ctx, gradientNode);
                                        break;
                                }

                                // Only new entries are written, under the referenced element's id,
                                // so pattern images are cached as well as gradients.
                                if (paint != null && !ctx.gradientCache.containsKey(gradientNode.getId()))
                                    ByteUtil.putValue(ctx.gradientCache, gradientNode.getId(), paint);
                            }

                            if (paint != null) {
                                TransformablePath patternPath;
                                switch (paint.flags) {
                                    case 3:
                                        // Stop positions are mapped onto the shape bounds along the gradient angle
                                        RectangleElement gr = (RectangleElement) ((RectangleElement) paint).copy();
                                        paint = gr;
                                        VaryColors ps = gradientNode.style;
                                        // Bounds are measured on a transformed copy when the shape
                                        // has a transform, so they lie in the same space as the
                                        // drawn geometry.
                                        CompositeElement target = shape.transform != null ? toTransformedElement(shape) : shape;
                                        fr = (new BoundsCalculator()).computeBounds(target);
                                        // When ps.hidden is set, the bounds become the document
                                        // size anchored at the lesser of the shape origin and
                                        // zero.
                                        if (ps.hidden)
                                            fr = new FloatRect(fr.x < 0.0F ? fr.x : 0.0F, fr.y < 0.0F ? fr.y : 0.0F, (float) ctx.document.width, (float) ctx.document.height);
                                        // Each endpoint coordinate is scaled by the bounds size
                                        // only when its own flag is set; left 0.5 with selected
                                        // and a width of 200 gives sx = 100.
                                        float sx = ps.selected ? ps.left * fr.width : ps.left;
                                        float sy = ps.focused ? ps.top * fr.height : ps.top;
                                        float ex = ps.dirty ? ps.right * fr.width : ps.right;
                                        float ey = ps.loaded ? ps.bottom * fr.height : ps.bottom;
                                        float dx = ex - sx;
                                        float dy = ey - sy;
                                        float length = (float) Calculations.powerSqrtOffset(dy, 2.0D, Math.pow(dx, 2.0D));
                                        float cos = dx / length;
                                        // acos of the absolute cosine gives 0 to 90 degrees, and
                                        // the quadrant of (dx, dy) sets the flags. dx<0, dy>0 sets
                                        // both and negates; dx≤0, dy≤0 sets reverse only; dx>0,
                                        // dy<0 sets inverse and negates. A cosine of 0.5 with dx>0
                                        // and dy<0 gives −60 degrees.
                                        float angle = (float) (Math.acos(Math.abs(cos)) * (180.0D / Math.PI));
                                        boolean reverse = false;
                                        boolean inverse = false;
                                        if (dx < 0.0F && dy > 0.0F) {
                                            reverse = true;
                                            inverse = true;
                                            angle *= -1.0F;
                                        } else if (dx <= 0.0F && dy <= 0.0F) {
                                            reverse = true;
                                        } else if (dx > 0.0F && dy < 0.0F) {
                                            inverse = true;
                                            angle *= -1.0F;
                                        }

                                        gr.bounds = fr;
                                        // A gradient with no stops keeps an empty stop array and
                                        // skips remapping.
                                        if (gr.segments.length == 0) {
                                            gr.segments = new RenderState[0];
                                        } else {
                                            long inters = 0L;
                                            // Stop distances are measured from this point, which
                                            // is (fr.width, 0) only when isVisible and inverse
                                            // both hold.
                                            if (ps.isVisible() && inverse)
                                                inters = FontUtils.packPoint(fr.width, 0.0F);

                                            ArrayList<RenderState> arrayList = new ArrayList<>();
                                            FloatRect rotatedBounds = FontUtils.boundsOfRotated(fr, angle);
                                            // Remapped offsets are divided by the width of the
                                            // rotated bounds to bring them back to the 0–1 range.
                                            float maxStopPos = rotatedBounds.width;
                                            float curPos = 0.0F;
                                            // When ps.hidden is set, curPos is the start point's
                                            // distance to the line through boundary points 0 and
                                            // 3, divided by that edge's length. The low 32 bits of
                                            // each packed point are read as its x float.
                                            if (ps.hidden) {
                                                long[] boundaryPoints = FontUtils.boundaryPoints(rotatedBounds, angle);
                                                long l0 = boundaryPoints[0];
                                                long l2 = boundaryPoints[3];
                                                long inters2 = FontUtils.packPoint(sx, sy);
                                                float edgeDy = FontUtils.getY(l0) - FontUtils.getY(l2);
                                                float addValue = edgeDy * Float.intBitsToFloat((int) inters2);
                                                float edgeDx = Float.intBitsToFloat((int) l0) - Float.intBitsToFloat((int) l2);
                                                float subValue = Calculations.subtractLongScaled(inters2, edgeDx, addValue);
                                                float cornerX = Float.intBitsToFloat((int) l0);
                                                float numerator = subValue + cornerX * FontUtils.getY(l2);
                                                float distance = Calculations.subtractBitsScaled((int) l2, FontUtils.getY(l0), numerator);
                                                double edgeDySquared = Math.pow(FontUtils.getY(l0) - FontUtils.getY(l2), 2);
                                                float edgeLength = (float) Calculations.powerSqrtOffset(Float.intBitsToFloat((int) l0) - Float.intBitsToFloat((int) l2), 2.0D, edgeDySquared);
                                                curPos = Math.abs(distance) / edgeLength;
                                            }

                                            ArrayList<RenderState> sl = new ArrayList<>(java.util.Arrays.asList(gr.segments));
                                            // For reversed directions the stops are walked in
                                            // reverse order.
                                            if (reverse)
                                                Collections.reverse(sl);

                                            for (RenderState st : sl) {
                                                RenderState newSt;
                                                // Here each offset, flipped when inverse, is placed
                                                // along the start–end line, and its distance from
                                                // the reference point is normalised. Otherwise
                                                // offset × length is shifted by curPos and
                                                // normalised: with curPos 0, length 100, rotated
                                                // width 200 and offset 0.5 the result is 0.25.
                                                if (ps.isVisible()) {
                                                    newSt = new RenderState(st.mode, st.width);
                                                    float stopF1 = newSt.width;
                                                    if (inverse)
                                                        stopF1 = 1.0F - stopF1;

                                                    float f2 = stopF1 * length;
                                                    float h = sx + f2 * cos;
                                                    float k = sy + f2 * (dy / length);
                                                    float fls = FontUtils.pointDistance(inters, FontUtils.packPoint(h, k));
                                                    newSt.width = fls / maxStopPos;
                                                } else {
                                                    newSt = new RenderState(st.mode, st.width);
                                                    float pnt = newSt.width * length;
                                                    if (reverse) {
                                                        newSt.width = (curPos - pnt) / maxStopPos;
                                                    } else {
                                                        newSt.width = (pnt + curPos) / maxStopPos;
                                                    }
                                                }

                                                arrayList.add(newSt);
                                            }

                                            // Pads the stop list so it spans exactly 0 to 1. A
                                            // first offset above 0 gets a copy of its mode at 0.
                                            // The last entry, fetched with offset −1, gets a stop
                                            // at 1 when it falls short, and is clamped to 1 when
                                            // it overshoots.
                                            if ((arrayList.get(0)).width > 0.0F)
                                                arrayList.add(0, new RenderState((arrayList.get(0)).mode, 0.0F));
                                            RenderState st = (RenderState) Calculations.getFromSizeOffset(arrayList, -1);
                                            if (st.width < 1.0F) {
                                                arrayList.add(new RenderState(st.mode, 1.0F));
                                            } else if (st.width > 1.0F) {
                                                st.width = 1.0F;
                                            }

                                            gr.segments = arrayList.toArray(new RenderState[0]);
                                        }

                                        // The bounds become a zero-origin rectangle of the rotated
                                        // size; placement and rotation are carried by the matrix
                                        // instead.
                                        FloatRect rotated = FontUtils.boundsOfRotated(fr, angle);
                                        gr.bounds = new FloatRect(0.0F, 0.0F, rotated.width, rotated.height);
                                        Matrix2 t2 = ps.font;
                                        // ps.font is the base matrix when present, and the
                                        // translations and rotation below are applied to it.
                                        if (t2 == null) t2 = new Matrix2();

                                        // The origin is the top-right corner for isVisible with
                                        // inverse, the top-left when not inverse, and otherwise
                                        // the first boundary point of the rotated bounds. The
                                        // rotation follows the translation, and the matrix is kept
                                        // only when it is not the identity.
                                        if (ps.isVisible()) {
                                            if (inverse) {
                                                t2.translate(fr.x + fr.width, fr.y);
                                            } else {
                                                t2.translate(fr.x, fr.y);
                                            }
                                        } else if (!inverse) {
                                            t2.translate(fr.x, fr.y);
                                        } else {
                                            long[] boundaryPoints = FontUtils.boundaryPoints(FontUtils.boundsOfRotated(fr, angle), angle);
                                            t2.translate(Float.intBitsToFloat((int) boundaryPoints[0]), FontUtils.getY(boundaryPoints[0]));
                                        }

                                        t2.rotate(angle);
                                        gr.matrix = null;
                                        if (!t2.isIdentity())
                                            gr.matrix = t2;

                                        break;
                                    case 4:
                                        // A pattern paint is copied and its content is mapped from
                                        // its own bounds onto the shape's geometry bounds.
                                        // Matrix2.between supplies that mapping, and its a and d
                                        // entries serve as the x and y scale factors.
                                        paint = paint.copy();
                                        patternPath = (TransformablePath) paint;
                                        BoundsCalculator calculator = new BoundsCalculator();
                                        FloatRect geomBounds = calculator.computeBounds(shape);
                                        Matrix2 aBetween = Matrix2.between(calculator.computeBounds(patternPath.graphicsContext), geomBounds);
                                        patternPath.graphicsContext.transform(aBetween);
                                        patternPath.offset = aBetween.apply(patternPath.offset);
                                        Matrix2 matrix2 = patternPath.getTransform();
                                        float cx = aBetween.a;
                                        float cy = aBetween.d;
                                        Matrix2 m2 = null;
                                        // The pattern's own transform, when present, is copied,
                                        // scaled by those factors with flag 1, then scaled by
                                        // their reciprocals with flag 0.
                                        if (matrix2 != null) {
                                            m2 = matrix2.copy();
                                            m2.scale(cx, cy, 1);
                                            m2.scale((float) (1.0D / cx), (float) (1.0D / cy), 0);
                                        }

                                        patternPath.matrix = m2;
                                        break;
                                }

                                // Any resolved paint becomes the fill, including kinds the flag
                                // switch did not adjust.
                                shape.fill = paint;
                            }
                        }
                    }
                }
            }
        }

        // fill-opacity applies to every fill, including the default black.
        if (shape.fill != null)
            applyOpacity(shape.fill, SvgStyles.getOpacity(node, "fill-opacity"));
        shape.clip = node.transform.clipPath;
        return shape;
    }

    /** A copy of the shape with its transform applied to the points, and no transform of its own. */
    public static Bitmap2 toTransformedElement(Bitmap2 shape) {
        // Geometry is transformed by the shape's own matrix and the transform is then cleared, so
        // it is not applied a second time.
        Bitmap2 copy = shape.cloneElement(true);
        copy.transform(shape.transform);
        copy.transform = null;
        return copy;
    }

    public static Bitmap2 parseLastShape(DocumentContext3 ctx, SvgNode node) throws Exception {
        // Parses only the node's last child, which must be an SvgNode.
        return parseShape(ctx, (SvgNode) Calculations.getFromSizeOffset(node.children, -1));
    }

    public static void applyOpacity(GraphicsObject paint, float opacity) {
        // Opacity outside [0, 1) leaves the paint unchanged. Alpha is truncated, so 0.5 gives 127,
        // and flag values other than 0 to 3 are ignored.
        if (paint != null && opacity >= 0 && opacity < 1) {
            switch (paint.flags) {
                case 1:
                    ColorPair pair = (ColorPair) paint;
                    int alpha = (int) (opacity * 255);
                    pair.second = new Color2(alpha, pair.second);
                    pair.first = new Color2(alpha, pair.first);
                    break;

                case 2:
                    ((DeflateFilter2) paint).bestScore = opacity;
                    break;

                case 3:
                    RectangleElement gr = (RectangleElement) paint;
                    int alpha2 = (int) (opacity * 255);
                    gr.rightMargin = new Color2(alpha2, gr.rightMargin);
                    gr.leftMargin = new Color2(alpha2, gr.leftMargin);
                    break;

                case 0:
                    ValueExpression sc = (ValueExpression) paint;
                    sc.value = new Color2((int) (opacity * 255), sc.value);
                    break;
            }
        }
    }
}
