/*
 * Gives a chart element one formatting view whose parts live either in this object or in the
 * element it wraps. The type code chosen at construction decides how source is cast, and which of
 * its members getOutline, getShadow and their getOrCreate forms return. lineFormat, textBody and
 * fillFormat are held here and created on demand. copyFrom builds new parts from another instance,
 * and isEquivalentTo compares two instances part by part. The visibility, weight, auto and style
 * queries all read the part that getShadow returns.
 */
package app.chart;

public class ShapeProperties {

    // The class of source depends on this kind code.
    public Object source;

    /**
     * Kind code passed to the constructor; every switch below uses it to choose the cast for
     * source, and an unmatched code yields null.
     */
    public int type;

    /**
     * Taken from the parent chart's workbook and passed to each StyleProperties this object
     * creates.
     */
    public Workbook styles;

    /**
     * Null means the element has no line part of its own; isEquivalentTo treats null as equal only
     * to another null.
     */
    public ElementState2 lineFormat;

    public StyleProperties textBody;

    public ObjectProperties fillFormat;

    /**
     * parent and parent.workbook must be non-null. owner must be a ChartSeries for kind 8 and a
     * CellState2 for kind 5, or the cast throws ClassCastException.
     */
    public ShapeProperties(Chart parent, Object owner, int kind) {
        this.styles = parent.workbook.workbook;
        this.source = owner;
        this.type = kind;
        // Only kinds 8 and 5 get a default here; arrow cases do not fall through, and break leaves
        // the switch without adding anything.
        switch (kind) {
            case 8 -> {
                // Skips unless the series reports isExploded.
                if (!((ChartSeries) owner).isExploded()
                        || lineFormat != null && lineFormat.isFixed())
                    break;
                // Default line format: its layout is cleared and rebuilt through getLayout with
                // kind 2. The second strategy's arc gets a black colour and fixed angle, distance
                // and alignment values.
                ElementState2 shadowProps = getOrCreateLineFormat();
                shadowProps.layout = null;
                shadowProps.getLayout().setKind(2);
                Arc arc = shadowProps.getLayout().getSecondStrategy();
                // Called only for its effect; the returned value is not used.
                shadowProps.getAxis();
                Attribute color = new Attribute(false);
                color.setTypeAndValue(2, Color2.black().argb);
                arc.color = color;
                arc.angle = 2700000;
                arc.distance = 35921;
                arc.alignment = 2;
            }
            case 5 -> {
                // Adds the same default as kind 8, applied when the CellState2 source reports
                // isHidden.
                if (!((CellState2) source).isHidden() || lineFormat != null && lineFormat.isFixed())
                    break;
                ElementState2 state = getOrCreateLineFormat();
                state.layout = null;
                state.getLayout().setKind(2);
                Arc arc = state.getLayout().getSecondStrategy();
                state.getAxis();
                Attribute color = new Attribute(false);
                color.setTypeAndValue(2, Color2.black().argb);
                arc.color = color;
                arc.angle = 2700000;
                arc.distance = 35921;
                arc.alignment = 2;
            }
        }
    }

    /** copyFrom under the name the point entries use. */
    public void update(ShapeProperties source, SheetMapper mapper) {
        copyFrom(source, mapper);
    }

    /**
     * Builds new lineFormat, textBody and fillFormat objects owned by this and fills them from
     * source's parts; a part that source lacks leaves this object's own part untouched. Outline
     * and shadow go through the getOrCreate methods, so copying may create them in this element's
     * source. A null from those methods, such as kind 8 with a special chart type, skips that
     * copy.
     */
    public void copyFrom(ShapeProperties source, SheetMapper parent) {
        if (source.lineFormat != null) {
            lineFormat = new ElementState2(this);
            // The line format copy gets a null mapper, while the outline copy below receives
            // parent.
            lineFormat.copyFrom(source.lineFormat, null);
        }
        if (source.textBody != null) {
            textBody = new StyleProperties(styles, this);
            textBody.copyFrom(source.textBody);
        }
        if (source.fillFormat != null) {
            fillFormat = new ObjectProperties(this);
            fillFormat.copyFrom(source.fillFormat);
        }
        if (source.getOutline() != null) {
            FillFormat outline = getOrCreateOutline();
            if (outline != null)
                outline.copyFrom(source.getOutline(), parent);
        }
        if (source.getShadow() != null) {
            ShapeProps shadow = getOrCreateShadow();
            if (shadow != null)
                shadow.copyFrom(source.getShadow());
        }
    }

