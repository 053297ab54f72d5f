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

    /**
     * The fill of a chart area from its fill format: with no format or an automatic fill the given colour, a solid fill
     * its own colour, both scaled by num; gradient, pattern and picture fills laid on the path's bounds; none unfilled.
     */
    public static EffectList createAreaFill(app.drawing3.Color2 color, FillFormat fill, ChartContext context, float num, app.graphics.brush.GraphicsPath path) {
        ActorState state = fill == null ? null : fill.getFillOwner();
        byte type = state == null ? (byte) -1 : state.getTransparency();
        if (type == -1 || type == 1) {
            return FormulaRenderer.buildShapeStyle(type == 1 ? state.getSnapshot() : color, null, null, num, null);
        }
        if (type == 0) {
            EffectList none = new EffectList(app.drawing3.Color2.prototype.copy());
            none.fillType = 0;
            none.filled = false;
            return none;
        }
        app.drawing3.RectangleF bounds = path.getBounds().copy();
        return new EffectList(new RenderContext(new RotatedBox(bounds.x, bounds.y, bounds.width, bounds.height, (byte) 0, (byte) 0, 0.0f),
            new app.graphics.Matrix2(), null, context.settings.context, null), fill);
    }

    /** ChartRenderer.createAreaFill under the name the pie slices use. */
    public static EffectList createEffect(app.drawing3.Color2 color, FillFormat fill, ChartContext context, float num, app.graphics.brush.GraphicsPath path) {
        return createAreaFill(color, fill, context, num, path);
    }

    /** Fills a path of the chart with the fill format (see createAreaFill); no outline. Effects are not drawn. */
    public static void fillPath(app.drawing3.Color2 color, ChartContext context, app.graphics.brush.GraphicsPath path, FillFormat fill, float num, ChartHost effects) {
        context.host.drawPath(path, null, createAreaFill(color, fill, context, num, path));
    }

    /** Fills a rectangle of the chart with the fill format. */
    public static void fillRectangle(app.drawing3.Color2 color, ChartContext context, app.drawing3.RectangleF rect, FillFormat fill, ChartHost effects) {
        fillPath(color, context, toPath(rect), fill, 1f, effects);
    }

    /**
     * Fills a path of the chart with the fill format and strokes it with the line format (no outline without one);
     * lineColor and fillColor stand for automatic line and fill. Effects are not drawn.
     */
    public static void strokePath(app.drawing3.Color2 lineColor, app.drawing3.Color2 fillColor, ChartContext context, app.graphics.brush.GraphicsPath path,
            LineFormat2 line, FillFormat fill, ChartHost effects, float num) {
        context.host.drawPath(path, line == null ? null : createStrokeStyle(lineColor, line, context, num), createAreaFill(fillColor, fill, context, num, path));
    }

    /** Fills and strokes a path with the fill (paragraphState) and line (frameState) of a chart element's format. */
    public static void renderOutline(app.drawing3.Color2 lineColor, app.drawing3.Color2 fillColor, ChartContext context, app.graphics.brush.GraphicsPath path, AnimationStateHolder format) {
        strokePath(lineColor, fillColor, context, path, format.getLineFormat(), (FillFormat) format.getParagraphState(), format.getRunState(), 1f);
    }

    /**
     * The Latin font a text portion read from ODF takes (ParagraphDeserializer): its own, else its paragraph's run
     * format's, else the run format of the text body's default paragraph style; null when none sets one, so the
     * portion keeps inheriting.
     */
    public static Labeled createFillFormat(TextPortion portion, ShapeNode2 paragraphFormat, TextBody body) {
        Labeled font = portion.getEntry().getFillFormat();
        if (font == null) {
            font = paragraphFormat.getFillFormat();
        }
        if (font == null) {
            font = ((ShapeProxy) ((LayoutNode3) body.paragraphFormat.getTextProperties().getDefaultItem()).getColorModel()).getFillFormat();
        }
        return font;
    }

    /**
     * The line width, in points, a series line takes when its format sets none: the 2.25 pt
     * (28575 EMU) of the chart styles' series lines. Automatic marker sizes derive from it.
     */
    public static double getDefaultLineWidth(Chart chart) {
        return 2.25;
    }

    /** Fills and strokes a rectangle with the fill and line of a chart element's format. */
    public static void renderTextBox(app.drawing3.Color2 lineColor, app.drawing3.Color2 fillColor, ChartContext context, app.drawing3.RectangleF rect, AnimationStateHolder format) {
        renderOutline(lineColor, fillColor, context, toPath(rect), format);
    }

    /** renderTextBox under the name the marker renderer uses. */
    public static void drawFilledBounds(app.drawing3.Color2 lineColor, app.drawing3.Color2 fillColor, ChartContext context, app.drawing3.RectangleF rect, AnimationStateHolder format) {
        renderTextBox(lineColor, fillColor, context, rect, format);
    }

    /** Fills and strokes a rectangle with the given line and fill formats. */
    public static void drawFrame(app.drawing3.Color2 lineColor, app.drawing3.Color2 fillColor, ChartContext context, app.drawing3.RectangleF rect,
            LineFormat2 line, FillFormat fill, ChartHost effects) {
        strokePath(lineColor, fillColor, context, toPath(rect), line, fill, effects, 1f);
    }

    /** The pen of createStrokeStyle (colour unscaled) with the given width, as the legend keys draw their outlines. */
    public static MathShape createLineShape(app.drawing3.Color2 color, LineFormat2 line, ChartContext context, float width) {
        MathShape pen = createStrokeStyle(color, line, context, 1f);
        pen.width = width;
        return pen;
    }

    /**
     * The first point where the segment from start to end meets the circle, going from start: result[0] gets it and the
     * answer is true; false (result[0] unchanged) when the segment doesn't reach the circle.
     */
    public static boolean clipSegmentToCircle(PointValue center, double radius, PointValue start, PointValue end, PointValue[] result) {
        double dx = end.x - start.x, dy = end.y - start.y;
        double fx = start.x - center.x, fy = start.y - center.y;
        double a = dx * dx + dy * dy, b = 2 * (fx * dx + fy * dy), c = fx * fx + fy * fy - radius * radius;
        double discriminant = b * b - 4 * a * c;
        if (a == 0 || discriminant < 0) {
            return false;
        }
        double root = Math.sqrt(discriminant);
        double t1 = (-b - root) / (2 * a), t2 = (-b + root) / (2 * a);
        double t = t1 >= 0 && t1 <= 1 ? t1 : t2 >= 0 && t2 <= 1 ? t2 : Double.NaN;
        if (Double.isNaN(t)) {
            return false;
        }
        result[0] = new PointValue(start.x + t * dx, start.y + t * dy);
        return true;
    }

    /** The point of the rectangle's outline nearest to point (a point inside goes to the nearest edge). */
    public static PointValue getNearestPoint(Rect2 rect, PointValue point) {
        double x = Math.min(Math.max(point.x, rect.getMinX()), rect.getMaxX());
        double y = Math.min(Math.max(point.y, rect.getMinY()), rect.getMaxY());
        if (x == point.x && y == point.y) {
            double left = x - rect.getMinX(), right = rect.getMaxX() - x, top = y - rect.getMinY(), bottom = rect.getMaxY() - y;
            double nearest = Math.min(Math.min(left, right), Math.min(top, bottom));
            if (nearest == left) x = rect.getMinX();
            else if (nearest == right) x = rect.getMaxX();
            else if (nearest == top) y = rect.getMinY();
            else y = rect.getMaxY();
        }
        return new PointValue(x, y);
    }

    private static app.graphics.brush.GraphicsPath toPath(app.drawing3.RectangleF rect) {
        app.graphics.brush.GraphicsPath path = new app.graphics.brush.GraphicsPath(0);
        path.addRectangleFigure(rect.copy());
        return path;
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

    /**
     * True for the date, slide-number, footer and header placeholders (types 4 to 7), whose text
     * the binary writer turns into field records.
     */
    public static boolean isNumberedPlaceholder(BinaryRecord placeholder) {
        return placeholder != null && placeholder.type >= 4 && placeholder.type <= 7;
    }

    /**
     * Whether a binary placeholder id (PlaceholderTypes) names a placeholder whose text is not part
     * of the outline: the slide images (5, 11), date, slide number, footer and header (7-10) and the
     * object, chart, table, clip art, diagram, media and picture placeholders (19-26).
     */
    public static boolean isSpecialPlaceholder(int placeholderId) {
        return placeholderId == 5 || placeholderId == 11 || (placeholderId >= 7 && placeholderId <= 10)
                || (placeholderId >= 19 && placeholderId <= 26);
    }

    /**
     * Reads a rectangle of percent insets (a gradient's tileRect or fillToRect) into a fill point held as x, y,
     * width and height fractions, the form setFillRect stores. A null rectangle leaves the point as it is.
     */
    public static void copyFillList(FillPoint target, odf.elements.RelativeRect rect) {
        if (rect == null) {
            return;
        }
        target.left = rect.left / 100.0F;
        target.top = rect.top / 100.0F;
        target.right = 1.0F - rect.right / 100.0F - target.left;
        target.bottom = 1.0F - rect.bottom / 100.0F - target.top;
        target.onChanged();
    }

    /** Writes a fill point (x, y, width and height fractions) as a new rectangle of percent insets, the inverse of copyFillList. */
    public static void writeFillList(FillPoint source, odf.elements.RelativeRect.Factory factory) {
        odf.elements.RelativeRect rect = factory.create();
        rect.left = source.left * 100.0F;
        rect.top = source.top * 100.0F;
        rect.right = (1.0F - source.left - source.right) * 100.0F;
        rect.bottom = (1.0F - source.top - source.bottom) * 100.0F;
    }

    /** Writes a shape's 3-D format as its scene3d (MathUtil.updateScene3d; the sp3d is not written yet). */
    public static void applyScene(NodeTree format, odf.elements.Scene3D.Scene3DCreator sceneFactory, odf.elements.Shape3DElement.Shape3DFactory shape3DFactory) {
        MathUtil.updateScene3d(format, sceneFactory, shape3DFactory);
    }

    /** True for a missing shape or one whose text is empty or white space only. */
    public static boolean isBlank(ShapeFrame frame) {
        return frame == null || frame.textBody == null || app.text.StringUtils.isNullOrEmpty(frame.textBody.getText())
                || frame.textBody.getText().trim().isEmpty();
    }

    /**
     * Gives the serializer's shape a text serializer of the given text type, as the binary writer
     * does for each placeholder once its placeholder id is known. A shape without text gets none.
     */
    public static void assignPlaceholderId(int textType, ShapeSerializer serializer) {
        ShapeFrame frame = app.registry.ObjectConverter.as(serializer.getShapeData(), ShapeFrame.class);
        if (frame != null) {
            serializer.createTextSerializer(frame.textBody, textType);
        }
    }
    /**
     * Fits the plot rectangle bounds[0] of the legacy 3-D chart to its first series: a pie
     * (the pie types 26 to 31) gets the largest square centred in it, other types keep it. The
     * rectangle is replaced, not changed.
     */
    public static void positionLabels(app.drawing3.IntRectangle[] bounds, SeriesBuilder series) {
        if (series == null || !CssValues.isPieFamily(series.getChart().getType())) {
            return;
        }
        app.drawing3.IntRectangle r = bounds[0];
        int side = Math.max(0, Math.min(r.width, r.height));
        bounds[0] = new app.drawing3.IntRectangle(r.x + (r.width - side) / 2, r.y + (r.height - side) / 2, side, side);
    }

    /**
     * The room the value axis labels (axis.cache) take: the widest and the tallest label in the
     * axis' scaled font and rotation, each in a third of the chart. Empty when the axis shows no
     * labels (no owner, tick label position 3).
     */
    public static app.drawing3.Size computeLabelSize(ElementRenderer axis, SeriesBuilder series, boolean vertical) {
        app.drawing3.Size result = new app.drawing3.Size(0, 0);
        if (axis.owner == null || axis.owner.renderMode == 3 || axis.fontStyle == null) {
            return result;
        }
        app.drawing3.Font font = axis.getScaledSize();
        app.drawing3.FloatSize room = new app.drawing3.FloatSize(axis.context.getWidth() / 3.0F, axis.context.getHeight() / 3.0F);
        for (int i = 0; i < axis.cache.count; i++) {
            Object label = axis.cache.getAt(i);
            if (label == null) {
                continue;
            }
            app.drawing3.Size size = OleShapeUtil.createTextShape(label.toString(), (int) axis.rotation, font, room.copy(), 2, 1).build();
            result.width = Math.max(result.width, size.width);
            result.height = Math.max(result.height, size.height);
        }
        return result;
    }

    /**
     * The room the category axis labels (axis.cache) take when count categories share rect: each
     * label laid out in its slot (rect's width shared out, or its height for horizontal bars,
     * vertical set) and a third of the other side; the widest and the tallest of them. Empty when
     * the axis shows no labels.
     */
    public static app.drawing3.Size computeLabelSizeAt(ElementRenderer axis, app.drawing3.IntRectangle rect, int count, boolean vertical,
            SeriesBuilder series) {
        app.drawing3.Size result = new app.drawing3.Size(0, 0);
        if (axis.owner == null || axis.owner.renderMode == 3 || axis.fontStyle == null || count <= 0) {
            return result;
        }
        app.drawing3.Font font = axis.getScaledSize();
        app.drawing3.FloatSize room = vertical
                ? new app.drawing3.FloatSize(rect.width / 3.0F, rect.height / (float) count)
                : new app.drawing3.FloatSize(rect.width / (float) count, rect.height / 3.0F);
        for (int i = 0; i < axis.cache.count; i++) {
            Object label = axis.cache.getAt(i);
            if (label == null) {
                continue;
            }
            app.drawing3.Size size = OleShapeUtil.createTextShape(label.toString(), (int) axis.rotation, font, room.copy(), 1, 0).build();
            result.width = Math.max(result.width, size.width);
            result.height = Math.max(result.height, size.height);
        }
        return result;
    }

    /** The gap between an axis label and its tick marks for a label font of size points: 15 % of it, the legacy chart's spacing ratio. */
    public static float computeInset(float size) {
        return size * 0.15F;
    }

    /** One line of axis label text for a label font of size points, in pixels. */
    public static float computeMargin(float size) {
        return size * 96.0F / 72.0F;
    }
}
