package app.svg.render;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.css.StyleRule;
import app.css.StyleSheet;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.PathBuffer;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.svg.dom.SvgNode;
import app.text.model.DelegatingStyle;
import app.text.model.NamedNode;
import f.g.b.yf0.drawing.Outline;
import f.g.b.yf0.drawing.Paint2;
import f.g.b.yf0.drawing.Shadow;
import f.g.b.yf0.drawing.SolidPaint;
import f.g.b.yf0.drawing.TextureBrush;
import f.g.b.yf0.svgtypes.SvgColor;
import f.g.b.yf0.svgtypes.SvgLength;
import svg.clip.ClipPathElement;
import svg.paintserver.GradientElement;
import svg.paintserver.LinearGradient2;
import svg.paintserver.RadialGradient2;
import svg.render2.SvgElementRenderer;

public class Painter {
    /**
     * Properties a child takes from its parent when it does not set them itself.
     */
    public static final String[] INHERITED = {"fill", "fill-opacity", "fill-rule", "stroke", "stroke-width",
            "stroke-opacity", "stroke-dasharray", "stroke-dashoffset", "stroke-linecap", "stroke-linejoin",
            "stroke-miterlimit", "clip-rule", "visibility", "color", "font-family", "font-size", "font-style",
            "font-weight", "font-variant", "letter-spacing", "word-spacing", "text-anchor", "xml:space"};

    /**
     * Puts a copy taken out of a defs element in use: with used set, the copy no longer hangs
     * under the defs, so it stops counting as clipped.
     */
    public static void markUsed(SvgNode node, boolean used) {
        if (used && node.parent != null && node.parent.isClipped()) {
            node.parent = null;
        }
    }

    /**
     * Fills the path with the node's fill paint, then strokes it with its stroke paint. Opacity
     * is the node's opacity times fill-opacity or stroke-opacity; a fill or stroke that does not
     * resolve to a paint draws nothing.
     */
    public static void drawPath(SvgElementRenderer renderer, GraphicsPath path, SvgNode node, FloatSize viewport) {
        if (path == null || path.getPointCount() == 0) {
            return;
        }
        float opacity = node instanceof DefaultNode ? ((DefaultNode) node).getOpacity() : 1.0f;
        String fill = node.attributes.getAttributeOrDefault("fill", node.defaults.containsKey("fill") ? node.defaults.getValue("fill") : "black");
        Paint2 fillPaint = createPaint(renderer, fill, opacity * readOpacity(node, "fill-opacity"), node, path, viewport);
        if (fillPaint != null) {
            renderer.canvas.fillPathWithPaint(fillPaint, path);
        }
        String stroke = node.attributes.getAttributeOrDefault("stroke", "none");
        if (!CodecUtils.isUsable(stroke)) {
            return;
        }
        float width = strokeWidth(renderer, node, stroke, viewport);
        if (width <= 0.0f) {
            return;
        }
        Paint2 strokePaint = createPaint(renderer, stroke, opacity * readOpacity(node, "stroke-opacity"), node, path, viewport);
        if (strokePaint == null) {
            return;
        }
        TextureBrush pen = new TextureBrush();
        pen.paint = strokePaint;
        pen.pen = new Pen(strokePaint.getSource(), width);
        applyStrokeStyle(pen.pen, node, width);
        renderer.canvas.drawPenPath(pen, path);
    }

    /**
     * Adds the area of the path, placed by the canvas transform in force, to a clip being built.
     * The clip collects device coordinates; createClip maps it back when it is done.
     */
    public static void addToClip(Brush clip, GraphicsPath path, SvgElementRenderer renderer, SvgNode node, FloatSize viewport) {
        if (clip == null || path == null || path.getPointCount() == 0) {
            return;
        }
        GraphicsPath placed = (GraphicsPath) path.deepClone();
        placed.transform(renderer.canvas.getFont());
        clip.union(new Brush(placed));
    }

