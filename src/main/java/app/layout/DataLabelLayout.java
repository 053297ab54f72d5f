/*
 * Builds a chart data label and moves it to its final place on the chart. buildLabel is the hub,
 * and the create* entry points feed it. It picks the label's settings, composes or fills in its
 * text, and lays the text out into a Brush, adding a legend key beside it when asked. It then
 * places the result by chart type. Points travel as packed longs: Float.intBitsToFloat((int) p)
 * gives x and FontUtils.getY(p) gives y. Every move goes through translate or addLabelPoint, which
 * change shape.transform and bounds together so the two stay in step. Pie-style placement reads
 * startAngle and sweepAngle through computeMidAngle, which caches its result in cachedAngle.
 */
package app.layout;

import app.codec2.Item;

import app.codec2.ArcBuilder;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.helpers.Calculations;

public final class DataLabelLayout {
    /**
     * The resolved label settings; buildLabel has also filled in their text or rich-text captions
     * by the time it builds this object.
     */
    public CellFormat label;

    /**
     * Holds the laid-out text, plus the legend key when one is added; its transform collects every
     * placement move.
     */
    public app.codec2.Brush shape;

    /**
     * Current box of the label in the same space as shape; translate and addLabelPoint move it by
     * the same matrix they apply to shape.transform.
     */
    public app.codec2.FloatRect bounds;

    /**
     * Holds series.plot.getType(); placement compares it with 12 to spot pie labels made with zero
     * angles.
     */
    public int chartType;
    public FieldState2 context;

    /**
     * Packed point the placement methods start from: a bar end, a point, or the slice reference
     * point passed by createRotatedLabel.
     */
    public long anchorPoint = 0L;
    /**
     * Second packed point. It is the far end for bar placement, and the mid-angle point for slices
     * built by createRotatedLabel.
     */
    public long secondaryPoint = 0L;
    /**
     * Set from buildLabel's origin argument.
     */
    public long basePoint = 0L;
    /**
     * Rectangle of the element being labelled: a bar, a marker box or a slice ellipse. Pie
     * placement uses its width and height as the ellipse radii.
     */
    public app.codec2.FloatRect targetBounds;
    /**
     * Set when a best-fit pie label's corners do not all lie inside its slice; the label is still
     * placed, at the outer fit point.
     */
    public boolean dropped;
    public double startAngle;
    public double sweepAngle;
    /**
     * NaN means the mid angle is not computed yet. It must be reset to NaN if startAngle,
     * sweepAngle or targetBounds change after the first computeMidAngle call.
     */
    public double cachedAngle = Double.NaN;
    /**
     * Vertical shift that createRotatedLabel applied to slices whose mid angle lies strictly
     * between 0 and 180; rotatePoint removes it again.
     */
    public float rotation;
    public boolean flagged;

    /**
     * basePoint and rotation are not set here; buildLabel assigns them right after construction.
     * The chartType argument receives series.plot.getType() from buildLabel, not the chart type
     * that buildLabel switches on.
     */
    public DataLabelLayout(FieldState2 context, CellFormat label, int chartType, app.codec2.Brush shape, app.codec2.FloatRect bounds, app.codec2.FloatRect targetBounds, long anchorPoint, long secondaryPoint, double startAngle, double sweepAngle) {
        this.label = label;
        this.shape = shape;
        this.bounds = bounds;
        this.context = context;
        this.targetBounds = targetBounds;
        this.anchorPoint = anchorPoint;
        this.secondaryPoint = secondaryPoint;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.chartType = chartType;
    }

    /**
     * The result is passed as the ignore flag to isMissingValue, so points with a #N/A or NaN
     * value still get a label on such charts.
     */
    public static boolean isLabelable(PlotModel node2) {
        return (node2.getChartType() == 10 && !ChartUtil.isStackedChart(node2));
    }

    /**
     * Directions follow computeOffset: 1 left, 2 right, 3 above, 4 below. When the box has a
     * negative extent on the checked axis, these swap left with right and above with below. For
     * example, isHorizontal true, height -20 and pos 3 gives 4. Any other pos, or a non-negative
     * extent, is returned as is.
     */
    public static int flipPosition(app.codec2.FloatRect bounds, boolean isHorizontal, int pos) {
        if (isHorizontal && bounds.height < 0.0F || !isHorizontal && bounds.width < 0.0F)
            switch (pos) {
                case 1:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return 4;
                case 4:
                    return 3;
            }
        return pos;
    }

    /**
     * Index and series swap places on the way through to createSimpleLabel.
     */
    public static DataLabelLayout createLabel(FieldState2 context,  int index, Series series, app.codec2.FloatRect targetBounds, long anchor1, long anchor2, long origin) throws Exception {
        return createSimpleLabel(context, series, index, targetBounds, anchor1, anchor2, origin);
    }

    public static DataLabelLayout createRotatedLabel(FieldState2 context,  int index, Series series, app.codec2.FloatRect bounds, app.codec2.FloatRect targetBounds, float degrees, double startAngle, double sweepAngle) throws Exception {
        // Mid angle of the slice, normalised; for example start 30 and sweep 60 gives 60.
        double angle = app.codec2.MathUtil2.normalizeAngle(startAngle + sweepAngle / 2.0D);
        app.codec2.FloatRect actualBounds2 = bounds;
        // Only slices whose mid angle lies strictly between 0 and 180 get the vertical shift, and
        // only when degrees is not zero; rotatePoint tests the same condition to undo it.
        if (angle > 0.0D && angle < 180.0D && !app.codec2.MathUtil2.isZero(degrees)) {
            app.codec2.Matrix2 m = new app.codec2.Matrix2();
            m.setTranslate(0.0F, degrees);
            actualBounds2 = m.transformRect(bounds);
        }
        // Half the sweep is passed, so the arc's end lies at the slice's mid angle and its start
        // at the slice's start.
        ArcBuilder span = new ArcBuilder(actualBounds2, startAngle, sweepAngle / 2.0D);
        long anchor1 = span.startPoint();
        long anchor2 = span.endPoint();
        // Reference point on the target ellipse at the mid angle; when targetBounds is empty it
        // falls back to the start point of the slice arc.
        long origin = !targetBounds.isEmpty() ? (new ArcBuilder(targetBounds, startAngle, sweepAngle / 2.0D)).endPoint() : anchor1;
        // The argument order matters: origin becomes the label's anchorPoint, the mid-angle point
        // its secondaryPoint, and basePoint is 0. The trimmed slice bounds become targetBounds.
        return buildLabel(context, series, index, ArcPathBuilder.trimArcEnds(actualBounds2, angle), origin, anchor2, 0L, startAngle, sweepAngle, degrees);
    }

