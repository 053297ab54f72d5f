/*
 * Walks a parsed SVG element tree and turns it into nested drawing groups on a DocumentContext3.
 * renderElement dispatches on the tag's position in KNOWN_TAGS. Containers recurse through
 * renderChildren, which pushes a group, applies transform, clip and viewBox, renders the children
 * and pops the group. Shapes and images are added to whichever group is current. A use element
 * clones its target under itself, sizes it and renders it inside its own group. The group stack
 * and symbolCache on the context are shared state, so every push made here is matched by a pop
 * before the method returns.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.AbstractRenderOp;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.BoundsCalculator;
import app.codec2.ByteSource;
import app.codec2.CurveSegment2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.ImageProbe;
import app.codec2.LongArray;
import app.codec2.Matrix2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.Polyline;
import app.codec2.ReferenceSpec;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/** Renders parsed SVG elements into nested drawing groups. */
public final class Grouping {

    /**
     * The switch in renderElement matches on each name's position here (pattern is 0, marker is
     * 19), so reordering or inserting names changes which case runs.
     */
    public static final NameTable KNOWN_TAGS = new NameTable(
            "pattern", "linearGradient", "radialGradient", "symbol", "defs", "g", "svg", "a", "path", "rect", "circle", "ellipse", "line",
            "polyline", "polygon", "clipPath", "text", "use", "image", "marker");