    public boolean isEquivalentTo(ShapeProperties source, EmptyShape parent) {
        // Each part pair is equal when both are null, and one null against one present returns
        // false. Present pairs are checked field by field, and the first mismatch returns false.
        if (lineFormat != null || source.lineFormat != null) {
            if (lineFormat == null || source.lineFormat == null)
                return false;
            // counter matches when both are absent, or when both have the same enabled flag and
            // count.
            if (lineFormat.counter != null || source.lineFormat.counter != null) {
                if (lineFormat.counter == null
                        || source.lineFormat.counter == null
                        || lineFormat.counter.enabled != source.lineFormat.counter.enabled
                        || lineFormat.counter.count != source.lineFormat.counter.count)
                    return false;
            }
            if (lineFormat.binding != null || source.lineFormat.binding != null) {
                if (lineFormat.binding == null || source.lineFormat.binding == null)
                    return false;
                if (lineFormat.binding.style != null
                        || source.lineFormat.binding.style != null) {
                    if (lineFormat.binding.style == null
                            || source.lineFormat.binding.style == null
                            || !lineFormat.binding.style.isEqualTo(source.lineFormat.binding.style))
                        return false;
                }
                // The binding index is compared even when both styles are null.
                if (lineFormat.binding.index != source.lineFormat.binding.index)
                    return false;
            }
            if (lineFormat.layout != null || source.lineFormat.layout != null) {
                if (lineFormat.layout == null || source.lineFormat.layout == null)
                    return false;
                // Layouts must share a kind; their strategies must then both be absent or satisfy
                // sameAs.
                if (lineFormat.layout.getKind() != source.lineFormat.layout.getKind())
                    return false;
                if (lineFormat.layout.strategy != null || source.lineFormat.layout.strategy != null)
                    if (lineFormat.layout.strategy == null
                            || source.lineFormat.layout.strategy == null
                            || !lineFormat.layout.strategy.sameAs(source.lineFormat.layout.strategy))
                        return false;
            }
            if (lineFormat.borders != null || source.lineFormat.borders != null) {
                if (lineFormat.borders == null || source.lineFormat.borders == null)
                    return false;
                if (!lineFormat.borders.matches(source.lineFormat.borders))
                    return false;
            }
            if (lineFormat.index != source.lineFormat.index)
                return false;
        }
        if (textBody != null || source.textBody != null) {
            if (textBody == null
                    || source.textBody == null
                    || textBody.flags != source.textBody.flags)
                return false;
            // Tab stops are compared only by count, so two lists of the same size with different
            // stops still match.
            if (textBody.tabStops != null || source.textBody.tabStops != null) {
                if (textBody.tabStops == null
                        || source.textBody.tabStops == null
                        || textBody.tabStops.size() != source.textBody.tabStops.size())
                    return false;
            }
            if (textBody.alignment != source.textBody.alignment
                    || textBody.indent != source.textBody.indent)
                return false;
            if (textBody.fillProps != null || source.textBody.fillProps != null) {
                if (textBody.fillProps == null || source.textBody.fillProps == null)
                    return false;
                if (!textBody.fillProps.isEqualTo(source.textBody.fillProps))
                    return false;
            }
            if (textBody.lineProps != null || source.textBody.lineProps != null) {
                if (textBody.lineProps == null || source.textBody.lineProps == null)
                    return false;
                if (!textBody.lineProps.isEqualTo(source.textBody.lineProps))
                    return false;
            }
            if (textBody.level != source.textBody.level)
                return false;
            if (textBody.endLine != null || source.textBody.endLine != null) {
                if (textBody.endLine == null || source.textBody.endLine == null)
                    return false;
                if (!textBody.endLine.isSameAs(source.textBody.endLine))
                    return false;
            }
            if (textBody.startLine != null || source.textBody.startLine != null) {
                if (textBody.startLine == null
                        || source.textBody.startLine == null
                        || !textBody.startLine.isSameAs(source.textBody.startLine))
                    return false;
            }
        }
        if (fillFormat != null || source.fillFormat != null) {
            if (fillFormat == null || source.fillFormat == null)
                return false;
            if (fillFormat.formats != null || source.fillFormat.formats != null) {
                if (fillFormat.formats == null
                        || source.fillFormat.formats == null
                        || !fillFormat.formats.equalsContent(source.fillFormat.formats))
                    return false;
            }
            if (fillFormat.fill != null || source.fillFormat.fill != null) {
                // The fill is compared with the given EmptyShape, while the outline check further
                // down passes null.
                if (fillFormat.fill == null
                        || source.fillFormat.fill == null
                        || !fillFormat.fill.sameFormat(source.fillFormat.fill, parent))
                    return false;
            }
            if (fillFormat.border != null || source.fillFormat.border != null) {
                if (fillFormat.border == null
                        || source.fillFormat.border == null
                        || !fillFormat.border.isSameAs(source.fillFormat.border))
                    return false;
            }
            // Children are likewise compared only by size.
            if (fillFormat.children != null || source.fillFormat.children != null) {
                if (fillFormat.children == null
                        || source.fillFormat.children == null
                        || fillFormat.children.size() != source.fillFormat.children.size())
                    return false;
            }
        }
        // Outline and shadow are read through the non-creating getters, so a comparison never
        // builds parts on either element.
        if (getOutline() != null || source.getOutline() != null) {
            if (getOutline() == null || source.getOutline() == null)
                return false;
            if (!getOutline().sameFormat(source.getOutline(), null))
                return false;
        }
        if (getShadow() != null || source.getShadow() != null) {
            if (getShadow() == null || source.getShadow() == null)
                return false;
            if (!getShadow().isSameAs(source.getShadow()))
                return false;
        }
        // Reached only when every present pair has matched.
        return true;
    }