    /**
     * The point's text in the series' data-labels cell range: the cache of the datalabelsRange extension that
     * SeriesReader keeps in the series extensions (ExtLstWriter writes it back from there); "" without one.
     */
    private static String rangeText(Series series, int index) {
        StyleSet2 range = series.extensions == null ? null : series.extensions.get("{02D57815-91ED-43cb-92C2-25804820EDAC}");
        // There is no text when the series has no such extension or its metrics have no fallback.
        if (range == null || range.getMetrics().fallback == null) {
            return "";
        }
        // index is the label's columnIndex; a missing entry at that index also yields "".
        NumericValue value = range.getMetrics().get(index);
        return value == null ? "" : value.toText();
    }

    /** True when the label settings hold no value of their own (every key resolves through the parents). */
    private static boolean hasNoOwnValues(DataLabelSettings settings) {
        // Casts the store to LayeredDictionary, so any other store type makes this throw
        // ClassCastException.
        return ((LayeredDictionary) settings.store).size() == 0;
    }

    public static DataLabelLayout createSimpleLabel(FieldState2 context,  Series series, int index, app.codec2.FloatRect targetBounds, long anchor1, long anchor2, long origin) throws Exception {
        // Zero angles and rotation mean rotatePoint never shifts, and computeMidAngle returns
        // startAngle for these labels.
        return buildLabel(context, series, index, targetBounds, anchor1, anchor2, origin, 0.0D, 0.0D, 0.0F);
    }

