/*
 * Draws a tree of SvgNode elements onto a Renderer, recursing from renderNode into renderChildren
 * and back. renderNode skips elements that do not render or have display none. It maps nested svg
 * viewports through a viewBox transform and an optional overflow clip; for other elements it
 * applies the element's transform and clip path, then calls renderShape and renderChildren.
 * renderShape builds a GraphicsPath for each shape tag and either paints it or, when a clip Brush
 * is passed, adds it to that clip. Shared state is the transform stack, whose push and pop calls
 * pair up, and the text renderer that a text element creates for the tspan and rawText elements
 * that follow it.
 */
package svg.render2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.Stack2;
import app.text.StringUtils;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.drawing2.FontRegistry;
import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.svg.geom.FontFaceRegistry;
import app.svg.geom.LengthResolver;
import app.svg.geom.ResourceResolver;
import app.svg.geom.StyleHolder;
import app.svg.geom.TransformParser;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.svg.dom.SvgNode;
import app.svg.dom.LayoutFactory;
import app.svg.shape.Ellipse;
import app.svg.shape.Circle;
import app.office.util.CodecUtils;
import odf.elements.FillRuleValues;
import app.wmf.math.ValueConverter;
import app.text.layout2.MetricsWrapper;
import f.g.b.yf0.drawing.Renderer;
import app.svg.render.Painter;
import f.g.b.yf0.svg.ImageElement;
import f.g.b.yf0.svg.SvgElement;
import f.g.b.yf0.svgtypes.AspectRatio;
import f.g.b.yf0.svgtypes.ViewBox;
import svg.text.RawTextElement;
import svg.text.TextElementBase;
import svg.text.TspanElement;
import svg.text.TextElement;
import svg.resource.ResourceLoader;