    /**
     * Draws one element into the current group of st; invisible elements and everything below them
     * are skipped entirely.
     */
    public static void renderElement(DocumentContext3 st, SvgNode xn)
            throws Exception {
        if (!xn.isVisible()) return;
        int tag = Grouping.KNOWN_TAGS.indexOf(xn.name);
        switch (tag) {

            // symbol is rendered through renderChildren like an ordinary group.
            case 3:
                renderChildren(st, xn);
                break;

            // g and svg fall through into the defs case after rendering, which only returns; defs
            // content itself is never drawn here.
            case 5:
            case 6:
                renderChildren(st, xn);
            case 4:
                // Not rendered directly
                return;

            // An anchor renders its children as a group and, when it has an href or target,
            // attaches a link covering that group's computed bounds; with no children
            // renderChildren returns null and no link is made.
            case 7: {
                String refAttr = xn.getAttribute("href", null);
                String targetFrame = xn.getAttribute("target", null);
                Brush group = renderChildren(st, xn);
                if (group != null
                        && (refAttr != null
                        || targetFrame != null)) {
                    FloatRect bounds = new BoundsCalculator().computeBounds(group);
                    group.link = new ReferenceSpec(bounds, refAttr, targetFrame);
                }
            }
            return;

            // use gets its own group, so its x/y offset, transform and sizing scale apply only to
            // the referenced content.
            case 17: { // use
                st.pushGroup(true);
                float x = SvgStyles.resolveLengthInPoints(st, xn, "x", 0);
                float y = SvgStyles.resolveLengthInPoints(st, xn, "y", 0);
                Matrix2 localMatrix = SvgStyles.parseTransform(st, xn, null);
                if (localMatrix != null) {
                    st.currentGroup().transform = localMatrix;
                }
                // The offset is applied when either coordinate is a number, and an identity matrix
                // is created first if the element had no transform.
                if (!MathUtil2.isNaNValue(x)
                        || !MathUtil2.isNaNValue(y)) {
                    if (localMatrix == null) {
                        st.currentGroup().transform = new Matrix2();
                    }
                    st.currentGroup().transform.translate(x, y);
                }
                String refAttr = SvgStyles.getStringOrDefault(xn, "href", null);
                SvgNode refRoot = null;
                if (StringUtil.isNotEmpty(refAttr)) {
                    refRoot = st.findElement(refAttr);
                    if (refRoot != null) {
                        // The target's viewBox is applied here, which is why renderChildren skips
                        // it for an svg whose parent is a use.
                        applyViewBox(refRoot, st);
                        float expectedH = SvgStyles.resolveLengthInPoints(st, xn, "height", 0);
                        float expectedW = SvgStyles.resolveLengthInPoints(st, xn, "width", 0);
                        // With no width or height on the use, nested svg and symbol targets take
                        // the document size, then scale uniformly by width ratio, or by height
                        // ratio when the target has no width; for a 200-wide document and a
                        // 100-wide target the scale is 2.
                        if (MathUtil2.isNaNValue(expectedH)
                                && MathUtil2.isNaNValue(expectedW)) {
                            if (refRoot.isNestedSvg()
                                    || "symbol".equals(refRoot.name)) {
                                expectedH = (float) st.document.height;
                                expectedW = (float) st.document.width;
                            }
                            // When neither size could be resolved nothing is scaled.
                            if (MathUtil2.isNaNValue(expectedH)
                                    && MathUtil2.isNaNValue(expectedW)) {
                            } else if (!MathUtil2.isUnsetOrZero(refRoot.width)) {
                                ensureTransform(st);
                                double sx = expectedW / refRoot.width;
                                float x1 = (float) sx;
                                st.currentGroup().transform.scale(x1, (float) sx);
                            } else if (!MathUtil2.isUnsetOrZero(refRoot.height)) {
                                ensureTransform(st);
                                double sxx = expectedH / refRoot.height;
                                float x2 = (float) sxx;
                                st.currentGroup().transform.scale(x2, (float) sxx);
                            }
                        } else if (MathUtil2.isNaNValue(expectedH)) {
                            float dx = (float) st.document.width / 2.0F - expectedW / 2.0F;
                            ensureTransform(st);
                            st.currentGroup().transform.translate(dx, 0);
                            if (!MathUtil2.isUnsetOrZero(refRoot.width)) {
                                double sx = expectedW / refRoot.width;
                                float x1 = (float) sx;
                                st.currentGroup().transform.scale(x1, (float) sx);
                            }
                        } else if (MathUtil2.isNaNValue(expectedW)) {
                            float diff = (float) st.document.height / 2.0F - expectedH / 2.0F;
                            ensureTransform(st);
                            st.currentGroup().transform.translate(0, diff);
                            if (!MathUtil2.isUnsetOrZero(refRoot.height)) {
                                double sxx = expectedH / refRoot.height;
                                float x2 = (float) sxx;
                                st.currentGroup().transform.scale(x2, (float) sxx);
                            }
                        } else if (MathUtil2.isUnsetOrZero(refRoot.height)
                                || MathUtil2.isUnsetOrZero(refRoot.width)) {
                        } else {
                            // With both sizes and both target sizes, x and y scale independently,
                            // so the aspect ratio can change.
                            ensureTransform(st);
                            st.currentGroup().transform.scale((float) (expectedW / refRoot.width), (float) (expectedH / refRoot.height));
                        }
                        // The target is cloned under the use element, and the clone's subtree is
                        // rebuilt through buildTree with a fresh layout styler after the use
                        // element's computed style is applied to a placeholder g node.
                        SvgNode parent = xn;
                        refRoot = refRoot.cloneForParent(parent);
                        StyleProperties style0 = parent.computedStyle;
                        LayoutStyler helper = FormatContext.getInstance().createLayoutEngine(new ArrayList<>());
                        SvgNode fake = new SvgNode("g", "", new HashMap<>(), null);
                        helper.applyElementStyles(fake, style0);
                        DocumentContext3.buildTree(helper, refRoot);
                    }
                }
                // Container targets sit on symbolCache only while they are being rendered,
                // mirroring what renderChildren does for its own element.
                if (refRoot != null) {
                    if (refRoot.isContainerElement()) {
                        st.symbolCache.push(refRoot);
                    }
                    renderElement(st, refRoot);
                    if (refRoot.isContainerElement()) {
                        st.symbolCache.peek();
                        st.symbolCache.pop();
                    }
                }
                // Matches the pushGroup at the start of this case on every path, including when
                // the reference is missing.
                st.popGroup();
            }
            return;

            // Each basic shape is parsed into a drawing command and added to the current group; a
            // null result adds nothing.
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                // path, rect, circle, ellipse, line, polyline, polygon
                Bitmap2 cmd = ShapeParser2.parseShape(st, xn);
                if (cmd != null) {
                    st.currentGroup().add(cmd);
                    NodeStyle wrapper = xn.transform;
                    if (wrapper.markerStart != null
                            || wrapper.markerEnd != null) {
                        String name = xn.name;
                        if ("line".equals(name)
                                || "polyline".equals(name)
                                || "polygon".equals(name)
                                || "path".equals(name)) {
                            ByteSource st2 = cmd.stroke;
                            // Markers scale with the stroke width, which is 1 when the shape has
                            // no stroke.
                            float strokeW = 1;
                            if (st2 != null) {
                                strokeW = st2.width;
                            }
                            // Each subpath gets its own start and end markers; subpaths that are
                            // not path builders or are empty are skipped.
                            for (int i = 0; i < cmd.getSubpathCount(); i++) {
                                PathNode cmdX = cmd.getNode(i);
                                PathBuilder pathCmd = PathBuilder.class.isInstance(cmdX) ? (PathBuilder) cmdX : null;
                                if (pathCmd == null
                                        || pathCmd.getCount() == 0) {
                                } else {
                                    LongArray pointArray = new LongArray();
                                    for (int j = 0; j < pathCmd.getCount(); j++) {
                                        PathNode pathItem = pathCmd.get(j);
                                        Polyline poly = Polyline.class.isInstance(pathItem) ? (Polyline) pathItem : null;
                                        if (poly != null) {
                                            pointArray.addAll(poly.points);
                                        }
                                        // For a curve, start, both control points and end all go
                                        // into the point list, so the last two entries of a
                                        // curve-ended subpath are its second control point and its
                                        // end.
                                        CurveSegment2 curveTo = CurveSegment2.class.isInstance(pathItem) ? (CurveSegment2) pathItem : null;
                                        if (curveTo != null) {
                                            pointArray.add(curveTo.start);
                                            pointArray.add(curveTo.control1);
                                            pointArray.add(curveTo.control2);
                                            pointArray.add(curveTo.end);
                                        }
                                    }
                                    // A closed subpath repeats its first point at the end, so the
                                    // end marker is placed against the closing segment.
                                    if (pointArray.size > 0
                                            && pathCmd.closed) {
                                        long first = pointArray.get(0);
                                        pointArray.add(first);
                                    }
                                    long[] points = pointArray.toArray();
                                    long[] p12 = null;
                                    // At least two points are needed; the start marker uses the
                                    // first two entries and the end marker the last two.
                                    if (points.length > 1) {
                                        p12 = new long[]{points[0], points[1]};
                                    }
                                    long[] p2 = null;
                                    if (points.length > 1) {
                                        p2 = new long[]{points[points.length - 2], points[points.length - 1]};
                                    }
                                    StrokeRenderer startRenderer = wrapper.markerStart;
                                    if (startRenderer != null
                                            && p12 != null) {
                                        long startX = p12[0];
                                        startRenderer.drawStroke(p12[1], startX, strokeW);
                                    }
                                    StrokeRenderer endRenderer = wrapper.markerEnd;
                                    if (endRenderer != null
                                            && p2 != null) {
                                        endRenderer.drawStroke(p2[0], p2[1], strokeW);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;

            case 15:
                return;

            case 16: {
                // After the dirty flag is set, the next text element restarts its layout cursor at
                // 0,0 and clears the flag, so only that one element is reset.
                if (st.dirty) {
                    st.dirty = false;
                    SvgTextLayout sls = st.useResolver;
                    sls.currentX = 0.0f;
                    sls.currentY = 0.0f;
                }
                st.useResolver.layoutNode(xn);
            }
            return;

            // image draws a bitmap at x/y with the given width and height.
            case 18: {
                byte[] imageData = null;
                float x = SvgStyles.resolveLengthInPoints(st, xn, "x", 0);
                float y = SvgStyles.resolveLengthInPoints(st, xn, "y", 0);
                String href = SvgStyles.getStringOrDefault(xn, "href", null);
                if (StringUtil.isNotEmpty(href)) {
                    imageData = st.cssSettings.fetchResource(st.baseUri, href, false);
                }
                Matrix2 localMatrix = SvgStyles.parseTransform(st, xn, null);
                Bitmap2 clipCallPath = null;
                String clipPath = xn.computedStyle.getTextProperty("clip-path");
                if (StringUtil.isNotEmpty(clipPath)) {
                    clipCallPath = st.getClipPath(clipPath);
                }
                // A missing or unloadable href reports an error and falls back to placeholder
                // image bytes, so an image is still drawn.
                if (imageData == null) {
                    st.reportError(1, StringUtils2.format("Cannot load image \"{0}\"", href));
                    imageData = ImageProbe.getNoImageBytes();
                }
                // Width and height go through resolveLength with a default of 0.0, not the
                // point-based resolver used for x and y.
                float iw = (float) SvgStyles.resolveLength(st, xn, "width", 0.0);
                float ih = (float) SvgStyles.resolveLength(st, xn, "height", 0.0);
                GeometryTile img = new GeometryTile(FontUtils.packPoint(x, y), ByteUtil.packSize(iw, ih), imageData);
                // A separate group is pushed only when the image has a transform or clip, so these
                // do not leak onto sibling elements.
                if (localMatrix != null
                        || clipCallPath != null) {
                    Brush group1 = st.pushGroup(true);
                    group1.transform = localMatrix;
                    group1.clip = clipCallPath;
                    st.currentGroup().add(img);
                    st.popGroup();
                } else {
                    st.currentGroup().add(img);
                }
            }
            return;

            // Gradients, patterns, clip paths and markers are never drawn directly by this method.
            case 0:
                // pattern
            case 1:
                // linearGradient
            case 2:
                // radialGradient
                return;

            case 19:
                // marker
                return;

            // Tags missing from KNOWN_TAGS are reported with error code 16777216 and skipped.
            default:
                // unknown node
                st.reportError(16777216, StringUtils2.format("Element '{0}' is unexpected at this location and will be ignored", xn.name));
                return;
        }
    }

    /**
     * Renders an element's children inside a new group and returns that group, or null without
     * pushing anything when there are no child nodes.
     */
    public static Brush renderChildren(DocumentContext3 st, SvgNode xn)
            throws Exception {
        if (xn.children.size() == 0) {
            return null;
        }
        Brush visualElement = st.pushGroup(true);
        // The element's transform is parsed with the group's current transform as the starting
        // matrix.
        st.currentGroup().transform = SvgStyles.parseTransform(st, xn, st.currentGroup().transform);
        String clipPath = xn.computedStyle.getTextProperty("clip-path");
        if (StringUtil.isNotEmpty(clipPath)) {
            st.currentGroup().clip = st.getClipPath(clipPath);
        }
        if (xn.isNestedSvg()) {
            SvgStyles.applyWidthAndHeight(st, xn);
        }
        if (xn.isContainerElement()) {
            st.symbolCache.push(xn);
        }
        // An svg directly inside a use skips its viewBox here because the use case already applied
        // it before sizing the clone.
        boolean ignoreViewbox = false;
        if (xn.isSvgElement()) {
            if (xn.getParentElement() != null
                    && "use".equals(xn.getParentElement().name)) {
                ignoreViewbox = true;
            }
            if (!ignoreViewbox) {
                applyViewBox(xn, st);
            }
        }
        // Hidden elements still push and pop their group, but none of their children are rendered.
        if (xn.isVisible()) {
            for (SvgNode child : xn.getElementChildren()) {
                renderElement(st, child);
            }
        }
        if (xn.isContainerElement()) {
            st.symbolCache.peek();
            st.symbolCache.pop();
        }
        st.popGroup();
        return visualElement;
    }

    /**
     * Lets callers translate or scale the current group without first checking for a missing
     * transform.
     */
    public static void ensureTransform(DocumentContext3 renderContext) {
        if (renderContext.currentGroup().transform == null) {
            renderContext.currentGroup().transform = new Matrix2();
        }
    }

    /**
     * Maps element's viewBox onto its width and height by translating by the negated left/top and
     * scaling, writing into the current group's transform; an element without a viewBox is left
     * unchanged.
     */
    public static void applyViewBox(SvgNode element, DocumentContext3 ctx) {
        FloatBox bounds = element.viewBoxRect;
        if (bounds == null) {
            return;
        }
        Matrix2 matrix = new Matrix2();
        // The current group's existing matrix is modified in place rather than replaced, so
        // earlier translations stay in effect.
        if (ctx.currentGroup().transform != null) {
            matrix = ctx.currentGroup().transform;
        }
        matrix.translate(-bounds.left, -bounds.top);
        double scaleX = element.width;
        double scaleY = element.height;
        boolean defsParent = element.getParentElement() != null
                && "defs".equals(element.getParentElement().name);
        // A nested svg outside defs with neither width nor height set takes the document size as
        // its target.
        if (!defsParent
                && element.isNestedSvg()
                && MathUtil2.isUnsetOrZero(scaleX)
                && MathUtil2.isUnsetOrZero(scaleY)) {
            scaleX = ctx.document.width;
            scaleY = ctx.document.height;
        }
        // If there is still no target size, the element takes the viewBox right and bottom as its
        // width and height, and no scale is applied.
        if (MathUtil2.isUnsetOrZero(scaleX)
                && MathUtil2.isUnsetOrZero(scaleY)) {
            element.width = bounds.right;
            element.height = bounds.bottom;
        } else if (!MathUtil2.isNaNValue(bounds.right)
                && !MathUtil2.isNaNValue(bounds.bottom)) {
            // The scale is target size over viewBox extent; width 200 over a viewBox right of 100
            // gives scx = 2, applied with scale mode 1.
            float scx = (float) (scaleX / bounds.right);
            float scy = (float) (scaleY / (double) bounds.bottom);
            int mode = 1;
            matrix.scaleMode(scx, scy, mode);
        }
        // An identity result is not stored, so a group without a transform keeps null.
        if (!matrix.isIdentity()) {
            ctx.currentGroup().transform = matrix;
        }
    }
}