   /**
    * Returns null when anchor2 lies outside the plot, when no label settings apply, when the value
    * or category counts as missing, or when no content flag or override is set. Otherwise it
    * returns a placed label.
    */
   public static DataLabelLayout buildLabel(
           FieldState2 context,
    Series series,
    int index,
    app.codec2.FloatRect targetBounds,
    long anchor1,
    long anchor2,
    long origin,
    double startAngle,
    double sweepAngle,
    float rotation) throws Exception {
        // Nothing at all is built for points outside the primary layout's bounds.
        if (!context.primary.isInBounds(anchor2))
            return null;
        PlotModel chart = context.secondary;
        CellFormat label = null;
        NumericValue value = series.getValues().get(index);
        boolean keepMissing = isLabelable(chart);
        boolean keepMissingLabel = isLabelable(chart);
        // On type 10 that is not stacked, on bubble charts and on type 2, values that are #N/A or
        // NaN still get labels; a null value never does.
        boolean docLabel = (keepMissing || chart.isBubble() || chart.getChartType() == 2);
        if (!isMissingValue(value, docLabel)) {
            // inValue is the value's position in the series; per-point label lists are looked up
            // by it.
            int inValue = series.indexOfValue(value);
            PointCollection seriesLabels = series.getDataLabels();
            // The group's labels sit in slot 3 of the plot properties (c:dLbls of the chart group).
            PointCollection groupLabels = (PointCollection) chart.properties.get(3);
            // Settings are searched in a fixed order: the series' own label for this point, then
            // the series defaults, then the group's label for this point, then the group defaults.
            // Each default set is used only when it holds no values of its own. If no step
            // matches, label stays null and the method returns null.
            if (FieldOps2.findByIndex(seriesLabels.points, inValue) != null) {
                label = FieldOps2.findByIndex(seriesLabels.points, inValue);
            } else if (hasNoOwnValues(seriesLabels.properties)) {
                label = new CellFormat(seriesLabels.properties, series.plot);
            } else if (groupLabels != null && FieldOps2.findByIndex(groupLabels.points, inValue) != null) {
                label = FieldOps2.findByIndex(groupLabels.points, inValue);
            } else if (groupLabels != null && hasNoOwnValues(groupLabels.properties)) {
                label = new CellFormat(groupLabels.properties, series.plot);
            }
            if (label != null) {
                // columnIndex ends up as value.start. It then indexes categories, bubble sizes and
                // range text below.
                label.columnIndex = inValue;
                label.columnIndex = value.start;
                // A missing category drops the label; keepMissingLabel relaxes the #N/A and NaN
                // test in the same way as for values.
                if (isMissingValue(series.getCategoryLabels().get(label.columnIndex), keepMissingLabel)) {
                    label = null;
                } else if (label.getFormat() == null) {
                    StringBuilder result = new StringBuilder();
                    if ((Boolean)label.props.getProperty(11))
                        label.appendWithPrefix(result, series.getName());
                    if ((Boolean)label.props.getProperty(8))
                        label.appendWithPrefix(result, label.formatCell(series));
                    if ((Boolean)label.props.getProperty(12))
                        label.appendWithPrefix(result, label.resolveText(series));
                    if ((Boolean)label.props.getProperty(7))
                        label.appendWithPrefix(result, label.formatDisplay(series.getBubbleSizes().get(label.columnIndex)));
                    if (label.isFlagged())
                        label.appendWithPrefix(result, label.computeRoundedPercent(series));
                    if (label.isHidden())
                        label.appendWithPrefix(result, rangeText(series, label.columnIndex));
                    label.format = ChartUtil.toKey(result.toString());
                } else {
                    // With rich text, only caption runs whose description matches an ARG_TYPES
                    // entry get current text. A description not in the list gives indexOf -1,
                    // matches no case, and leaves the run unchanged.
                    AxisTitleText text = label.getFormat();
                    if (text != null && text.paragraphList != null)
                        for (Element element : text.paragraphList.getItems()) {
                            for (PropertyHolder child : element.children) {
                                Caption caption = Caption.class.isInstance(child) ? (Caption)child : null;
                                if (caption == null)
                                    continue;
                                switch (CellFormat.ARG_TYPES.indexOf(caption.getDescription())) {
                                    case 0:
                                        caption.text = rangeText(series, label.columnIndex);
                                        continue;
                                    case 1:
                                        caption.text = label.resolveText(series);
                                        continue;
                                    case 2:
                                        caption.text = label.formatCell(series);
                                        continue;
                                    case 3:
                                        caption.text = series.getName();
                                        continue;
                                    case 4:
                                        caption.text = label.computeRoundedPercent(series);
                                        continue;
                                }
                            }
                        }
                }
            }
        }
        // The label survives when it has an override, or when any of properties 7, 8, 13, 9, 11 or
        // 12, isFlagged or isHidden is true. Otherwise the method falls through and returns null.
        if (!(label == null || (label.hasOverride() ? true : !(
                ((Boolean)label.props.getProperty(7)) ? true : (
                        ((Boolean)label.props.getProperty(8)) ? true : (
                                ((Boolean)label.props.getProperty(13)) ? true : (
                                        ((Boolean)label.props.getProperty(9)) ? true : (
                                                label.isFlagged() ? true : (
                                                        ((Boolean)label.props.getProperty(11)) ? true : (
                                                                ((Boolean)label.props.getProperty(12)) ? true : label.isHidden()
                )))))))))) {
            app.codec2.Brush shape = new Brush();
            shape.transform = new app.codec2.Matrix2();
            LayoutContext2 lc = context.primary;
            boolean needsTextRun = label.needsTextRun();
            ShapeProperties2 textProps;
            // A fresh empty ShapeProperties2 is used only when no text run is needed and there is
            // no paragraph list. Every other case takes the layout's default run properties.
            if (!needsTextRun) {
                AxisTitleText text = label.getFormat();
                if (text != null && text.paragraphList != null) {
                    textProps = lc.getDefaultRunProperties();
                } else {
                    textProps = new ShapeProperties2();
                }
            } else {
                textProps = lc.getDefaultRunProperties();
            }
            // Created lazily because both StyledShape and keepInsideBounds read svPart from the same
            // pathState.
            if (lc.pathState.styleMapReader == null)
                lc.pathState.styleMapReader = new StyleMapReader(lc.pathState.context);
            StyledShape blip = new StyledShape(label.getLayout(),
                            label.getValues(),
                            textProps,
                            lc.getDefaultParagraphProperties(),
                            lc.pathState.styleMapReader,
                            Float.intBitsToFloat((int) lc.baseAdvance));
            // Text runs get a copy of the rich text with the paragraph properties merged into each run
            AxisTitleText richText;
            if (needsTextRun && label.getFormat() != null && label.getFormat().paragraphList != null) {
                richText = label.getFormat().copy();
                richText.paragraphList.defaults = new NodeTree();
                for (Element element : richText.paragraphList.getItems()) {
                    // Each run inherits the paragraph's run properties (defRPr), which the
                    // paragraph itself then drops.
                    ShapeProperties2 paragraphRun = element.getParagraphProperties().getRunProperties();
                    element.getParagraphProperties().textContainer = new ShapeProperties2();
                    for (PropertyHolder child : element.children) {
                        child.getProperties().inheritFrom(paragraphRun);
                    }
                }
            } else {
                richText = label.getFormat();
            }
            // The text is laid out into designer.add, and result holds that text's bounds until a
            // legend key is added.
            BoxBuilder designer = BoxBuilder.buildLayout(richText, blip, lc, true);
            shape.add(designer.add);
            app.codec2.BoundsCalculator cu = new app.codec2.BoundsCalculator();
            app.codec2.FloatRect result = cu.computeBounds(designer.add);
            // Property 9 adds a legend key to the left of the text, and result is then recomputed
            // over the whole shape.
            if ((Boolean)label.props.getProperty(9)) {
                PlotModel pieNode = context.secondary;
                LayoutContext2 context2 = context.primary;
                // A per-point format is used only when the chart has exactly one chart group and
                // that group exactly one series.
                ComputedStyles barNode = (pieNode.owner.series.size() == 1 && pieNode.getSeries().size() == 1) ? series.getStyle(index) : series.getStyle();
                float pieDepth = app.codec2.UnplacedHelpers.computeScaledHeight(label.getLayout(), context2);
                double barDepth = label.getLayout().getParagraphStyle().getFontSize().getValue();
                // The legend (c:legend, kept in the chart's title block): its entry for the series, else its own text.
                StyleSnapshot defaultStyle = pieNode.owner.context.layout;
                if (null != defaultStyle) {
                    Shape2 pdfNodeInfo = defaultStyle.getRun(series.index);
                    barDepth = (pdfNodeInfo != null ? pdfNodeInfo.getStyle() : defaultStyle.getExtraStyle()).getParagraphStyle().getFontSize().getValue();
                }

                // Types 7, 8, 9 and 12 pass the point index; every other type passes series.index.
                GridPoint pdfNode = app.layout.codec2.ArrayUtil.createItemByType(pieNode, pieNode.getChartType() != 4 && pieNode.getChartType() != 12 && pieNode.getChartType() != 7 && pieNode.getChartType() != 8 && pieNode.getChartType() != 9 ? series.index : index, barNode, pieDepth, barDepth, context2);
                app.codec2.FloatRect bounds2 = cu.computeBounds(pdfNode.bounds);
                // The text moves right by the key's right edge plus one scaleFactor of gap.
                designer.add.transform.setTranslate(bounds2.right() + context.primary.pathState.scaleFactor, 0.0F);
                shape.add(pdfNode.bounds);
                pdfNode.bounds.transform = new app.codec2.Matrix2();
                // The key moves down by designer.bounds.height minus the key's offsetY plus the
                // text's top. This lines the key up with the text.
                pdfNode.bounds.transform.setTranslate(0.0F, designer.bounds.height - pdfNode.offsetY + result.y);
                Brush shape2 = shape;
                result = cu.computeBounds(shape2);
            }
            int sheetType = series.plot.getType();
            DataLabelLayout dataLabel = new DataLabelLayout(context, label, sheetType, shape, result, targetBounds, anchor1, anchor2, startAngle, sweepAngle);
            dataLabel.basePoint = origin;
            dataLabel.rotation = rotation;
            // Moves the box so its top-left corner sits at 0,0 before placement. For example,
            // result (5, 3, 40, 12) becomes bounds (0, 0, 40, 12), and every later offset is
            // measured from that corner.
            dataLabel.translate(-result.x, -result.y);
            PlotModel layout = context.secondary;
            int chartType = layout.getChartType();
            switch (chartType) {
                case 0:
                case 1:
                    // Types 0 and 1 default to placement 3, centred on the anchor, unless the
                    // label sets its own outline level.
                    dataLabel.applyPlacement(3);
                    break;
                case 9:
                case 12:
                case 7:
                case 8: {
                    boolean isDoughnut = (layout.getChartType() == 9);
                    // When getSeries() is non-null, the label is placed at once: doughnut labels
                    // at the centre point, the others outside the slice. The clamp at the end of
                    // the method then applies.
                    if (dataLabel.label.getSeries() != null) {
                        long pos = isDoughnut ? dataLabel.computeCenterPosition() : dataLabel.computeOuterPosition();
                        dataLabel.addLabelPoint(pos, 0);
                        break;
                    }
                    // Doughnuts always take placement 3. Otherwise 3 means centre, 5 the inside
                    // branch, 7 outside, and any other value best fit.
                    int valuePosition = isDoughnut ? 3 : dataLabel.label.getOutlineLevel();
                    if (valuePosition != 3) {
                        if (valuePosition != 5) {
                            if (valuePosition != 7) {
                                dataLabel.context.secondary.warn(2, "Best Fit position of data labels is not fully supported, labels might be rendered on incorrect positions.");
                                ShapeBounds3 dataLabel2 = new ShapeBounds3(dataLabel);
                                app.codec2.FloatRect arcBounds = dataLabel2.node.targetBounds;
                                double center;
                                // On a slice that is not circular, center stays 0 and the fit uses
                                // the full width. On a circle it is half the angular span of the
                                // label's corners, measured from the slice start and end.
                                if (!app.codec2.MathUtil2.isNearEqual(arcBounds.width, arcBounds.height, 1.0D)) {
                                    center = 0.0D;
                                } else {
                                    // Middle of the angular range covered by the label's corners
                                    long innerPixel = ShapeBounds3.fitLength(dataLabel2.innerBox, dataLabel2.width);
                                    DataLabelLayout node = dataLabel2.node;
                                    app.codec2.FloatRect box = node.computeOffset(innerPixel, 0).transformRect(node.bounds);
                                    double[] cornerAngles = {
                                            ArcPathBuilder.angleBetween(FontUtils.packPoint(box.x, box.y), dataLabel2.node.getCenterPoint()),
                                            ArcPathBuilder.angleBetween(FontUtils.packPoint(box.x, box.bottom()), dataLabel2.node.getCenterPoint()),
                                            ArcPathBuilder.angleBetween(FontUtils.packPoint(box.right(), box.y), dataLabel2.node.getCenterPoint()),
                                            ArcPathBuilder.angleBetween(FontUtils.packPoint(box.right(), box.bottom()), dataLabel2.node.getCenterPoint())};
                                    double minDistance = Double.MAX_VALUE;
                                    double maxDistance = -Double.MAX_VALUE;
                                    for (int corner = 0; corner < 4; corner++) {
                                        minDistance = Math.min(minDistance, ShapeBounds3.angleDelta(dataLabel2.start, cornerAngles[corner]));
                                        maxDistance = Math.max(maxDistance, ShapeBounds3.angleDelta(dataLabel2.end, cornerAngles[corner]));
                                    }
                                    center = (maxDistance + minDistance) / 2.0D;
                                }
                                // Two candidate spots come from the inner and outer boxes at the
                                // width reduced by center. The label is tested at the inner one.
                                long refPixel = ShapeBounds3.fitLength(dataLabel2.innerBox, dataLabel2.width - center);
                                long endPixel = ShapeBounds3.fitLength(dataLabel2.outerBox, dataLabel2.width - center);
                                app.codec2.FloatRect insideBoundsLocation = (dataLabel2.node.computeOffset(refPixel, 0)).transformRect(dataLabel2.node.bounds);
                                long centerPoint = dataLabel2.node.getCenterPoint();
                                double arcStart = dataLabel2.node.startAngle;
                                double arcSweep = dataLabel2.node.sweepAngle;
                                float rx = (dataLabel2.node.targetBounds).width / 2.0F;
                                float ry = (dataLabel2.node.targetBounds).height / 2.0F;
                                long[] corners = FontUtils.cornersOf(insideBoundsLocation);
                                // Every corner of the label must lie inside the slice arc. If they
                                // do, the inner spot is used after rotatePoint. If not, the label
                                // is marked dropped and goes to the outer spot.
                                boolean insideCount = ArcPathBuilder.isPointInArc(corners[0], centerPoint, arcStart, arcSweep, rx, ry, 0.0F, 0.0F) && ArcPathBuilder.isPointInArc(corners[1], centerPoint, arcStart, arcSweep, rx, ry, 0.0F, 0.0F) && ArcPathBuilder.isPointInArc(corners[2], centerPoint, arcStart, arcSweep, rx, ry, 0.0F, 0.0F) && ArcPathBuilder.isPointInArc(corners[3], centerPoint, arcStart, arcSweep, rx, ry, 0.0F, 0.0F);
                                if (!insideCount) {
                                    dataLabel.dropped = true;
                                } else {
                                    endPixel = dataLabel.rotatePoint(refPixel);
                                }
                                dataLabel.addLabelPoint(endPixel, 0);
                            } else {
                                dataLabel.addLabelPoint(dataLabel.computeOuterPosition(), 0);
                            }
                            break;
                        }
                        // Only plot type 12 with zero start and sweep takes this branch, which is
                        // the case for labels made by createSimpleLabel. Its point comes from the
                        // anchor and half the label's height.
                        boolean flipped = (app.codec2.MathUtil2.isZeroDouble(dataLabel.startAngle) && app.codec2.MathUtil2.isZeroDouble(dataLabel.sweepAngle) && dataLabel.chartType == 12);
                        if (flipped) {
                            float tx = Float.intBitsToFloat((int)dataLabel.anchorPoint);
                            float ty = FontUtils.getY(dataLabel.anchorPoint);
                            long pos = Calculations.packRatioLong(dataLabel.bounds.height, 2.0F, ty, tx);
                            dataLabel.addLabelPoint(pos, 0);
                        } else {
                            // The slot is targetBounds shrunk by half the label size on each side,
                            // so a label centred on its ellipse stays within targetBounds. For
                            // example, target (0, 0, 200, 100) with a 40×20 label gives slot (20,
                            // 10, 160, 80).
                            app.codec2.FloatRect slot = new app.codec2.FloatRect((dataLabel.targetBounds).x + (dataLabel.bounds).width / 2.0F, (dataLabel.targetBounds).y + (dataLabel.bounds).height / 2.0F, (dataLabel.targetBounds).width - (dataLabel.bounds).width, (dataLabel.targetBounds).height - (dataLabel.bounds).height);
                            double angle = dataLabel.computeMidAngle();
                            ArcBuilder arc = new ArcBuilder(slot, 0.0D, angle);
                            long pos = arc.endPoint();
                            dataLabel.addLabelPoint(dataLabel.rotatePoint(pos), 0);
                        }
                        break;
                    }
                    // Placement 3 centres the label between the anchor and the secondary point,
                    // after rotatePoint.
                    dataLabel.addLabelPoint(dataLabel.computeCenterPosition(), 0);
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Types 2 to 6 default to placement 8, which applyPlacement maps to the right
                    // of the anchor.
                    dataLabel.applyPlacement(8);
                    break;
                case 10:
                case 11: {
                    int idx;
                    ValueRecord bar = (ValueRecord)layout;
                    // reduce (one cell) makes the value axis vertical, so heights are used;
                    // otherwise widths are. Width code 1 or 2 marks isSingleWidth.
                    boolean reduce = (bar.getCellCount() == 1);
                    boolean isSingleWidth = (bar.getWidthCode() == 1 || bar
                            .getWidthCode() == 2);
                    long pos = 0L;
                    int direction = 0;
                    // A non-null getSeries() forces the default (outside end) case.
                    int valuePosition = dataLabel.label.getSeries() != null ? 7 : dataLabel.label.getOutlineLevel();
                    switch (valuePosition) {
                        case 3:
                            pos = Calculations.packRatioLong(dataLabel.targetBounds.height, 2.0F, (dataLabel.targetBounds).y, (dataLabel.targetBounds).x + (dataLabel.targetBounds).width / 2.0F);
                            break;
                        // Case 4 sits at the anchor end on the value axis and centred across it.
                        // It points above or right, swapped when the bar has a negative extent.
                        case 4:
                            direction = reduce ? 3 : 2;
                            direction = flipPosition(dataLabel.targetBounds, reduce, direction);
                            pos = (reduce ?
                                    FontUtils.packPoint((dataLabel.targetBounds).x + (dataLabel.targetBounds).width / 2.0F, FontUtils.getY(dataLabel.anchorPoint)) :
                                    FontUtils.packPoint(Float.intBitsToFloat((int)dataLabel.anchorPoint), (dataLabel.targetBounds).y + (dataLabel.targetBounds).height / 2.0F));
                            break;
                        // Case 5 sits at the secondary end. It points below or left, swapped the
                        // same way.
                        case 5:
                            direction = reduce ? 4 : 1;
                            direction = flipPosition(dataLabel.targetBounds, reduce, direction);
                            pos = (reduce ?
                                    FontUtils.packPoint((dataLabel.targetBounds).x + (dataLabel.targetBounds).width / 2.0F, FontUtils.getY(dataLabel.secondaryPoint)) :
                                    FontUtils.packPoint(Float.intBitsToFloat((int)dataLabel.secondaryPoint), (dataLabel.targetBounds).y + (dataLabel.targetBounds).height / 2.0F));
                            break;
                        default:
                            // positive is read on the value axis. Outside-end placement at the
                            // secondary point applies unless the bar is single width; even then it
                            // applies when the bar is negative and getSeries() is non-null.
                            // Otherwise the label is centred.
                            boolean positive = reduce ? ((dataLabel.targetBounds).height >= 0.0F) : (
                                    (dataLabel.targetBounds).width >= 0.0F);
                            if (!isSingleWidth || (!positive && dataLabel.label.getSeries() != null)) {
                                pos = (reduce ?
                                        FontUtils.packPoint((dataLabel.targetBounds).x + (dataLabel.targetBounds).width / 2.0F, FontUtils.getY(dataLabel.secondaryPoint)) :
                                        FontUtils.packPoint(Float.intBitsToFloat((int)dataLabel.secondaryPoint), (dataLabel.targetBounds).y + (dataLabel.targetBounds).height / 2.0F));
                                direction = reduce ? 3 : 2;
                                direction = flipPosition(dataLabel.targetBounds, reduce, direction);
                                break;
                            }
                            pos = Calculations.packRatioLong(dataLabel.targetBounds.height, 2.0F, (dataLabel.targetBounds).y, (dataLabel.targetBounds).x + (dataLabel.targetBounds).width / 2.0F);
                            break;
                    }
                    // Labels that would stick out of their bar are moved to its end
                    if (isSingleWidth || dataLabel.label.getOutlineLevel() == 7)
                        idx = 0;
                    else if ((MathUtil2.isZero(dataLabel.targetBounds.height) && reduce) || (MathUtil2.isZero(dataLabel.targetBounds.width) && !reduce)) {
                        idx = 1;
                    } else {
                        // The label is test-placed, and only if it overlaps the bar but is longer
                        // than the overlap along the value axis does it move. For example, a bar
                        // 10 high and a centred label 14 high overlap by 10, so idx becomes 1.
                        app.codec2.FloatRect r2 = (dataLabel.computeOffset(pos, direction)).transformRect(dataLabel.bounds);
                        app.codec2.FloatRect sbo = app.codec2.FloatRect.intersection(dataLabel.targetBounds, r2);
                        if (!sbo.isEmpty() &&
                                (reduce ? (sbo.height < r2.height) : (sbo.width < r2.width))) {
                            idx = 1;
                        } else {
                            idx = 0;
                        }
                    }
                    if (idx != 0)
                        if (reduce) {
                            // The label moves to the bottom edge (reduce) or the x edge. Its
                            // direction flips to below or left when the bar's extent is negative.
                            pos = FontUtils.packPoint(Float.intBitsToFloat((int)pos), dataLabel.targetBounds.bottom());
                            direction = (dataLabel.targetBounds.height < 0.0F) ? 4 : 3;
                        } else {
                            pos = FontUtils.packPoint((dataLabel.targetBounds).x, FontUtils.getY(pos));
                            direction = (dataLabel.targetBounds.width < 0.0F) ? 1 : 2;
                        }
                    dataLabel.addLabelPoint(pos, direction);
                    break;
                }
                case 15: {
                    app.codec2.FloatRect box = dataLabel.targetBounds;
                    long pos;
                    int direction;
                    // Outline levels map to spots on the box: 1 below the bottom centre, 6 left of
                    // the middle, 8 right of the middle, 9 above the top centre. Anything else
                    // centres the label.
                    switch (dataLabel.label.getOutlineLevel()) {
                        case 1:
                            pos = FontUtils.packPoint(box.width / 2.0F + box.x, box.bottom());
                            direction = 4;
                            break;
                        case 6:
                            pos = Calculations.packRatioLong(box.height, 2.0F, box.y, box.x);
                            direction = 1;
                            break;
                        case 8:
                            pos = Calculations.packRatioLong(box.height, 2.0F, box.y, box.right());
                            direction = 2;
                            break;
                        case 9:
                            pos = FontUtils.packPoint(box.width / 2.0F + box.x, box.y);
                            direction = 3;
                            break;
                        default:
                            pos = Calculations.packRatioLong(box.height, 2.0F, box.y, box.width / 2.0F + box.x);
                            direction = 0;
                            break;
                    }
                    dataLabel.addLabelPoint(pos, direction);
                    break;
                }
            }
            // Labels with a non-null getSeries() are kept inside the plot first, then shifted by
            // the moveByAxis offset.
            if (dataLabel.label.getSeries() != null) {
                dataLabel.keepInsideBounds();
                long edge = dataLabel.context.primary.baseAdvance;
                app.codec2.FloatRect offset = ChartUtil.moveByAxis(new app.codec2.FloatRect(0L, edge), dataLabel.label.getSeries(), dataLabel.context.primary);
                dataLabel.translate(offset.x, offset.y);
            }
            return dataLabel;
        }
        return null;
    }

    public static boolean isMissingValue(NumericValue value, boolean ignore) {
        // null is always missing. "#N/A" or NaN counts as missing only when ignore is false; for
        // example, NaN with ignore true keeps its label.
        return value == null || ("#N/A".equals(value.toText()) || Double.isNaN(value.toDouble())) && !ignore;
    }

    public static DataLabelLayout[] createAllLabels(FieldState2 context, Series series, long[] points) throws Exception {
        return createAllLabelsFor(context, series, points, null, null, null);
    }

    public static DataLabelLayout[] createAllLabelsFor(FieldState2 context, Series series, long[] points, long[] secondaryPoints, NumericValue[] values, NumericValue[] labels) throws Exception {
        DataLabelLayout[] result = new DataLabelLayout[points.length];
        // Without secondaryPoints, each label's base point is its own point.
        long[] bases = (secondaryPoints == null) ? points : secondaryPoints;
        for (int i = 0; i < points.length; i++) {
            NumericValue value = (values == null) ? series.getValues().get(i) : values[i];
            NumericValue label = (labels == null) ? series.getCategories().get(i) : labels[i];
            // Points with a null value or category leave a null entry in the result. The index is
            // i for series values, or value.start for values passed in.
            if (value != null && label != null)
                result[i] = createSimpleLabel(context, series, (values == null) ? i : value.start, app.codec2.FloatRect.EMPTY, points[i], points[i], bases[i]);
        }
        return result;
    }

    /**
     * Does nothing when shape is null, and bounds is not moved then either. Otherwise
     * shape.transform and bounds change by the same translation, which keeps them matched.
     */
    public final void translate(float x, float y) {
        app.codec2.Matrix2 newTransform = new app.codec2.Matrix2();
        newTransform.setTranslate(x, y);
        if (this.shape != null) {
            if (this.shape.transform == null)
                this.shape.transform = new app.codec2.Matrix2();
            this.shape.transform.multiply(newTransform);
            this.bounds = newTransform.transformRect(bounds);
        }
    }

    public final long getCenterPoint() {
        return app.codec2.FontUtils.centerOf(this.targetBounds);
    }

    public final void applyPlacement(int type) {
        // Outline level 0 means unset, so the caller's default type is used. 1 puts the label
        // below, 3 centres it, 6 puts it left, 9 above, and every other value to the right.
        int pos = (this.label.getOutlineLevel() != 0) ? this.label.getOutlineLevel() : type;
        switch (pos) {
            case 1:
                addLabelPoint(this.anchorPoint, 4);
                break;
            case 3:
                addLabelPoint(this.anchorPoint, 0);
                break;
            case 6:
                addLabelPoint(this.anchorPoint, 1);
                break;
            case 9:
                addLabelPoint(this.anchorPoint, 3);
                break;
            default:
                addLabelPoint(this.anchorPoint, 2);
                break;
        }
    }

    /**
     * Needs shape.transform to be non-null; buildLabel always sets it before placing.
     */
    public final void addLabelPoint(long pos, int direction) {
        app.codec2.Matrix2 m = computeOffset(pos, direction);
        this.shape.transform.multiply(m);
        this.bounds = m.transformRect(bounds);
    }

    public final app.codec2.Matrix2 computeOffset(long pos, int direction) {
        app.codec2.Matrix2 m = new app.codec2.Matrix2();
        // The first translation goes to the packed point. The direction then picks the second
        // setTranslate: 0 centres the box, 1 puts it left with padding, 2 right with padding, 3
        // above and 4 below. Both sides are vertically or horizontally centred. Other direction
        // values get no second translation.
        m.setTranslate(Float.intBitsToFloat((int)pos), FontUtils.getY(pos));
        switch (direction) {
            case 0:
                m.setTranslate(-this.bounds.width / 2.0F, -this.bounds.height / 2.0F);
                break;
            case 1:
                m.setTranslate(-(this.bounds.width + getPadding()), -this.bounds.height / 2.0F);
                break;
            case 2:
                m.setTranslate(getPadding(), -this.bounds.height / 2.0F);
                break;
            case 3:
                m.setTranslate(-this.bounds.width / 2.0F, -(this.bounds.height + getPadding()));
                break;
            case 4:
                m.setTranslate(-this.bounds.width / 2.0F, getPadding());
                break;
        }
        return m;
    }

    public final long rotatePoint(long pos) {
        double startAngle = this.startAngle;
        double t = app.codec2.MathUtil2.normalizeAngle(startAngle + this.sweepAngle / 2.0D);
        // Applies the same mid-angle test as createRotatedLabel and moves the point up by
        // rotation. For example, rotation 10 with start 30 and sweep 60 gives mid 60, so y is
        // shifted by -10.
        if (t > 0.0D && t < 180.0D && !app.codec2.MathUtil2.isZero(this.rotation)) {
            app.codec2.Matrix2 m = new app.codec2.Matrix2();
            m.setTranslate(0.0F, -this.rotation);
            pos = m.transformPoint(pos);
        }
        return pos;
    }

    public final long computeOuterPosition() {
        float anchorX = (this.targetBounds.x - getPadding());
        float anchorY = (this.targetBounds.y - getPadding());
        // The ellipse is grown by the padding on every side, so the point sits just outside the
        // slice.
        float radX = this.targetBounds.width + getPadding() * 2.0F;
        float radY = this.targetBounds.height + getPadding() * 2.0F;
        app.codec2.FloatRect svgRect = new app.codec2.FloatRect(anchorX, anchorY, radX, radY);
        double midAngle = computeMidAngle();
        long endPoint = (new ArcBuilder(svgRect, 0.0D, midAngle)).endPoint();
        // normAngle picks the quadrant shift. For example, mid 0 gives 90, which shifts x by half
        // the width and y by 0, so a centred label starts at the point. Mid 90 gives 180, which
        // shifts y down by half the height and x by 0.
        double normAngle = app.codec2.MathUtil2.normalizeAngle(computeMidAngle() + 90.0D);
        float offsetX = (normAngle > 0.0D && normAngle < 180.0D) ? (this.bounds.width / 2.0F) : ((normAngle > 180.0D && normAngle < 360.0D) ? (-this.bounds.width / 2.0F) : 0.0F);
        float offsetY = (normAngle >= 0.0D && normAngle < 90.0D) || (normAngle > 270.0D && normAngle <= 360.0D) ? (-this.bounds.height / 2.0F) : ((normAngle > 90.0D && normAngle < 270.0D) ? (this.bounds.height / 2.0F) : 0.0F);
        return Calculations.packLongOffset(endPoint, offsetY, Float.intBitsToFloat((int)endPoint) + offsetX);
    }

    public final long computeCenterPosition() {
        // y is the average of the two points' y values; x comes from
        // Calculations.bitsToFloatScaled over both x values and 2. rotatePoint is applied last.
        float x = (Calculations.bitsToFloatScaled((int)this.secondaryPoint, Float.intBitsToFloat((int)this.anchorPoint), 2.0F));
        float y = ((FontUtils.getY(this.anchorPoint) + FontUtils.getY(this.secondaryPoint)) / 2.0F);
        return rotatePoint(FontUtils.packPoint(x, y));
    }

    public final void keepInsideBounds() throws Exception {
        app.codec2.Matrix2 m = new Matrix2();
        app.codec2.FloatRect insidePlot = this.context.tertiary;
        // The box is moved by the tertiary rectangle's origin before it is compared with the area
        // built from baseAdvance.
        m.setTranslate(insidePlot.x, insidePlot.y);
        app.codec2.FloatRect cropped = m.transformRect(this.bounds);
        if (this.label.getSeries() != null) {
            boolean inside;
            LayoutContext2 ctx = this.context.primary;
            if (ctx.pathState.styleMapReader == null)
                ctx.pathState.styleMapReader = new StyleMapReader(ctx.pathState.context);
            inside = ChartUtil.isInside(BoxBuilder.layoutBox(cropped, ctx, this.label.getValues(), ctx.pathState.styleMapReader, true));
            // Labels with a non-null getSeries() whose laid-out box is not inside are grown by
            // BoxBuilder.expandBounds before clamping.
            if (!inside)
                cropped = BoxBuilder.expandBounds(cropped, this.context.primary);
        }
        app.codec2.FloatRect baseRect = new app.codec2.FloatRect(0L, this.context.primary.baseAdvance);
        float left = cropped.x - baseRect.x;
        float right = cropped.right() - baseRect.right();
        float top = cropped.y - baseRect.y;
        float bottom = cropped.bottom() - baseRect.bottom();
        // All four overshoots are measured once and each applied correction adds up. For example,
        // a box from -5 to 110 against a width of 100 moves +5 and then -10, -5 in net.
        if (left < 0.0F)
            translate(-left, 0.0F);
        if (right > 0.0F)
            translate(-right, 0.0F);
        if (top < 0.0F)
            translate(0.0F, -top);
        if (bottom > 0.0F)
            translate(0.0F, -bottom);
    }

    // For elliptic arcs, the angle at which the accumulated triangle areas reach half of the total
    public final double computeMidAngle() {
        // The result is cached in cachedAngle, so only the first call computes it.
        if (Double.isNaN(this.cachedAngle)) {
            double startAngle = this.startAngle;
            double sweepAngle = this.sweepAngle;
            app.codec2.FloatRect targetBounds = this.targetBounds;
            double midAngle;
            if (app.codec2.MathUtil2.isNearEqual((targetBounds).width, (targetBounds).height, 1.0D)) {
                // Near-circular bounds (width and height within 1) use the plain angular middle.
                midAngle = app.codec2.MathUtil2.normalizeAngle(sweepAngle / 2.0D + startAngle);
            } else {
                double deltaAngle, aChordLength[];
                if (app.codec2.MathUtil2.isZeroDouble(sweepAngle)) {
                    aChordLength = new double[] { 0.0D };
                } else {
                    int steps;
                    // Sweeps of 10 or more use ceil(sweep) steps of 1 degree; smaller sweeps use
                    // 10 steps of a tenth each. For example, a sweep of 5 gives ten 0.5-degree
                    // steps.
                    if (sweepAngle >= 10.0D) {
                        steps = (int)Math.ceil(sweepAngle);
                        deltaAngle = 1.0D;
                    } else {
                        deltaAngle = sweepAngle / 10.0D;
                        steps = 10;
                    }
                    aChordLength = new double[steps];
                    double startCurrentAngle = startAngle;
                    for (int i = 0; i < steps; i++) {
                        ArcBuilder arc2 = new ArcBuilder(targetBounds, startCurrentAngle, deltaAngle);
                        long midPoint = arc2.midPoint();
                        long endPoint = arc2.endPoint();
                        long startPoint = arc2.startPoint();
                        // a, b and c are the side lengths between the step's start, middle and end
                        // points, computed by Calculations.powerSqrtOffset from the coordinate
                        // differences. The next lines give the triangle's area by Heron's formula.
                        double a = Calculations.powerSqrtOffset(
                                FontUtils.getY(endPoint) - FontUtils.getY(midPoint),
                                2.0D,
                                Math.pow(Float.intBitsToFloat((int)endPoint) - Float.intBitsToFloat((int)midPoint), 2.0D));
                        double b = Calculations.powerSqrtOffset(
                                FontUtils.getY(endPoint) - FontUtils.getY(startPoint),
                                2.0D,
                                Math.pow(Float.intBitsToFloat((int)endPoint) - Float.intBitsToFloat((int)startPoint), 2.0D));
                        double c = Calculations.powerSqrtOffset(
                                FontUtils.getY(startPoint) - FontUtils.getY(midPoint),
                                2.0D,
                                Math.pow(Float.intBitsToFloat((int)startPoint) - Float.intBitsToFloat((int)midPoint), 2.0D));
                        double s = (a + b + c) / 2.0D;
                        aChordLength[i] = Math.sqrt(s * (s - a) * (s - b) * (s - c));
                        startCurrentAngle += deltaAngle;
                    }
                }
                double totalLength = 0.0D;
                for (int i = 0; i < aChordLength.length; i++)
                    totalLength += aChordLength[i];
                totalLength /= 2.0D;
                int desiredSegment = 0;
                double cumulativeLength = 0.0D;
                // Stops at the first segment where the running sum reaches half the total. With
                // zero sweep the single 0 entry meets 0 at once, so the angle equals startAngle.
                for (desiredSegment = 0; desiredSegment < aChordLength.length &&
                        !((cumulativeLength += aChordLength[desiredSegment]) >= totalLength); desiredSegment++);
                // The result is the end of the chosen segment. For example, a sweep of 5 reaching
                // half at index 4 gives startAngle + 0.5 × 5 = startAngle + 2.5.
                midAngle = app.codec2.MathUtil2.normalizeAngle(sweepAngle / aChordLength.length * (desiredSegment + 1) + startAngle);
            }
            cachedAngle = midAngle;
        }
        return cachedAngle;
    }

    public final float getPadding() {
        // The gap used by computeOffset and computeOuterPosition; for example, a scaleFactor of 2
        // gives 3.
        return this.context.primary.pathState.scaleFactor * 1.5F;
    }
}
