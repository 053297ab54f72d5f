/*
 * Builds the rendered form of a shape by passing it through up to eight effect stages. render
 * measures the child's bounds and builds a RenderContext. If nothing applies it returns the child
 * unchanged; otherwise it wraps the child in a Brush and calls compose. compose calls applyStage
 * with indexes 0 to 7, and each stage builds a decorator from the source item at that index and
 * applies it to a Brush. mergeLayers gathers the stage results into layers, dropping nulls. The
 * RenderContext's enabled flag, set by stages 3 and 5, decides which layers compose merges before
 * stages 6 and 7.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.ErrorLogger;
import app.codec2.FloatRect;
import app.codec2.FontFactory;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.StringDictionary;
import app.codec2.VisibilityProbe;

public final class ShapePipeline {

    public ItemNodeList sources;
    public RenderContext state;

    /**
     * Returns child unchanged when the options depth is 1 (effects off). It also does so when kind is 0, there are no
     * effect sources and the settings need no transform. Otherwise it wraps child in a new Brush and
     * runs compose.
     */
    public static CompositeElement render(ItemNodeList settings, CompositeElement child, TokenMarker shape, int scale, FormatProperties size, boolean externalContent) throws Exception {
        Brush layer;

        // shape must be a SheetContext2, or this cast throws ClassCastException.
        SheetContext2 worksheet = (SheetContext2) shape;
        if (worksheet.getOptions().depth == 1)
            return child;

        app.codec2.BoundsCalculator visitor = new app.codec2.BoundsCalculator();
        // Bounds are measured on the bare child before any wrapping and are stored in the context
        // that every stage reads.
        FloatRect bounds = visitor.measure(child);
        RenderContext ctx = new RenderContext(worksheet, bounds, scale, size, externalContent);

        ShapePipeline pipeline = new ShapePipeline(settings, ctx);

        // All three conditions must hold to skip the effects. Kind 1, any source, or settings that
        // need a transform each force the full pipeline.
        if (((SheetContext2) pipeline.state.source).getOptions().kind == 0
                && (pipeline.sources == null || pipeline.sources.getCount() == 0)
                && (pipeline.state.settings == null || !pipeline.state.settings.needsTransform))
            return child;

        layer = new Brush();
        layer.addChild(child);
        layer.transform = new Matrix2();
        // A null wrapper and hasWrapper false make compose return its own merged layers instead of
        // inserting them into a wrapper.
        child = pipeline.compose(layer, null, false);
        return child;
    }

    public static CompositeElement renderDefault(ItemNodeList settings, CompositeElement child, TokenMarker shape, FormatProperties size, boolean externalContent) throws Exception {
        return render(settings, child, shape, 12700, size, externalContent);
    }

    /**
     * Null entries are skipped and the order of the rest is kept, so mergeLayers(null, a, null)
     * gives a Brush with the single child a. When every entry is null the result is an empty
     * Brush.
     */
    public static Brush mergeLayers(Brush... layers) {
        Brush merged = new Brush();
        for (int i = 0; i < layers.length; i++) {
            if (layers[i] != null) {
                merged.addChild(layers[i]);
            }
        }
        return merged;
    }

    public ShapePipeline(ItemNodeList sources, RenderContext state) {
        this.sources = sources;
        this.state = state;
    }

    /**
     * Stages 0-4 run only when settings are null or frontDepth plus depth is zero. Otherwise only the
     * split, outline and stages 5-7 apply.
     */
    public final CompositeElement compose(Brush root, Brush wrapper, boolean hasWrapper) throws Exception {
        Brush current;
        Brush replacement;
        Brush rest = null;
        Brush blEffects;
        Brush beffects;
        Brush effects;
        // The test is on the sum, so frontDepth 5 with depth -5 also counts as zero and takes this
        // branch.
        if (this.state.settings == null || MathUtil2.isEqual(this.state.settings.frontDepth + this.state.settings.depth, 0.0F)) {
            FormatProperties settings = this.state.settings;
            // Nothing is drawn for a shape without depth or bevel whose alignment is not 2 and whose
            // rotationY or rotationX is ±90 (it is seen edge-on).
            if (settings != null && settings.alignment != 2 && !settings.hasBevel
                    && (MathUtil2.isEqual(Math.abs(settings.rotationY), 90.0F) || MathUtil2.isEqual(Math.abs(this.state.settings.rotationX), 90.0F))) {
                return new Brush();
            }
            current = root;
            Brush border = applyStage(0, root, false);
            if (border != null) {
                current = border;
            }
            // Stage 1 asks for the repaint with the settings copy, while stage 2 returns the
            // decorator output as is.
            effects = applyStage(1, current, true);
            blEffects = applyStage(2, current, false);
            // When a stage 3 source exists, the stage 1 result is folded into current before stage
            // 3 runs, so stage 3 sees it. effects is then cleared so the later merges do not add
            // it a second time.
            boolean hasDown = (this.sources != null && this.sources.getItem(3) != null);
            if (hasDown && effects != null) {
                current = mergeLayers(current, effects);
                effects = null;
            }
            // Stage 3 runs only with no settings, or with no bevel, zero rotation and a positive
            // depth. A non-null result also sets the shared enabled flag.
            if ((this.state.settings == null) || (!this.state.settings.hasBevel && MathUtil2.isZero(this.state.settings.rotation) && MathUtil2.isPositive(this.state.settings.depth))) {
                border = applyStage(3, current, false);
                if (border != null) {
                    this.state.enabled = true;
                    current = border;
                }
            }
            beffects = applyStage(4, current, false);
        } else {
            current = root;
            effects = null;
            blEffects = null;
            beffects = null;
        }
        // The split yields two parts. The probe on the first part decides which part becomes
        // replacement and whether the second part is kept as rest.
        Brush[] split = NodeSplitter.split(current, 32768);
        PathNode node = split[0];
        VisibilityProbe visitor = new VisibilityProbe();
        node.accept(visitor);
        // On a match the second part is the one carried forward and rest stays null. Otherwise the
        // first part is carried forward and the second is kept as rest.
        if (visitor.matched) {
            replacement = split[1];
        } else {
            replacement = split[0];
            rest = split[1];
        }
        RenderContext ctx = this.state;
        // The same kind-1-or-needsTransform test is used again before painting below. When it
        // holds, the carried part is outlined with 0.025F in both directions before stage 5.
        if (ctx.settings != null && (((SheetContext2) ctx.source).getOptions().kind == 1 || this.state.settings.needsTransform)) {
            FontFactory graphics = this.state.getGraphics();
            ErrorLogger defaultFormat = ((SheetContext2) this.state.source).getDefaultFormat();
            LineLayoutPainter fontCharIndexer = new LineLayoutPainter();
            fontCharIndexer.fontMetrics = graphics;
            fontCharIndexer.glyphSet = defaultFormat;
            replacement = fontCharIndexer.outline(replacement, 0.025F, 0.025F);
        }

        Brush transformed = applyStage(5, replacement, true);

        if (transformed != null) {
            this.state.enabled = true;
        }
        // With no stage 4 result, beffects falls back to the carried part, so the merges below
        // still include it.
        if (beffects == null) {
            beffects = replacement;
        }
        Brush bb;
        // With enabled set, the merge holds the stage 5 result, beffects, the folded stage 1
        // result and rest. Otherwise it holds only the carried part and rest.
        if (this.state.enabled) {
            bb = mergeLayers(transformed, beffects, effects, rest);
        } else {
            bb = mergeLayers(replacement, rest);
        }
        Brush image = applyStage(6, bb, true);
        // Stage 6 runs twice on bb: once repainted for image, and once raw. The raw result is
        // merged with blEffects, transformed, beffects and rest as the input to stage 7.
        Brush effects0 = applyStage(7, mergeLayers(blEffects, applyStage(6, bb, false), transformed, beffects, rest), true);

        RenderContext paintCtx = this.state;
        if (paintCtx.settings != null && (((SheetContext2) paintCtx.source).getOptions().kind == 1 || this.state.settings.needsTransform)) {
            RenderContext checkCtx = this.state;
            if (checkCtx.settings != null) {
                boolean active = ((SheetContext2) checkCtx.source).getOptions().anchors.size() > 0;
                RenderContext formatCtx = this.state;
                FormatProperties format = formatCtx.settings;
                int shapeType = ((SheetContext2) formatCtx.source).getOptions().kind;
                // The device must be a Document. Its objectRegistry is created on first use and is
                // then shared with the bevel painter.
                Document document = (Document) this.state.getDevice();
                if (document.objectRegistry == null)
                    document.objectRegistry = new StringDictionary<Object>();
                StringDictionary<Object> map = document.objectRegistry;
                Visitor3 graphicsPrimitiveFactory = this.state.getDevice().settings;

                // Kind 1 paints with BevelShapePainter using the registry; any other kind uses
                // TableCellContext with a fixed 12700. The painted result then replaces the
                // children of replacement in place.
                Brush painted = (shapeType == 1 ? new BevelShapePainter(format, map, graphicsPrimitiveFactory) : new TableCellContext(format, 12700, true)).render(replacement, active);
                replacement.children.clear();
                replacement.addChild(painted);
            }
        } else {
            // Without painting, the final layer is beffects, which is replacement itself when
            // stage 4 returned nothing.
            replacement = beffects;
        }
        if (hasWrapper) {
            if (transformed != null) {
                // transformed goes in two places before the end, clamped to 0. With three existing
                // children it lands at index 1. blEffects and then image are put at the front, so
                // image ends up first.
                wrapper.insertChild(Math.max(0, wrapper.size() - 2), transformed);
            }
            if (blEffects != null) {
                wrapper.insertChild(0, blEffects);
            }
            if (image != null) {
                wrapper.insertChild(0, image);
            }
            wrapper.addChild(mergeLayers(replacement, effects));
            return wrapper;
        }
        // Layers are merged in this order, with any null stage results dropped.
        return mergeLayers(effects0, image, blEffects, transformed, replacement, effects, rest);
    }

    /**
     * Returns null when there are no sources, no item at index, or index is outside 0-7. When b is
     * set and the settings need a transform, the result is repainted using the settings' copy().
     */
    public final Brush applyStage(int index, Brush input, boolean b) throws Exception {
        RenderContextBase decorator = null;
        if (this.sources != null) {
            ComparableValue settings = this.sources.items.get(index);
            if (settings != null) {
                switch (index) {
                    case 0:
                        decorator = new DefaultHolder((PropertySet4) settings, this.state);
                        break;
                    case 1:
                        decorator = new ContourRenderer((ShapeStyle3) settings, this.state);
                        break;
                    case 2:
                        decorator = new ColorEffectParser((MeasuredBorder) settings, this.state);
                        break;
                    case 3:
                        decorator = new ImageEffect((DoubleProperty) settings, this.state);
                        break;
                    case 4:
                        decorator = new ShortReader((CloneableFormat) settings, this.state);
                        break;
                    case 5:
                        decorator = new TransformEffect((CloneableEffect) settings, this.state);
                        break;
                    case 6:
                        decorator = new ImageRenderer((GraphicState) settings, this.state);
                        break;
                    case 7:
                        decorator = new ReflectionRenderer((ShapeTransform) settings, this.state);
                        break;
                }
            }
        }
        if (decorator == null)
            return null;
        // With b false the caller gets the decorator output exactly as returned.
        Brush c = decorator.applyEffects(input);
        if (!b)
            return c;
        FormatProperties locked;

        if (this.state.settings != null && this.state.settings.needsTransform) {
            // A copy is edited so the shared context settings stay unchanged for later stages.
            locked = this.state.settings.copy();
            // On the copy, frontDepth becomes the negated depth. Stage 7 also negates rightIndent.
            locked.frontDepth = -locked.depth;
            if (index == 7) {
                locked.rightIndent = -locked.rightIndent;
            }
        } else {
            locked = null;
        }
        if (locked != null) {
            RenderContext ctx = this.state;
            int scale = ctx.scale;
            int shapeType = ((SheetContext2) ctx.source).getOptions().kind;
            Visitor3 graphicsPrimitiveFactory = this.state.getDevice().settings;
            // The repaint here uses the context scale, whereas the paint in compose passes a fixed
            // 12700. No registry is given to BevelShapePainter, and the active flag is false.
            c = (shapeType == 1
                    ? new BevelShapePainter(locked, null, graphicsPrimitiveFactory)
                    : new TableCellContext(locked, scale, true)).render(c, false);
        }
        return c;
    }

}