    /**
     * The clip region named by the node's clip-path, in the coordinates of the canvas transform in
     * force, or null when the node names no clipPath element. The clipPath children are rendered
     * in clip mode; objectBoundingBox units map the unit square onto the element's bounds.
     */
    public static Brush createClip(SvgElementRenderer renderer, LayoutFactory element, FloatSize viewport, SvgNode node) {
        String reference = node.attributes.getAttribute("clip-path");
        if (!CodecUtils.isUsable(reference)) {
            return null;
        }
        ClipPathElement clipPath = ObjectConverter.castOrNull(renderer.registry.getFont(reference), ClipPathElement.class);
        if (clipPath == null) {
            return null;
        }
        Brush clip = new Brush();
        clip.makeEmpty();
        int pushed = 0;
        try {
            if (clipPath.isObjectBoundingBoxUnits()) {
                RectangleF bounds = element.create(renderer.drawState, viewport.copy());
                renderer.pushTransform(new AffineMatrix(bounds.width, 0.0f, 0.0f, bounds.height, bounds.x, bounds.y));
                pushed++;
            }
            if (clipPath.attributes.containsKey("transform")) {
                renderer.pushTransform(renderer.transformParser.parseTransform(clipPath.attributes.getValue("transform"), viewport.copy()));
                pushed++;
            }
            renderer.renderChildren(clipPath, viewport.copy(), clip);
        } finally {
            for (; pushed > 0; pushed--) {
                renderer.popTransform();
            }
        }
        AffineMatrix inverse = renderer.canvas.getFont();
        if (inverse.isInvertible()) {
            inverse.invert();
            clip.transform(inverse);
        }
        return clip;
    }

    /**
     * Hands inheritable properties down the tree: a child that lacks one, or says "inherit",
     * takes its parent's value; with overwrite set the parent's value always wins.
     */
    public static void normalize(SvgNode node, boolean overwrite) {
        for (int i = 0; i < node.children.size(); i++) {
            SvgNode child = (app.svg.dom.SvgNode) node.children.getItem(i);
            if (child == null) {
                continue;
            }
            for (String name : INHERITED) {
                String value = node.attributes.getAttribute(name);
                if (value == null) {
                    continue;
                }
                String own = child.attributes.getAttribute(name);
                if (overwrite || own == null || "inherit".equals(own.trim())) {
                    child.attributes.setAttribute(name, value);
                }
            }
            normalize(child, overwrite);
        }
    }

    /**
     * The declaration blocks of the style rules whose selector names one of the classes, as
     * ".name" or, when a tag is given, "tag.name"; in sheet order.
     */
    public static ResizableArray<DelegatingStyle> matchClass(StyleSheet sheet, String classNames, String tagName) {
        ResizableArray<DelegatingStyle> result = new ResizableArray<DelegatingStyle>();
        if (sheet == null || classNames == null) {
            return result;
        }
        String[] classes = classNames.trim().split("\\s+");
        ObjectIterator<NamedNode> rules = sheet.rules.getEnumerator();
        while (rules.hasNext()) {
            StyleRule rule = ObjectConverter.castOrNull(rules.next(), StyleRule.class);
            if (rule == null) {
                continue;
            }
            boolean matched = false;
            for (String selector : rule.getValue().split(",")) {
                selector = selector.trim();
                for (String name : classes) {
                    if (name.isEmpty()) {
                        continue;
                    }
                    if (selector.equals("." + name) || (tagName != null && selector.equals(tagName + "." + name))) {
                        matched = true;
                    }
                }
            }
            if (matched) {
                result.appendItem(new DelegatingStyle(rule.getResolver()));
            }
        }
        return result;
    }

    /** The opacity attribute clamped to [0, 1]; 1 when absent or unreadable. */
    public static float readOpacity(SvgNode node, String name) {
        float value = CodecUtils.parseFloatOrDefault(node.attributes.getAttributeOrDefault(name, "1"), 1.0f);
        return Math.min(1.0f, Math.max(0.0f, value));
    }

