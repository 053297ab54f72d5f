package app.chart2;

public class ChartRenderer extends TextBox {
    public ItemBase model;
    public int getKind() {
        return 5;
    }

    /**
     * Model must be non-null, since its context is read before the field is assigned.
     */
    public ChartRenderer(ItemBase model) {
        super(model.state, new DataLabelText2(model.state));
        this.model = model;
        this.owner = model;
    }

    /**
     * Builds the pen for a chart line: the line's solid fill colour (or the given colour when the fill isn't solid,
     * transparent with no fill), scaled by num, the line's width (1 when unset), kind and cap.
     */
    public static MathShape createStrokeStyle(app.drawing3.Color2 color, LineFormat2 line, ChartContext context, float num) {
        LineFillFormat fill = line.getFill();
        app.drawing3.Color2 color2 = fill.getFillType() == 0 ? app.drawing3.Color2.prototype.copy()
            : fill.getFillType() == 1 ? ((ColorFormat3) fill.getColor()).getColorValue().copy() : color.copy();
        MathShape mathShape = new MathShape(color2, Double.isNaN(line.getWidth()) ? 1f : (float) line.getWidth());
        mathShape.fontSize = 72f;
        mathShape.cap = line.getEdgeStyle() != -1 ? line.getEdgeStyle() : 0;
        mathShape.shapeKind = line.getGreenLevel();
        mathShape.geometry = FormulaRenderer.buildShapeStyle(color2, null, null, num, null);
        return mathShape;
    }

    /**
     * Strokes a path of the chart with the line format (a 1-wide solid line in the given colour when there is no
     * format). The chart's line callers give no effects, so effects must be null.
     */
    public static void drawPath(app.drawing3.Color2 color, ChartContext context, app.graphics.brush.GraphicsPath path, LineFormat2 line, ChartHost effects) {
        MathShape pen = line == null ? new MathShape(color.copy(), 1f) : createStrokeStyle(color, line, context, 1f);
        context.host.drawPath(path, pen, new EffectList(app.drawing3.Color2.prototype.copy()));
    }

    /** The fill of a chart line's pen over the path, from the line's fill format (see FormulaRenderer.buildShapeStyle). */
    public static EffectList createFillPaint(app.drawing3.Color2 color, LineFillFormat fill, ChartContext context, float num, app.graphics.brush.GraphicsPath path) {
        return FormulaRenderer.buildShapeStyle(color, fill, new RenderContext2(null, null, context.host, context.settings), num, path);
    }

    /** Draws a straight chart line from start to end with the line format, on the chart's renderer. */
    public static void drawLine(app.drawing3.FloatPoint start, app.drawing3.FloatPoint end, app.drawing3.Color2 color, LineFormat2 line, ChartContext context) {
        FormulaRenderer.renderShape(start, end, color, line, new RenderContext2(null, null, context.host, context.settings));
    }

    /** Puts a pattern fill format into a pattFill element: its preset (0 for none) and both colors. */
    /** Fills owners[0] and holders[0] with the nearest table owner and text body holder from node up. */
    public static void resolveContext(ParentProvider node, TableOwner[] owners, TextBodyHolder[] holders) {
        MathUtil.resolveInto(TableOwner.class, node, owners);
        MathUtil.resolveInto(TextBodyHolder.class, node, holders);
    }

    /** MathUtil.resolveInto, under the names the part holders use: fills result[0] with the nearest cls from node up. */
    public static <T> boolean resolveLazy(Class<T> cls, ParentProvider node, T[] result) {
        return MathUtil.resolveInto(cls, node, result);
    }

    public static <T> boolean resolveSlot(Class<T> cls, ParentProvider node, T[] result) {
        return MathUtil.resolveInto(cls, node, result);
    }

    /** An OMML on/off element for a flag: m:val "on" or "off", as MathUtil.toFlag reads it back. */
    public static odf.elements.MathValueElement toBooleanValue(boolean value) {
        odf.elements.MathValueElement element = new odf.elements.MathValueElement();
        element.value = odf.elements.OnOffValues2.ON_OFF.indexOf(value ? "on" : "off");
        return element;
    }

    public static odf.elements.MathValueElement toBoolText(boolean value) {
        return toBooleanValue(value);
    }

    public static void readPattern(ValueSlot pattern, odf.elements.PatternFill2 element) {
        element.patternType = pattern.getCode() > 0 ? pattern.getCode() : 0;
        ColorWriter.writeBrushColor(pattern.getLeft(), element.foregroundFactory);
        ColorWriter.writeBrushColor(pattern.getRight(), element.backgroundFactory);
    }

    /** Reads a pattFill element into a pattern fill format. */
    public static void writePattern(ValueSlot pattern, odf.elements.PatternFill2 element) {
        pattern.setCode(element.patternType);
        ColorWriter.readBrushFrom(pattern.getLeft(), element.foregroundColor);
        ColorWriter.readBrushFrom(pattern.getRight(), element.backgroundColor);
    }

    /**
     * Reads a blip into a picture container: the embedded image through the reader's media cache,
     * then the blip's image effects.
     */
    public static void loadBlip(ElementContainer container, odf.elements.BlipData blip, app.contenttype.RelatedPart context) {
        if (!app.text.StringUtils.isNullOrEmpty(blip.embedId)) {
            MediaCache cache = (MediaCache)context;
            container.setStyle(cache.loadImage(cache.relationships.getById(blip.embedId).markUsedAndResolve()));
        }
        if (blip.effectList != null) {
            EffectMapper.readEffects(container.getTextFrame(), blip.effectList.toArray(new odf.elements.StyleEntry[0]), context);
        }
    }

    /**
     * Writes a picture container into a blip: its image as an embedded image part of the writer's
     * media cache, then the image effects. The mirror of loadBlip.
     */
    public static void saveBlip(ElementContainer container, odf.elements.BlipData blip, MediaCache2 context) {
        if (container.getStyle() != null)
            blip.embedId = context.relatedPart.resolve(context.getImagePart(container.getStyle())).relId;
        EffectMapper.writeEffects(container.getTextFrame(), blip.effectFactory, context);
    }

    /** saveBlip, under the name the paragraph writer uses. */
    public static void readBlip(ElementContainer container, odf.elements.BlipData blip, MediaCache2 context) {
        saveBlip(container, blip, context);
    }

    /** Reads a fillRect (percent insets) into the point as fractions; no fillRect gives all 0. */
    public static void applyFillRect(FillPoint point, odf.elements.RelativeRect rect) {
        point.set(rect == null ? new FillPoint() : new FillPoint(rect.left / 100.0F, rect.top / 100.0F, rect.right / 100.0F, rect.bottom / 100.0F));
    }

    /** Writes the point's fractions as a fillRect in percent, the mirror of applyFillRect. */
    public static void applyFillRectFactory(FillPoint point, odf.elements.RelativeRect.Factory factory) {
        odf.elements.RelativeRect rect = factory.create();
        rect.left = point.left * 100.0F;
        rect.top = point.top * 100.0F;
        rect.right = point.right * 100.0F;
        rect.bottom = point.bottom * 100.0F;
    }

    /** loadBlip, under the name the paragraph reader uses. */
    public static void writeBlip(ElementContainer container, odf.elements.BlipData blip, app.contenttype.RelatedPart context) {
        loadBlip(container, blip, context);
    }
}
