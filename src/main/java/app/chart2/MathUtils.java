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
}