    /** The stroke width in user units, resolved against the viewport diagonal for percentages. */
    public static float strokeWidth(SvgElementRenderer renderer, SvgNode node, String stroke, FloatSize viewport) {
        SvgLength length;
        if (node instanceof DefaultNode) {
            length = ((DefaultNode) node).getStrokeWidth();
        } else {
            length = SvgLength.parseOrDefault(node.attributes.getAttribute("stroke-width"), SvgLength.fromUserUnits(CodecUtils.isUsable(stroke) ? 1.0f : 0.0f));
        }
        return renderer.drawState.resolveLength(length, "xy", node, viewport.copy());
    }

    /**
     * Caps, joins, miter limit and dashes of the stroke. The pen reads dash lengths and the dash
     * offset in stroke widths, so the user-unit values are divided by the width.
     */
    public static void applyStrokeStyle(Pen pen, SvgNode node, float width) {
        String cap = node.attributes.getAttributeOrDefault("stroke-linecap", "butt").trim();
        int capCode = "round".equals(cap) ? 2 : "square".equals(cap) ? 1 : 0;
        pen.setStartCap(capCode);
        pen.setEndCap(capCode);
        String join = node.attributes.getAttributeOrDefault("stroke-linejoin", "miter").trim();
        pen.setLineJoin("round".equals(join) ? 2 : "bevel".equals(join) ? 1 : 0);
        pen.setMiterLimit(CodecUtils.parseFloatOrDefault(node.attributes.getAttributeOrDefault("stroke-miterlimit", "4"), 4.0f));
        String dashes = node.attributes.getAttribute("stroke-dasharray");
        if (!CodecUtils.isUsable(dashes)) {
            return;
        }
        ResizableArray<Float> values = CodecUtils.findNodeByUri(dashes);
        int count = values.size;
        if (count == 0) {
            return;
        }
        // An odd list is repeated to give an even one, as "5 3 2" stands for "5 3 2 5 3 2".
        float[] pattern = new float[count % 2 == 1 ? count * 2 : count];
        float total = 0.0f;
        for (int i = 0; i < pattern.length; i++) {
            float value = values.getAt(i % count);
            if (value < 0.0f) {
                return;
            }
            total += value;
            pattern[i] = Math.max(value, 0.0001f) / width;
        }
        if (total <= 0.0f) {
            return;
        }
        pen.setDashPattern(pattern);
        pen.dashOffset = CodecUtils.parseFloatOrZero(node.attributes.getAttributeOrDefault("stroke-dashoffset", "0")) / width;
    }

    /**
     * The paint a fill or stroke value names: a colour, currentColor, or url(#id) of a linear or
     * radial gradient, with the fallback colour after the url when the reference gives nothing.
     * Null for "none", for an unresolved reference without fallback and for a gradient without stops.
     */
    public static Paint2 createPaint(SvgElementRenderer renderer, String value, float alpha, SvgNode node, GraphicsPath path, FloatSize viewport) {
        if (!CodecUtils.isUsable(value)) {
            return null;
        }
        value = value.trim();
        if (value.startsWith("url(")) {
            int end = value.indexOf(')');
            String fallback = end >= 0 ? value.substring(end + 1).trim() : "";
            SvgNode server = renderer.registry.getFont(end >= 0 ? value.substring(0, end + 1) : value);
            if (server instanceof GradientElement) {
                GradientElement gradient = (GradientElement) server;
                gradient.resolveHref(renderer.registry);
                if (gradient instanceof LinearGradient2) {
                    return createLinearPaint(renderer, (LinearGradient2) gradient, alpha, node, path, viewport);
                }
                if (gradient instanceof RadialGradient2) {
                    return createRadialPaint(renderer, (RadialGradient2) gradient, alpha, node, path, viewport);
                }
            }
            return createPaint(renderer, fallback, alpha, node, path, viewport);
        }
        if ("currentColor".equals(value)) {
            value = node.attributes.getAttributeOrDefault("color", "black");
        }
        Color2 color = SvgColor.parse(value).getColor();
        return new SolidPaint(Color2.fromArgb(Math.round(alpha * 255.0f), color.copy()));
    }