    /**
     * Returns the element's existing outline without creating one. Kinds 8 and 5 return null when
     * the series' chart type passes isSpecialType, and kinds not listed, such as 1, 2, 3, 6 and 7,
     * return null.
     */
    public FillFormat getOutline() {
        switch (type) {
            case 0 -> {
                return ((Chart2) source).coreFormat;
            }
            case 4 -> {
                return ((ElementState) source).lineHelper;
            }
            case 18 -> {
                return ((RenderContext) source).viewport;
            }
            case 8 -> {
                if (isSpecialType(((ChartSeries) source).chartTypeInfo.typeId))
                    return null;
                return ((ChartSeries) source).getDataLabels();
            }
            case 5 -> {
                if (isSpecialType(((CellState2) source).series.chartTypeInfo.typeId))
                    return null;
                return ((CellState2) source).getFillFormat();
            }
            // Kinds 11 and 17 both read the RenderState's paintHelper.
            case 11, 17 -> {
                return ((RenderState) source).paintHelper;
            }
            // For kind 10, source is cast to FillFormat here and to LayoutNode in the shadow
            // getters, so its class must fit both.
            case 10 -> {
                return (FillFormat) source;
            }
            case 9 -> {
                return ((SheetPartsHolder) source).getFillFormat();
            }
        }
        return null;
    }

    /**
     * Like getOutline, but creates the part when it is missing through the owner's own getter.
     * Kind 18 builds a FillFormat from the RenderContext's document in place. Kind 5 returns
     * getOutputA with no isSpecialType test, and kinds 9 and 10 act as in getOutline.
     */
    public FillFormat getOrCreateOutline() {
        switch (type) {
            case 0 -> {
                return ((Chart2) source).getOrCreateCoreFormat();
            }
            case 4 -> {
                return ((ElementState) source).getLineHelper();
            }
            case 18 -> {
                RenderContext context = (RenderContext) source;
                if (context.viewport == null)
                    context.viewport = new FillFormat(context.document, context);
                return context.viewport;
            }
            case 8 -> {
                if (isSpecialType(((ChartSeries) source).chartTypeInfo.typeId))
                    return null;
                return ((ChartSeries) source).prepareDataLabels();
            }
            case 5 -> {
                return ((CellState2) source).getOutputA();
            }
            case 11, 17 -> {
                return ((RenderState) source).getPaintHelper();
            }
            case 10 -> {
                return (FillFormat) source;
            }
            case 9 -> {
                return ((SheetPartsHolder) source).getFillFormat();
            }
        }
        return null;
    }

    /**
     * Maps each kind from 0 to 19 to a ShapeProps held by source without creating one; any other
     * kind gives null. Kinds 6 and 7 return source itself.
     */
    public ShapeProps getShadow() {
        switch (type) {
            case 0 -> {
                return ((Chart2) source).coreShape;
            }
            case 1 -> {
                return ((Chart2) source).floorShape;
            }
            case 2 -> {
                return ((Chart2) source).wallShape;
            }
            case 3 -> {
                return ((ChartLink) source).formatter;
            }
            case 4 -> {
                return ((ElementState) source).fillHelper;
            }
            case 18 -> {
                return ((RenderContext) source).painter;
            }
            // Kind 8 reads getTextProperties, while getOrCreateShadow goes through getErrorFormat.
            case 8 -> {
                return ((ChartSeries) source).getTextProperties();
            }
            case 12 -> {
                return ((ChartTypeInfo) source).columnFormat;
            }
            case 13 -> {
                return ((ChartTypeInfo) source).rowFormat;
            }
            case 14 -> {
                return ((ChartTypeInfo) source).cellFormat;
            }
            case 15 -> {
                return ((ChartTypeInfo) source).chartsFormat;
            }
            case 5 -> {
                return ((CellState2) source).getLinkedInfo();
            }
            case 11, 17 -> {
                return ((RenderState) source).layoutHelper;
            }
            case 10 -> {
                return ((LayoutNode) source).layout;
            }
            case 9 -> {
                return ((SheetPartsHolder) source).shapeProps;
            }
            case 6 -> {
                return (ShapeProps) source;
            }
            case 7 -> {
                return (ShapeProps) source;
            }
            case 16 -> {
                // Kind 16 reads the series' labelsCache, while the creating form goes to its
                // chartTypeInfo's charts format instead.
                return ((ChartSeries) source).labelsCache;
            }
            case 19 -> {
                return ((ChartSeries) source).textFormat;
            }
        }
        return null;
    }

