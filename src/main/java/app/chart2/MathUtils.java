package app.chart2;

import app.drawing3.RectangleF;
import odf.elements.FontElement;

/** Bounding-box steps of the chart geometry, and font copies between shapes and their font elements. */
public final class MathUtils {

    private MathUtils() {
    }

    /** Copies an InkML annotationXML element into its model entry. */
    public static void readAnnotationXml(InkReadContext context, RelationshipEntry entry, odf.elements.ExternalContentElement element) {
        entry.type = element.type;
        entry.encoding = element.encoding;
        entry.href = element.href;
    }

    public static void readHandle(InkReadContext context, RelationshipEntry entry, odf.elements.ExternalContentElement element) {
        readAnnotationXml(context, entry, element);
    }

    /**
     * An ink brush annotation carries nothing the model keeps: InkPropertyConverter adds an empty stub for each
     * one it reads.
     */
    public static void readAnnotation(odf.elements.AnnotationElement annotation) {
    }

    /** Brush annotations can't be written back; InkPropertyConverter relies on this never returning. */
    public static void writeAnnotation() {
        throw new UnsupportedOperationException("Ink brush annotations can't be written.");
    }

    /**
     * An InkML traceView carries nothing the model keeps: InkSerializer and InkContextSerializer add
     * an empty stub for each one they read.
     */
    public static void readTraceRange(odf.elements.TraceRange traceView) {
    }

    /** Trace views can't be written back; the ink writers rely on this never returning. */
    public static void flushTraceRange() {
        throw new UnsupportedOperationException("Ink trace views can't be written.");
    }

    /**
     * Copies an InkML trace into its model entry: xml:id is the label, priorRef the unit label,
     * contextRef the source (the context loadDataTable looks up), brushRef the target (the brush
     * loadColumnData looks up), the point text the formula, duration and timeOffset the minimum and
     * maximum. state counts the pen states from 0 (penDown) and mode keeps the continuation code
     * (1 = begin), the model's defaults.
     */
    public static void readTrace(FormulaEvaluator2 trace, odf.elements.InkTraceParser element) {
        if (element == null)
            return;

        trace.label = element.xmlId;
        trace.unitLabel = element.priorRef;
        trace.sourceName = element.contextRef;
        trace.targetName = element.brushRef;
        trace.formula = element.text;
        if (element.duration != null)
            trace.minValue = xml.namespace.writer.XmlValues.parseDouble(element.duration);
        if (element.timeOffset != null)
            trace.maxValue = xml.namespace.writer.XmlValues.parseDouble(element.timeOffset);
        trace.state = element.traceType - odf.elements.PenStates.PEN_STATE_NAMES.baseIndex;
        trace.mode = element.continuation;
    }

    /** The reverse of readTrace; a zero duration or time offset is left out. */
    public static void writeTrace(FormulaEvaluator2 trace, odf.elements.InkTraceParser element) {
        element.xmlId = trace.label;
        element.priorRef = trace.unitLabel;
        element.contextRef = trace.sourceName;
        element.brushRef = trace.targetName;
        element.text = trace.formula;
        element.duration = trace.minValue != 0.0 ? xml.namespace.writer.XmlValues.formatDouble(trace.minValue) : null;
        element.timeOffset = trace.maxValue != 0.0 ? xml.namespace.writer.XmlValues.formatDouble(trace.maxValue) : null;
        element.traceType = trace.state + odf.elements.PenStates.PEN_STATE_NAMES.baseIndex;
        element.continuation = trace.mode;
    }