    /** A length of a gradient: a fraction of the bounds in objectBoundingBox units, else user units. */
    public static float gradientLength(SvgElementRenderer renderer, SvgLength length, boolean boundingBox, String name, SvgNode node, FloatSize viewport) {
        if (boundingBox) {
            return length.unitType == 2 ? length.value / 100.0f : length.value;
        }
        return renderer.drawState.resolveLength(length, name, node, viewport.copy());
    }

    public static Paint2 createLinearPaint(SvgElementRenderer renderer, LinearGradient2 gradient, float alpha, SvgNode node, GraphicsPath path, FloatSize viewport) {
        RectangleF bounds = path.getBounds();
        PathBuffer stops = gradient.buildColorStops(bounds, alpha, false);
        if (stops == null) {
            return null;
        }
        boolean boundingBox = gradient.usesBoundingBox();
        FloatPoint[] points = {
                new FloatPoint(gradientLength(renderer, gradient.getX1(), boundingBox, "x1", node, viewport), gradientLength(renderer, gradient.getY1(), boundingBox, "y1", node, viewport)),
                new FloatPoint(gradientLength(renderer, gradient.getX2(), boundingBox, "x2", node, viewport), gradientLength(renderer, gradient.getY2(), boundingBox, "y2", node, viewport))};
        gradient.buildTransform(renderer.drawState, viewport.copy()).transformPoints(points);
        if (boundingBox) {
            new AffineMatrix(bounds.width, 0.0f, 0.0f, bounds.height, bounds.x, bounds.y).transformPoints(points);
        }
        Color2 first = stops.paths[0];
        Color2 last = stops.paths[stops.paths.length - 1];
        if (points[0].getX() == points[1].getX() && points[0].getY() == points[1].getY()) {
            // A zero-length vector paints the last stop colour.
            return new SolidPaint(last.copy());
        }
        LinearGradientBrush brush = new LinearGradientBrush(points[0], points[1], first.copy(), last.copy());
        brush.setColorBlend(stops);
        Outline paint = new Outline();
        paint.stroke = brush;
        return paint;
    }

    public static Paint2 createRadialPaint(SvgElementRenderer renderer, RadialGradient2 gradient, float alpha, SvgNode node, GraphicsPath path, FloatSize viewport) {
        RectangleF bounds = path.getBounds();
        // A path gradient runs from its outline to its centre, so the stops are read back to front.
        PathBuffer stops = gradient.buildColorStops(bounds, alpha, true);
        if (stops == null) {
            return null;
        }
        boolean boundingBox = gradient.usesBoundingBox();
        float cx = gradientLength(renderer, gradient.getCx(), boundingBox, "cx", node, viewport);
        float cy = gradientLength(renderer, gradient.getCy(), boundingBox, "cy", node, viewport);
        float r = gradientLength(renderer, gradient.getR(), boundingBox, "xy", node, viewport);
        SvgLength fy = SvgLength.parseOrDefault(gradient.attributes.getValue("fy"), gradient.getCy());
        FloatPoint[] focus = {new FloatPoint(gradientLength(renderer, gradient.getFx(), boundingBox, "x", node, viewport), gradientLength(renderer, fy, boundingBox, "y", node, viewport))};
        if (r <= 0.0f) {
            return new SolidPaint(stops.paths[0].copy());
        }
        GraphicsPath ellipse = new GraphicsPath();
        ellipse.addEllipse(cx - r, cy - r, 2.0f * r, 2.0f * r);
        AffineMatrix transform = gradient.buildTransform(renderer.drawState, viewport.copy());
        if (boundingBox) {
            transform.multiply(new AffineMatrix(bounds.width, 0.0f, 0.0f, bounds.height, bounds.x, bounds.y), 1);
        }
        ellipse.transform(transform);
        transform.transformPoints(focus);
        GradientBrush brush = new GradientBrush(ellipse);
        brush.setInterpolationColors(stops);
        brush.setCenterPoint(focus[0]);
        Shadow paint = new Shadow();
        paint.blur = brush;
        paint.offset = ellipse;
        return paint;
    }
}