public class SvgElementRenderer {
    public final LengthResolver drawState;
    public final FontFaceRegistry registry;
    public final ExternalResourceLoader loader;
    public final ResourceResolver context;
    public Renderer canvas;
    public final FontRegistry paintState = new FontRegistry();
    /**
     * Created by each text element in renderShape and reused by the tspan and rawText cases that
     * follow, so those render against the most recent text element.
     */
    public MetricsWrapper textRenderer;
    /**
     * Order matters: renderShape switches on a tag's position in this list, from 0 for circle up
     * to 10 for image.
     */
    public static final AttributeNames SHAPE_NAMES = new AttributeNames("circle", "ellipse", "line", "rect", "polyline", "polygon", "path", "text", "tspan", "rawText", "image");
    public final TransformParser transformParser;
    /**
     * Holds the values saved by pushTransform; popTransform restores them in reverse order.
     */
    public final Stack2<AffineMatrix> transformStack = new Stack2<>();
    /**
     * renderNode compares each parsed transform attribute with this matrix and, on a match, skips
     * the element and its subtree.
     */
    public final AffineMatrix identityTransform = new AffineMatrix(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
    public final StyleHolder clipState;

    /**
     * Each child gets its own copy of contextSize, so a child that changes the size it receives
     * does not affect its siblings. The index advances on both paths, so the loop ends after the
     * last child even when children throw.
     */
    public final void renderChildren(SvgNode parent, FloatSize contextSize, Brush parentClip) {
        int i = 0;
        while (true) {
            try {
                int i2 = i;
                if (i2 < parent.children.size()) {
                    SvgNode child = (SvgNode) parent.children.getItem(i2);
                    // rawText is only rendered under text or tspan. A child that throws a runtime
                    // exception is skipped, and later siblings are still drawn.
                    if (!"rawText".equals(child.tagName) || ObjectConverter.isInstanceOfType(child.parent, TextElement.class) || ObjectConverter.isInstanceOfType(child.parent, TspanElement.class)) {
                        renderNode(child, contextSize.copy(), parentClip);
                    }
                    i++;
                } else {
                    return;
                }
            } catch (RuntimeException e) {
                i++;
            }
        }
    }

    /**
     * With a non-null clip, the shape's geometry is added to that clip instead of being painted,
     * and clip-rule replaces fill-rule. A shape that is hidden, collapsed or set to display none
     * draws nothing here, but renderNode still visits its children.
     */
    public final void renderShape(SvgNode shape, FloatSize contextSize, Brush clip) {
        boolean clipMode = clip != null;
        String visibility = shape.attributes.getValue("visibility");
        if (!StringUtils.equalsWithComparison("hidden", visibility, (short) 3) && !StringUtils.equalsWithComparison("collapse", visibility, (short) 3) && !StringUtils.equalsWithComparison("none", shape.attributes.getValue("display"), (short) 3)) {
            boolean isDisplayEnabled = true;
            // A "media" entry in the inline style hides the shape unless it targets all, print or screen.
            if (shape.attributes.containsKey("style")) {
                String style = shape.attributes.getValue("style").toString();
                // Example: the style "fill:red; media: tv" splits into two declarations. The
                // second has name media and value tv, which names none of all, print or screen, so
                // the shape is hidden. "media: print" keeps it visible.
                String[] stylesAttrs = StringUtils.splitByStrings(style, new String[]{";"}, 1);
                int i = 0;
                while (true) {
                    if (i >= stylesAttrs.length) {
                        break;
                    }
                    String arg = stylesAttrs[i];
                    String[] nameVal = StringUtils.splitByStrings(arg, new String[]{":"}, 1);
                    String name = StringUtils.trim(nameVal[0]);
                    String value = StringUtils.EMPTY;
                    // A declaration without a colon keeps an empty value.
                    if (nameVal.length > 1) {
                        value = StringUtils.trim(nameVal[1]);
                    }
                    if ("media".equals(name) && !StringUtils.contains(value, "all") && !StringUtils.contains(value, "print") && !StringUtils.contains(value, "screen")) {
                        isDisplayEnabled = false;
                        break;
                    }
                    i++;
                }
            }
            if (isDisplayEnabled) {
                try {
                    String fillRule = !clipMode ? shape.attributes.getAttributeOrDefault("fill-rule", "nonzero") : shape.attributes.getAttributeOrDefault("clip-rule", "nonzero");
                    int fillMode = 0;
                    // "nonzero" (also the default for a missing attribute) parses to 1 and selects
                    // winding; "evenodd" and unknown rules keep fillMode 0.
                    if (FillRuleValues.parse(fillRule) == 1) {
                        fillMode = 1;
                    }
                    switch (SHAPE_NAMES.indexOf(shape.tagName)) {
                        case 0:
                            Circle circleElement = (Circle) shape;
                            // Circle and ellipse both add an ellipse inscribed in the bounding
                            // rectangle that their create call resolves against the context size.
                            GraphicsPath path2 = new GraphicsPath(fillMode);
                            path2.addEllipse(circleElement.create(this.drawState, contextSize.copy()).copy());
                            if (!clipMode) {
                                Painter.drawPath(this, path2, shape, contextSize.copy());
                                return;
                            } else {
                                Painter.addToClip(clip, path2, this, shape, contextSize.copy());
                                return;
                            }
                        case 1:
                            Ellipse ellipseElement = (Ellipse) shape;
                            GraphicsPath graphicsPath = new GraphicsPath(fillMode);
                            graphicsPath.addEllipse(ellipseElement.create(this.drawState, contextSize.copy()).copy());
                            if (!clipMode) {
                                Painter.drawPath(this, graphicsPath, shape, contextSize.copy());
                                return;
                            } else {
                                Painter.addToClip(clip, graphicsPath, this, shape, contextSize.copy());
                                return;
                            }
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // line, rect, polyline, polygon and path all go through
                            // ResourceLoader.loadResource. The fill mode is set after conversion
                            // because the path is not constructed here.
                            GraphicsPath graphicsPathLoadResource = CodecUtils.toGraphicsPath(((ResourceLoader) shape).loadResource(this.drawState, contextSize.copy()));
                            graphicsPathLoadResource.setFillMode(fillMode);
                            if (!clipMode) {
                                Painter.drawPath(this, graphicsPathLoadResource, shape, contextSize.copy());
                                return;
                            } else {
                                Painter.addToClip(clip, graphicsPathLoadResource, this, shape, contextSize.copy());
                                return;
                            }
                        case 7:
                            // A text element starts a new MetricsWrapper bound to the current
                            // clip, and the tspan and rawText elements below it reuse that
                            // instance.
                            this.textRenderer = new MetricsWrapper(this, clip);
                            this.textRenderer.updateCursor((TextElementBase) shape, contextSize.copy());
                            return;
                        case 8:
                            this.textRenderer.updateCursor((TextElementBase) shape, contextSize.copy());
                            return;
                        case 9:
                            // A rawText is drawn only when its direct parent is text or tspan,
                            // matching the filter in renderChildren.
                            if ("text".equals(shape.parent.tagName) || "tspan".equals(shape.parent.tagName)) {
                                this.textRenderer.renderText((RawTextElement) shape, contextSize.copy());
                                return;
                            }
                            return;
                        case 10:
                            try {
                                // An InvalidOperationException from image rendering skips just
                                // this image.
                                CodecUtils.renderImage(this, (ImageElement) shape, contextSize.copy());
                                return;
                            } catch (InvalidOperationException e) {
                                return;
                            }
                        default:
                            return;
                    }
                } catch (RuntimeException e2) {
                    // a shape that fails to render is skipped
                }
            }
        }
    }

    /**
     * contextSize is passed to every size and transform calculation for this element. clip is
     * non-null when rendering into a clip region, and then shapes feed that clip instead of
     * painting.
     */
    public final void renderNode(SvgNode current, FloatSize contextSize, Brush clip) {
        // Style, definition and reference-only elements are never drawn directly.
        boolean nodeOnly = "style".equals(current.tagName) || "defs".equals(current.tagName) || "tref".equals(current.tagName) || "altGlyph".equals(current.tagName) || "pattern".equals(current.tagName) || "symbol".equals(current.tagName) || "marker".equals(current.tagName) || "clipPath".equals(current.tagName) || "mask".equals(current.tagName);
        if (nodeOnly) {
            return;
        }
        // display="none" hides the element together with its whole subtree.
        if (StringUtils.equalsWithComparison("none", current.attributes.getValue("display"), (short) 3)) {
            return;
        }
        SvgElement svgElement = ObjectConverter.castOrNull(current, SvgElement.class);
        if (svgElement != null) {
            FloatSize contextSizeVal = contextSize.copy();
            // The viewport rectangle is resolved against the parent's context size. Its width and
            // height are rounded up, so 99.5 by 40.2 gives a clip area of 100 by 41.
            RectangleF copy = svgElement.create(this.drawState, contextSizeVal.copy()).copy();
            float ceilDouble = (float) ValueConverter.ceilDouble(copy.width);
            float ceilDouble2 = (float) ValueConverter.ceilDouble(copy.height);
            FloatSize actSize = new FloatSize(ceilDouble, ceilDouble2);
            // The clip in force is saved, so the finally block can restore it whatever the
            // children do.
            Brush oldClipRegion = this.canvas.getBounds();
            boolean pushed = false;
            try {
                String overflow = svgElement.getOverflow();
                boolean hidden = StringUtils.equalsWithComparison("hidden", overflow, (short) 3) || StringUtils.equalsWithComparison("scroll", overflow, (short) 3);
                if (hidden) {
                    this.canvas.setClipPath(new Brush(new RectangleF(new FloatPoint(copy.x, copy.y), actSize.copy())));
                }
                AffineMatrix transform = new AffineMatrix();
                ViewBox viewBox = ViewBox.parse(svgElement.attributes.getValue("viewBox"));
                // Children receive targetSize as their context size, so inside a viewBox they are
                // measured in viewBox units.
                FloatSize targetSize = (viewBox != null ? viewBox.toRect(this.drawState).getSize() : actSize).copy();
                RectangleF alignedRect = CodecUtils.alignViewBox(AspectRatio.parse(svgElement.attributes.getValue("preserveAspectRatio")), new RectangleF(FloatPoint.empty.duplicate(), targetSize.copy()), copy.copy()).copy();
                if (viewBox != null) {
                    transform.translateWithOrder(-viewBox.toRect(this.drawState).x, -viewBox.toRect(this.drawState).y, 1);
                }
                // Example: a viewBox 50 units wide, aligned to a rectangle 100 pixels wide, gives
                // a horizontal scale of 2.
                transform.scaleWithOrder(alignedRect.width / targetSize.width, alignedRect.height / targetSize.height, 1);
                transform.translateWithOrder(alignedRect.x, alignedRect.y, 1);
                // pushed is set only after the push succeeds, so the finally block pops only a
                // transform that was actually pushed.
                pushTransform(transform);
                pushed = true;
                renderChildren(svgElement, targetSize.copy(), clip);
            } finally {
                if (pushed) {
                    popTransform();
                }
                this.canvas.setClipPath(oldClipRegion);
            }
            return;
        }
        boolean hasTransform = current.attributes.containsKey("transform");
        if (hasTransform) {
            AffineMatrix transformMatrix = this.transformParser.parseTransform(current.attributes.getValue("transform"), contextSize.copy());
            // This return happens before any push, so no pop is owed.
            if (transformMatrix.equals(this.identityTransform)) {
                return;
            }
            pushTransform(transformMatrix);
        }
        // Elements of type LayoutFactory may carry a clip path. A null result from
        // Painter.createClip leaves the clip untouched.
        boolean hasClipPath = ObjectConverter.isInstanceOfType(current, LayoutFactory.class);
        Brush brush = null;
        Brush oldClip;
        if (hasClipPath) {
            Brush clipBounds = Painter.createClip(this, (LayoutFactory) current, contextSize.copy(), current);
            if (clipBounds != null) {
                // Without an outer clip, the new clip is applied to the canvas and the previous
                // one is saved for restore. Inside an outer clip, the new region is kept in brush
                // and merged into that outer clip after rendering.
                if (clip == null) {
                    oldClip = this.canvas.getBounds();
                    this.canvas.clipToPath(clipBounds, 1);
                } else {
                    oldClip = null;
                    brush = clipBounds;
                }
            } else {
                oldClip = null;
            }
        } else {
            oldClip = null;
        }
        try {
            renderShape(current, contextSize.copy(), clip);
            renderChildren(current, contextSize.copy(), clip);
        } catch (RuntimeException e) {
            // a failing element does not stop the rest of the document
        } finally {
            // The clip is restored before the transform is popped: it was read under the pushed
            // transform and the canvas takes it in the transform in force.
            if (oldClip != null) {
                this.canvas.clipToPath(oldClip, 0);
            }
            if (hasTransform) {
                popTransform();
            }
            if (brush != null) {
                // The combine happens after the subtree has added its geometry to clip.
                clip.combine(brush);
            }
        }
    }

    /**
     * Shares the loader's length, style and transform objects, so sizes and parsing agree between
     * the loader and the renderer.
     */
    public SvgElementRenderer(Renderer canvas, ExternalResourceLoader loader, FontFaceRegistry registry, LengthResolver drawState, StyleHolder clipState, TransformParser transformParser, ResourceResolver context) {
        this.canvas = canvas;
        this.loader = loader;
        this.registry = registry;
        this.drawState = drawState;
        this.context = context;
        this.clipState = clipState;
        this.transformParser = transformParser;
    }

    public final void popTransform() {
        AffineMatrix previous = this.transformStack.pop();
        // Sets the canvas back to the value saved by the matching pushTransform, so each push
        // needs exactly one later pop.
        this.canvas.setFillColor(previous);
    }

    /**
     * Saves the canvas's current getFont value, then passes to setFillColor a copy of it
     * concatenated with transform using order 0, so nested pushes build on the enclosing
     * transforms.
     */
    public final void pushTransform(AffineMatrix transform) {
        this.transformStack.push(this.canvas.getFont());
        AffineMatrix currentTransform = this.canvas.getFont().copy();
        currentTransform.concatenate(transform, 0);
        this.canvas.setFillColor(currentTransform);
    }
}