    /**
     * Creating counterpart of getShadow with the same cast for each kind; kinds 8 and 16 reach the
     * part through different members than getShadow reads.
     */
    public ShapeProps getOrCreateShadow() {
        switch (type) {
            case 0 -> {
                return ((Chart2) source).getOrCreateCoreShape();
            }
            case 1 -> {
                return ((Chart2) source).getOrCreateFloorShape();
            }
            case 2 -> {
                return ((Chart2) source).getOrCreateWallShape();
            }
            case 3 -> {
                return ((ChartLink) source).getOrCreateFormatter();
            }
            case 4 -> {
                return ((ElementState) source).getFillHelper();
            }
            case 18 -> {
                return ((RenderContext) source).getPainter();
            }
            case 8 -> {
                return ((ChartSeries) source).getErrorFormat();
            }
            case 12 -> {
                return ((ChartTypeInfo) source).getOrCreateColumnFormat();
            }
            case 13 -> {
                return ((ChartTypeInfo) source).getOrCreateRowFormat();
            }
            case 14 -> {
                return ((ChartTypeInfo) source).getOrCreateCellFormat();
            }
            case 15 -> {
                return ((ChartTypeInfo) source).getOrCreateChartsFormat();
            }
            case 5 -> {
                return ((CellState2) source).getOutputB();
            }
            case 11, 17 -> {
                return ((RenderState) source).getLayoutHelper();
            }
            case 10 -> {
                // Kind 10 cannot create anything: it returns the LayoutNode's layout field as it
                // is, which may be null.
                return ((LayoutNode) source).layout;
            }
            case 9 -> {
                return ((SheetPartsHolder) source).getShapeProps();
            }
            case 6 -> {
                return (ShapeProps) source;
            }
            case 7 -> {
                return (ShapeProps) source;
            }
            case 16 -> {
                return ((ChartSeries) source).chartTypeInfo.getOrCreateChartsFormat();
            }
            case 19 -> {
                return ((ChartSeries) source).getTextFormat();
            }
        }
        return null;
    }

    /**
     * True for bubble types, for codes 57 and 58, and for stock or surface types other than 43. A
     * stock type equal to 43 is special only if it is also a bubble type. The parameter hides the
     * type field.
     */
    public final boolean isSpecialType(int type) {
        boolean isStockOrSurface = ChartSeriesList.isStockType(type)
                || ChartSeriesList.isSurfaceType(type);
        boolean isBubble = ChartSeriesList.isBubbleType(type);
        return isStockOrSurface && type != 43
                || isBubble
                || type == 57
                || type == 58;
    }

    public StyleProperties getOrCreateTextBody() {
        // Created once, then the same object is returned on later calls and is the one copyFrom
        // and isEquivalentTo see.
        if (textBody == null)
            textBody = new StyleProperties(styles, this);
        return textBody;
    }

    public ElementState2 getOrCreateLineFormat() {
        // Created on first request, with this as owner; the constructor defaults use this path
        // too.
        if (lineFormat == null)
            lineFormat = new ElementState2(this);
        return lineFormat;
    }

    /** The border line (getShadow) is shown; an element without a line part shows the automatic one. */
    public boolean isVisible() {
        ShapeProps line = getShadow();
        return line == null || line.isVisible();
    }

    /** The border line's width in points (0 without a line part). */
    public double getWeight() {
        ShapeProps line = getShadow();
        // An element without a line part reports 0.0, although isVisible reports it as shown.
        return line == null ? 0.0 : line.getWidthPoints();
    }

    /** The border line is automatic: no line part, or fill type 0. */
    public boolean isAuto() {
        ShapeProps line = getShadow();
        return line == null || line.getFillType() == 0;
    }

    /** The border line's dash code (key 1 of the line's attributes; 6 when unset). */
    public int getStyle() {
        ShapeProps line = getShadow();
        return line == null ? 6 : line.getShapeType();
    }
}