    /**
     * Copies an InkML traceGroup into its model (ShapeGroup5): xml:id is the name, contextRef the
     * description and brushRef the alt text; traces go to fills, trace views to gradients (empty
     * stubs), annotationXML to strokes, annotations to pathPoints (empty stubs) and nested groups
     * to children.
     */
    public static void readTraceGroup(InkReadContext context, ShapeGroup5 group, odf.elements.TraceGroup element) {
        if (element == null)
            return;

        group.name = element.xmlId;
        group.description = element.contextRef;
        group.altText = element.brushRef;
        for (odf.elements.InkTraceParser traceElement : element.getTraces()) {
            FormulaEvaluator2 trace = new FormulaEvaluator2(context);
            readTrace(trace, traceElement);
            group.fills.appendItem(trace);
        }
        for (odf.elements.TraceRange traceView : element.getTraceViews()) {
            readTraceRange(traceView);
            group.gradients.appendItem(new ConnectorStub());
        }
        for (odf.elements.ExternalContentElement annotationXml : element.getAnnotationXMLs()) {
            RelationshipEntry entry = new RelationshipEntry();
            readAnnotationXml(context, entry, annotationXml);
            group.strokes.appendItem(entry);
        }
        for (odf.elements.AnnotationElement annotation : element.getAnnotations()) {
            readAnnotation(annotation);
            group.pathPoints.appendItem(new TextStubs());
        }
        for (odf.elements.TraceGroup childElement : element.getTraceGroups()) {
            ShapeGroup5 child = new ShapeGroup5();
            readTraceGroup(context, child, childElement);
            group.children.appendItem(child);
        }
    }

    /**
     * The reverse of readTraceGroup. Trace views and annotations can't be written back, so a group
     * holding any ends the write there.
     */
    public static void writeTraceGroup(ShapeGroup5 group, odf.elements.TraceGroup element) {
        element.xmlId = group.name;
        element.contextRef = group.description;
        element.brushRef = group.altText;
        for (FormulaEvaluator2 trace : group.fills) {
            odf.elements.InkTraceParser traceElement = new odf.elements.InkTraceParser();
            writeTrace(trace, traceElement);
            element.traces.appendItem(traceElement);
        }
        if (group.gradients.size > 0)
            flushTraceRange();
        for (RelationshipEntry entry : group.strokes) {
            odf.elements.ExternalContentElement annotationXml = new odf.elements.ExternalContentElement();
            writeAnnotationXml(entry, annotationXml);
            element.annotationXMLs.appendItem(annotationXml);
        }
        if (group.pathPoints.size > 0)
            writeAnnotation();
        for (ShapeGroup5 child : group.children) {
            odf.elements.TraceGroup childElement = new odf.elements.TraceGroup();
            writeTraceGroup(child, childElement);
            element.traceGroups.appendItem(childElement);
        }
    }

    /** Copies a model annotationXML entry into its InkML element. */
    public static void writeAnnotationXml(RelationshipEntry entry, odf.elements.ExternalContentElement element) {
        element.type = entry.type;
        element.encoding = entry.encoding;
        element.href = entry.href;
    }

    public static void writeHandle(RelationshipEntry entry, odf.elements.ExternalContentElement element) {
        writeAnnotationXml(entry, element);
    }

    /** Widens rect[0] so that it reaches the x coordinate x. */
    public static void shiftX(RectangleF[] rect, float x) {
        RectangleF r = rect[0];
        if (x < r.x) {
            r.width += r.x - x;
            r.x = x;
        } else if (x > r.getRight()) {
            r.width = x - r.x;
        }
    }

    /** Heightens rect[0] so that it reaches the y coordinate y. */
    public static void shiftY(RectangleF[] rect, float y) {
        RectangleF r = rect[0];
        if (y < r.y) {
            r.height += r.y - y;
            r.y = y;
        } else if (y > r.getBottom()) {
            r.height = y - r.y;
        }
    }

    /** The smallest rectangle holding every point. */
    public static Rect2 boundsOf(PointValue[] points) {
        Rect2 r = new Rect2(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        for (PointValue p : points) {
            r.left = Math.min(r.left, p.x);
            r.top = Math.min(r.top, p.y);
            r.right = Math.max(r.right, p.x);
            r.bottom = Math.max(r.bottom, p.y);
        }
        return r;
    }

    /** Writes a shape's font (a LanguageTag) into the element the factory builds; no font writes nothing. */
    public static void copyFormat(Labeled font, FontElement.FontElementBuilder factory) {
        if (font == null) return;
        LanguageTag tag = (LanguageTag) font;
        FontElement element = factory.build();
        element.typeface = tag.tag;
        element.pitchFamily = tag.kind;
        element.charset = tag.extensions.panoseFamily;
        element.panose = FontFallback.toPanoseString(tag.extensions.panose);
    }

    /** Reads a font element into a shape's font: the reverse of copyFormat. */
    public static void applyFormat(LanguageTag tag, FontElement element) {
        tag.tag = element.typeface;
        tag.kind = element.pitchFamily;
        tag.extensions.panoseFamily = element.charset;
        tag.extensions.setPanose(FontFallback.parsePanose(element.panose));
    }

    /** Transition direction as a count: into the element (applyCountedDirectionValue reads it back). */
    public static void applyCountedDirection(CountedItem2 value, odf.elements.TextDirection element) {
        element.direction = value.getCount();
    }

    public static void applyCountedDirectionValue(CountedItem2 value, odf.elements.TextDirection element) {
        value.setCount(element.direction);
    }

    /** The direction of a zoom or warp transition into its element. */
    public static void applyPositionTransition(PositionCursor value, odf.elements.TextDirectionElement element) {
        element.dir = value.getPosition();
    }

    /** The line preset geometry. */
    public static GuideEvaluator createForType1() {
        return PresetShapeDefinitions.load("line");
    }

    /** The hexagon preset geometry. */
    public static GuideEvaluator createForType11() {
        return PresetShapeDefinitions.load("hexagon");
    }

    /** The heptagon preset geometry. */
    public static GuideEvaluator createForType12() {
        return PresetShapeDefinitions.load("heptagon");
    }

    /** The leftArrow preset geometry. */
    public static GuideEvaluator createForType45() {
        return PresetShapeDefinitions.load("leftArrow");
    }

    /** The leftRightArrow preset geometry. */
    public static GuideEvaluator createForType51() {
        return PresetShapeDefinitions.load("leftRightArrow");
    }

    /** The leftUpArrow preset geometry. */
    public static GuideEvaluator createForType53() {
        return PresetShapeDefinitions.load("leftUpArrow");
    }

    /** The leftRightUpArrow preset geometry. */
    public static GuideEvaluator createForType54() {
        return PresetShapeDefinitions.load("leftRightUpArrow");
    }

    /** The leftArrowCallout preset geometry. */
    public static GuideEvaluator createForType56() {
        return PresetShapeDefinitions.load("leftArrowCallout");
    }

    /** The leftRightArrowCallout preset geometry. */
    public static GuideEvaluator createForType60() {
        return PresetShapeDefinitions.load("leftRightArrowCallout");
    }

    /** The leftCircularArrow preset geometry. */
    public static GuideEvaluator createForType66() {
        return PresetShapeDefinitions.load("leftCircularArrow");
    }

    /** The leftRightCircularArrow preset geometry. */
    public static GuideEvaluator createForType67() {
        return PresetShapeDefinitions.load("leftRightCircularArrow");
    }

    /** The lightningBolt preset geometry. */
    public static GuideEvaluator createForType75() {
        return PresetShapeDefinitions.load("lightningBolt");
    }

    /** The heart preset geometry. */
    public static GuideEvaluator createForType76() {
        return PresetShapeDefinitions.load("heart");
    }

    /** The irregularSeal1 preset geometry. */
    public static GuideEvaluator createForType80() {
        return PresetShapeDefinitions.load("irregularSeal1");
    }

    /** The halfFrame preset geometry. */
    public static GuideEvaluator createForType85() {
        return PresetShapeDefinitions.load("halfFrame");
    }

    /** The leftBracket preset geometry. */
    public static GuideEvaluator createForType90() {
        return PresetShapeDefinitions.load("leftBracket");
    }

    /** The leftBrace preset geometry. */
    public static GuideEvaluator createForType92() {
        return PresetShapeDefinitions.load("leftBrace");
    }

    /** The accentCallout2 preset geometry. */
    public static GuideEvaluator createForType109() {
        return PresetShapeDefinitions.load("accentCallout2");
    }

    /** The leftRightRibbon preset geometry. */
    public static GuideEvaluator createForType126() {
        return PresetShapeDefinitions.load("leftRightRibbon");
    }

    /** The flowChartPunchedCard preset geometry. */
    public static GuideEvaluator createForType144() {
        return PresetShapeDefinitions.load("flowChartPunchedCard");
    }

    /** The actionButtonEnd preset geometry. */
    public static GuideEvaluator createForType167() {
        return PresetShapeDefinitions.load("actionButtonEnd");
    }

    /** The actionButtonDocument preset geometry. */
    public static GuideEvaluator createForType170() {
        return PresetShapeDefinitions.load("actionButtonDocument");
    }

    /** The actionButtonSound preset geometry. */
    public static GuideEvaluator createForType171() {
        return PresetShapeDefinitions.load("actionButtonSound");
    }

    /** The gear6 preset geometry. */
    public static GuideEvaluator createForType173() {
        return PresetShapeDefinitions.load("gear6");
    }

    /** The gear9 preset geometry. */
    public static GuideEvaluator createForType174() {
        return PresetShapeDefinitions.load("gear9");
    }

    /** The funnel preset geometry. */
    public static GuideEvaluator createForType175() {
        return PresetShapeDefinitions.load("funnel");
    }

    /**
     * Reads a master's or layout's hf element into its header/footer flags: slide number, header,
     * footer and date placeholders shown, and the element's extLst. Without an element all are off.
     */
    public static void readHeaderFooter(RenderOptions headerFooter, odf.elements.HeaderFooterElement element) {
        headerFooter.visible = element != null && element.sldNum;
        headerFooter.locked = element != null && element.hdr;
        headerFooter.smooth = element != null && element.ftr;
        headerFooter.inverted = element != null && element.dt;
        headerFooter.format = element == null ? null : element.extLst;
    }

    public static void copyHeaderFooter(RenderOptions headerFooter, odf.elements.HeaderFooterElement element) {
        readHeaderFooter(headerFooter, element);
    }

    /** Writes the header/footer flags as an hf element; nothing when all are off and there is no extLst. */
    public static void writeHeaderFooter(RenderOptions headerFooter, odf.elements.HeaderFooterElement.HeaderFooterFactory adder) {
        if (!headerFooter.visible && !headerFooter.locked && !headerFooter.smooth && !headerFooter.inverted && headerFooter.format == null)
            return;
        odf.elements.HeaderFooterElement element = adder.create();
        element.sldNum = headerFooter.visible;
        element.hdr = headerFooter.locked;
        element.ftr = headerFooter.smooth;
        element.dt = headerFooter.inverted;
        element.extLst = (odf.elements.ExtListModify) headerFooter.format;
    }

    /** Length of an axis tick mark on the legacy 3-D chart, and the gap between a tick and its label. */
    private static final float TICK_LENGTH = 4.0F;

    /**
     * The value axis of the legacy 3-D chart, up the left edge of the plot (cht.leftLabels): the
     * axis line, and a tick mark with its label for each entry of the axis cache (the scale labels),
     * spread evenly from the bottom (minimum) to the top; a reversed axis (format.smoothed) runs
     * downwards. Tick label position 3 (none) draws no labels.
     */
    public static void drawValueAxis(ElementRenderer axis, ChartContext cht) {
        ShapeLayout plot = cht.leftLabels;
        float x = plot.offsetX;
        float bottom = plot.extent;
        float top = plot.extent - plot.height;
        axis.drawOutline(x, bottom, x, top);
        int n = axis.cache.count;
        float lineHeight = axisLineHeight(axis);
        float room = Math.max(x - 2 * TICK_LENGTH, lineHeight);
        for (int i = 0; i < n; i++) {
            float f = n == 1 ? 0.0F : i / (float) (n - 1);
            float y = axis.format.smoothed ? top + f * plot.height : bottom - f * plot.height;
            axis.drawMarker(x - TICK_LENGTH, y, x, y);
            drawAxisLabel(axis, i, new RectangleF(x - 2 * TICK_LENGTH - room, y - lineHeight / 2.0F, room, lineHeight), 2, 1, cht);
        }
    }

    /**
     * The value axis of a horizontal (bar) legacy 3-D chart, along the bottom edge of the plot: the
     * axis line, and a tick mark with its label below it for each scale label, spread evenly from
     * the left (minimum) to the right; a reversed axis runs leftwards.
     */
    public static void drawHorizontalValueAxis(ElementRenderer axis) {
        ChartContext cht = axis.context;
        ShapeLayout plot = cht.leftLabels;
        float left = plot.offsetX;
        float bottom = plot.extent;
        axis.drawOutline(left, bottom, left + plot.width, bottom);
        int n = axis.cache.count;
        float lineHeight = axisLineHeight(axis);
        float slot = n > 1 ? plot.width / (n - 1) : plot.width;
        for (int i = 0; i < n; i++) {
            float f = n == 1 ? 0.0F : i / (float) (n - 1);
            float x = axis.format.smoothed ? left + plot.width - f * plot.width : left + f * plot.width;
            axis.drawMarker(x, bottom, x, bottom + TICK_LENGTH);
            drawAxisLabel(axis, i, new RectangleF(x - slot / 2.0F, bottom + 2 * TICK_LENGTH, slot, lineHeight), 1, 0, cht);
        }
    }

    /**
     * The category axis of the legacy 3-D chart, along the bottom edge of the plot: the axis line,
     * tick marks between the categoryCount slots, and each category label (the axis cache) centred
     * under its slot, every tickInterval-th one. A reversed axis (format.smoothed) shows the last
     * category first, as the series renderers place the points. The labels take the height left
     * between the plot and the bottom of bounds (the frame bounds taken before the axes were
     * arranged), at least one line. A horizontal chart draws it up the left edge instead.
     */
    public static void drawCategoryAxis(int categoryCount, app.drawing3.IntRectangle bounds, boolean horizontal, ElementRenderer axis,
            ChartContext cht) {
        if (horizontal) {
            drawHorizontalCategoryAxis(categoryCount, bounds, axis, cht);
            return;
        }
        ShapeLayout plot = cht.leftLabels;
        float left = plot.offsetX;
        float bottom = plot.extent;
        axis.drawOutline(left, bottom, left + plot.width, bottom);
        if (categoryCount <= 0) {
            return;
        }
        float slot = plot.width / categoryCount;
        float lineHeight = axisLineHeight(axis);
        float labelTop = bottom + 2 * TICK_LENGTH;
        float labelHeight = Math.max(bounds.getBottom() - labelTop, lineHeight);
        int step = Math.max(axis.tickInterval, 1);
        for (int pos = 0; pos <= categoryCount; pos++) {
            float x = left + pos * slot;
            axis.drawMarker(x, bottom, x, bottom + TICK_LENGTH);
        }
        for (int pos = 0; pos < categoryCount; pos += step) {
            int index = axis.format.smoothed ? categoryCount - 1 - pos : pos;
            drawAxisLabel(axis, index, new RectangleF(left + pos * slot, labelTop, slot, labelHeight), 1, 0, cht);
        }
    }

    /**
     * The category axis of a horizontal (bar) legacy 3-D chart, up the left edge of the plot: the
     * axis line, tick marks between the slots, and each category label right-aligned left of its
     * slot, the first category at the bottom (at the top on a reversed axis). The labels take the
     * width between the left of bounds and the plot, at least one line high.
     */
    public static void drawHorizontalCategoryAxis(int categoryCount, app.drawing3.IntRectangle bounds, ElementRenderer axis,
            ChartContext cht) {
        ShapeLayout plot = cht.leftLabels;
        float left = plot.offsetX;
        float bottom = plot.extent;
        float top = plot.extent - plot.height;
        axis.drawOutline(left, bottom, left, top);
        if (categoryCount <= 0) {
            return;
        }
        float slot = plot.height / categoryCount;
        float lineHeight = axisLineHeight(axis);
        float room = Math.max(left - 2 * TICK_LENGTH - bounds.getX(), lineHeight);
        int step = Math.max(axis.tickInterval, 1);
        for (int pos = 0; pos <= categoryCount; pos++) {
            float y = bottom - pos * slot;
            axis.drawMarker(left - TICK_LENGTH, y, left, y);
        }
        for (int pos = 0; pos < categoryCount; pos += step) {
            int index = axis.format.smoothed ? categoryCount - 1 - pos : pos;
            float y = bottom - (pos + 1) * slot;
            drawAxisLabel(axis, index, new RectangleF(left - 2 * TICK_LENGTH - room, y, room, slot), 2, 1, cht);
        }
    }

    /**
     * The series (depth) axis of the legacy 3-D chart: a line from the bottom right corner of the
     * plot back along the depth, as the rows of series are shifted (the chart's rotation and
     * elevation, as ArrayUtil.renderStandard steps them), and each series name (the axis cache)
     * left-aligned at the middle of its row.
     */
    public static void drawSeriesAxis(ElementRenderer axis, ChartContext cht) {
        ShapeLayout plot = cht.leftLabels;
        int rows = axis.cache.count;
        float depth = plot.getScaledSize();
        float[] shift = app.chart2.ArrayUtil.depthShift(cht, depth);
        float dx = shift[0];
        float dy = shift[1];
        float x0 = plot.offsetX + plot.width;
        float y0 = plot.extent;
        axis.drawOutline(x0, y0, x0 + dx, y0 - dy);
        if (rows == 0) {
            return;
        }
        float lineHeight = axisLineHeight(axis);
        float room = Math.max(cht.getWidth() - (x0 + dx) - TICK_LENGTH, lineHeight);
        for (int r = 0; r < rows; r++) {
            float f = (r + 0.5F) / rows;
            float x = x0 + f * dx;
            float y = y0 - f * dy;
            axis.drawMarker(x, y, x + TICK_LENGTH, y);
            drawAxisLabel(axis, r, new RectangleF(x + 2 * TICK_LENGTH, y - lineHeight / 2.0F, room, lineHeight), 0, 1, cht);
        }
    }

    /** The height of one line of an axis' labels: twice its scaled font size. */
    private static float axisLineHeight(ElementRenderer axis) {
        return axis.getScaledSize().getSize() * 2.0F;
    }

    /**
     * Draws entry index of the axis cache in rect with the axis' scaled font and text colour, turned
     * by the axis rotation; nothing when the entry is missing or the axis shows no tick labels
     * (tick label position 3, none).
     */
    private static void drawAxisLabel(ElementRenderer axis, int index, RectangleF rect, int alignment, int lineAlignment, ChartContext cht) {
        if (index < 0 || index >= axis.cache.count || axis.format.renderMode == 3) {
            return;
        }
        Object entry = axis.cache.getAt(index);
        if (entry == null) {
            return;
        }
        OleShapeUtil.drawText(rect, entry.toString(), (int) axis.rotation, axis.getScaledSize(), axis.getLayoutBounds(), alignment,
                lineAlignment, cht);
    }

    /**
     * Copies an InkML traceFormat into its model (ItemGroup): xml:id is the title, the channels go
     * to primaryItems and the intermittent channels to secondaryItems. Per channel (AxisSettings):
     * xml:id is the name, the channel name the label (the channel properties find their axis by
     * it), type the flags (1 integer, 2 decimal, 3 double, 4 boolean, as FormulaEvaluator2 reads
     * them), default crossPosition ("T"/"F" as 1/0), min displayUnit, max maximum (NaN when
     * absent), orientation tickMarkCount, respectTo crossText and units baseUnitText. A mapping
     * can't be loaded yet, as in the context reader.
     */
    public static void readTraceFormat(InkReadContext context, ItemGroup group, odf.elements.InkTraceParser2 element) {
        if (element == null)
            return;

        group.title = element.xmlId;
        for (odf.elements.InkChannel channel : element.channels)
            group.primaryItems.appendItem(readChannel(channel));
        if (element.intermittentChannels != null) {
            for (odf.elements.InkChannel channel : element.intermittentChannels.channels)
                group.secondaryItems.appendItem(readChannel(channel));
        }
    }

    private static AxisSettings readChannel(odf.elements.InkChannel channel) {
        if (channel.mapping != null)
            throw new com.aspose.slides.exceptions.NotImplementedException("LoadMappingElementData");
        AxisSettings axis = new AxisSettings();
        axis.name = channel.xmlId;
        axis.label = channel.name;
        axis.flags = channel.type;
        if ("T".equals(channel.defaultValue) || "true".equals(channel.defaultValue))
            axis.crossPosition = 1.0;
        else if ("F".equals(channel.defaultValue) || "false".equals(channel.defaultValue) || channel.defaultValue == null)
            axis.crossPosition = 0.0;
        else
            axis.crossPosition = xml.namespace.writer.XmlValues.parseDouble(channel.defaultValue);
        axis.displayUnit = channel.min;
        axis.maximum = channel.max;
        axis.tickMarkCount = channel.orientation;
        axis.crossText = channel.respectTo;
        axis.baseUnitText = channel.units;
        return axis;
    }

    /** The reverse of readTraceFormat; the intermittent channels are written only when there are some. */
    public static void writeTraceFormat(ItemGroup group, odf.elements.InkTraceParser2 element) {
        element.xmlId = group.title;
        for (AxisSettings axis : group.primaryItems)
            element.channels.appendItem(writeChannel(axis));
        if (group.secondaryItems.size > 0) {
            odf.elements.InkChannels intermittent = new odf.elements.InkChannels();
            for (AxisSettings axis : group.secondaryItems)
                intermittent.channels.appendItem(writeChannel(axis));
            element.intermittentChannels = intermittent;
        }
    }

    private static odf.elements.InkChannel writeChannel(AxisSettings axis) {
        if (axis.numberFormat != null)
            throw new com.aspose.slides.exceptions.NotImplementedException("WriteMappingData");
        odf.elements.InkChannel channel = new odf.elements.InkChannel();
        channel.xmlId = axis.name;
        channel.name = axis.label;
        channel.type = axis.flags;
        if (axis.flags == 4)
            channel.defaultValue = axis.crossPosition != 0.0 ? "T" : "F";
        else if (axis.flags == 1)
            channel.defaultValue = Long.toString((long) axis.crossPosition);
        else
            channel.defaultValue = xml.namespace.writer.XmlValues.formatDouble(axis.crossPosition);
        channel.min = (float) axis.displayUnit;
        channel.max = (float) axis.maximum;
        channel.orientation = axis.tickMarkCount;
        channel.respectTo = axis.crossText;
        channel.units = axis.baseUnitText;
        return channel;
    }
    /**
     * A new layout of the given type under the master, for a binary slide whose layout the master
     * lacks: its background takes a fresh id (as a layout built for a master does) and it takes
     * copies of the master's placeholder shapes, which Slide then numbers from 10.
     */
    public static LayoutSlide createLayout(MasterSlide master, byte layoutType, SlideCache cache) {
        LayoutSlide layout = new LayoutSlide(master, layoutType);
        layout.getBackground2().id = master.getPresentation().model.allocateId();
        app.collections2.ResizableArray<StyledShape> shapes = master.childGroup.shapes.shapes;
        for (int i = 0; i < shapes.size; i++) {
            Shape shape = (Shape) shapes.getAt(i);
            if (shape.placeholder != null) {
                ((Shape) SlideCopier.cloneShape(layout.childGroup.shapes, shape, null)).allocateShapeId();
            }
        }
        return layout;
    }
}
