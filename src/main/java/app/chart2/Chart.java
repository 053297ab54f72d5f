/*
 * Holds the state of one chart shape and draws it: its series, axes, title, plot area and
 * formatting parts. The constructor builds the series collection and axes, forces every series to
 * the requested type and lays out the axes. It then creates the remaining parts, each given this
 * chart as its owner. chartType is recomputed from the series by updateChartType, which getType,
 * isSupportedChartType and the drawing path call before reading it. drawShape pushes a flip and
 * rotation transform, then either hands the chart to ChartLayout4 or lays out and draws series,
 * axes, data table and legend itself. Finally it draws the optional group shape and pops the
 * transform.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.Disposable;
import app.common.LayoutHelper;
import app.text.StringUtils;
import app.registry.ObjectConverter;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.IntRectangle;
import app.drawing3.Font;
import app.graphics.Matrix2;
import app.helpers.Calculations;

public class Chart extends ChartElement2 implements ChartProperties, TextPortionFormat {
    /**
     * A shared zero-length array. Because it has no elements, any number of callers can hold it
     * and none can change what another sees.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * The chart type code, where 73 means series of mixed types. It starts as the constructor
     * argument. updateChartType overwrites it whenever at least one series exists, so once series
     * are present it reflects their types rather than what was requested.
     */
    public int chartType;
    /**
     * Holds the series list in its cellRefs. The constructor, updateChartType and isDataOnlyType
     * iterate that list, and the bar branches of drawShape read the gap width of its first item.
     */
    public ExternalDataSource seriesCollection;
    /**
     * Laid out once by the constructor, after every series carries its final type. getHyperlink2
     * exposes it.
     */
    public final AxisLayout axisLayout;
    /** The same axes as axisLayout, under the names the renderers and series read them by. */
    public final AxisLayout primaryAxes;
    public final AxisLayout axes;
    /**
     * The chart title part. getChartTitle returns it, and getTitleFormat returns its renderer.
     */
    public final ChartElement6 titleArea;
    /**
     * The plot area frame. getSeriesStyle reads its visibility and the colour scheme of its theme,
     * and getShapeFormat exposes it.
     */
    public final ShapeFrameAdapter plotArea;
    /**
     * The three tick-mark states are exposed as getBulletFormat (primary), getFillFormat
     * (secondary) and getFill (tertiary).
     */
    public ListState primaryTickMarks;
    public ListState secondaryTickMarks;
    public ListState tertiaryTickMarks;

    /**
     * Created lazily by getRenderer on first request and then reused on later calls.
     */
    public ParagraphSync dataSource;
    /**
     * When true, drawShape draws the plot area part after the axes. It is read and written through
     * isAllCaps and setAllCaps.
     */
    public boolean showLabels = false;
    /**
     * The group shape stays null until getTabStops creates it. drawShape draws it only when it is
     * non-null, and refreshBounds dereferences it without a check.
     */
    public GroupShape renderer;
    /**
     * Defaults to true. It is written by setStrike and read back by isVisible3.
     */
    public boolean autoLayout = true;
    /**
     * Exposed through isDirty and setDirty. No method in this class reads it.
     */
    public boolean dirty;

    /**
     * When true, drawShape draws the data table at the title's format rectangle. It is read and
     * written through isSubscript and setSubscript.
     */
    public boolean hasLegend = false;
    /**
     * Defaults to 2 and is exposed as getSpacing and setSpacing. drawShape does not read it.
     */
    public int renderScale = 2;
    /**
     * Defaults to 1 and is exposed as getLevel and setIndentLevel.
     */
    public int renderQuality = 1;
    /**
     * Defaults to true and is exposed as isUnderlined and setShadowed, which form one getter and
     * setter pair under unrelated names.
     */
    public boolean autoRecalc = true;
    /**
     * Gates the legend in drawShape. It is exposed as isBold and setBold.
     */
    public boolean visible = true;

    /**
     * Passed as the bounds argument to ColumnLabels.drawForSeries when that legend path is chosen.
     * It is also returned by getBulletList.
     */
    public RectangleBounds commands;
    /**
     * Returned by getParagraphFormat.
     */
    public AxisOptions trendlines;
    /**
     * Returned by getHighlight.
     */
    public ShapeEffect chartDataManager;
    /**
     * Returned by getEffectList.
     */
    public StyleWrapper gridlines;
    /**
     * Its dirty flag and getSchemeIndex decide whether getSeriesStyle takes a colour from the plot
     * area's own scheme.
     */
    public ColorScheme themeManager;
    /**
     * Created last in the constructor. Nothing in this class reads it afterwards.
     */
    public final ChartSeriesStyle hostStyle;
    /** The chartSpace element of the chart part this chart was read from (chart or chartex), written back on save. */
    public odf.elements.ElementBase partElement;
    /** The relationships of that chart part (its embedded workbook, pictures). */
    public app.contenttype.RelationshipCollection partRelationships;

    /**
     * Creates a chart of the given type on the given shape collection. The handle, series
     * collection and axes exist before the type check, so passing 73 throws
     * InvalidOperationException after those are built but before any other part. All final fields
     * are assigned here. Parts created after layoutAxes, such as the title and plot area, are
     * built only once the series types are settled.
     */
    public Chart(ShapeCollection5 shapes, int type) {
        super(shapes, new TextStyle4());
        handle = new LineFormat2(this);
        seriesCollection = new ExternalDataSource(this);
        axisLayout = new AxisLayout(this);
        // primaryAxes and axes refer to the very same AxisLayout object as axisLayout, so anything
        // changed through one name is seen through all three.
        primaryAxes = axisLayout;
        axes = axisLayout;
        // Type 73 is what updateChartType derives when series disagree, so it cannot be requested
        // for the whole chart.
        if (type == 73) {
            throw new InvalidOperationException("It's meaningless to assign ChartType.SeriesOfMixedTypes value to Chart.Type.");
        }
        chartType = type;

        // Every series already in the collection is brought to the new type. If the collection
        // starts empty, the loop does nothing and chartType keeps the argument.
        ElementList4 chartSeries = seriesCollection.cellRefs;
        ObjectIterator<SeriesSettings> it = chartSeries.typedIterator();
        while (it.hasNext()) {
            ChartSeriesImpl serie = (ChartSeriesImpl) it.next();
            if (type == 73) {
                throw new InvalidOperationException("It's meaningless to assign ChartType.SeriesOfMixedTypes value to ChartSeries.Type.");
            }

            // Only series whose type differs are changed. For types 29, 30 and 67, gapWidth is
            // set to 25 before the type is switched, as a new series of those types starts.
            if (serie.type != type) {
                if (type == 29 || type == 30 || type == 67) {
                    serie.gapWidth = 25;
                }

                serie.type = type;

                // The state the type implies is set before the series is regrouped.
                serie.initSeriesKind();
                serie.relocate();
            }
        }
        // The axes are laid out only here, after the loop, so the layout sees each series with its
        // final type and regrouped position.
        axisLayout.layoutAxes();
        titleArea = new ChartElement6(this);
        plotArea = new ShapeFrameAdapter(this);
        primaryTickMarks = new ListState(this);
        secondaryTickMarks = new ListState(this);
        tertiaryTickMarks = new ListState(this);
        commands = new RectangleBounds(this);
        trendlines = new AxisOptions(this);
        chartDataManager = new ShapeEffect(this);
        gridlines = new StyleWrapper(this);
        themeManager = new ColorScheme(this);
        hostStyle = new ChartSeriesStyle(this);
    }

    // A chart whose series all share one type takes that type; series of different types give 73 (mixed types).
    public final void updateChartType() {
        // Collects the distinct series types in first-seen order. For example, series types 51,
        // 51, 51 give the list [51] and chartType becomes 51, while 51 and 3 give two entries and
        // chartType becomes 73.
        int newChartType;
        ElementList4 chartSeries = seriesCollection.cellRefs;
        ResizableArray<Integer> list = new ResizableArray<Integer>();
        ObjectIterator<SeriesSettings> it = chartSeries.typedIterator();
        try {
            while (it.hasNext()) {
                ChartSeriesImpl serie = (ChartSeriesImpl) it.next();
                // The containsItem check keeps duplicates out, so list.count is the number of
                // distinct types rather than the number of series.
                if (!list.containsItem(serie.type)) list.appendItem(serie.type);
            }
        } finally {
            // The iterator is disposed only when it implements Disposable. Because this sits in
            // finally, it also runs if a series cast throws.
            if (ObjectConverter.isInstanceOf(it, Disposable.class)) {
                it.dispose();
            }
        }
        if (list.count == 1) newChartType = list.getAt(0);
        else if (list.count > 1) newChartType = 73;
        else return;

        chartType = newChartType;
    }

    /** updateChartType, under the names the context and layouts call before reading chartType. */
    public final void getNormalizedChartType() {
        updateChartType();
    }

    /**
     * Another name for the same recomputation, which leaves chartType matching the current series.
     */
    public final void ensureUpToDate() {
        updateChartType();
    }

    /**
     * Copies the chart's current frame onto the group shape in renderer. The caller must make sure
     * renderer is non-null: getTabStops creates it before calling, and drawShape calls only inside
     * its null check.
     */
    public final void refreshBounds() {
        // The group takes the chart's position and size, and its rotation (opacity) and flips
        // (hAlign, vAlign).
        FrameBounds tr = getBounds();
        // A missing frame is created once. After that, assign overwrites the same FrameBounds in
        // place on every refresh.
        if (renderer.bounds == null) {
            renderer.bounds = new FrameBounds();
        }
        renderer.bounds.assign(getX(), getY(), getWidth(), getHeight(), tr.opacity, tr.hAlign, tr.vAlign);
    }

    /**
     * Draws the chart onto canvas. A hidden chart or a box with a NaN value or zero size returns
     * before any transform is pushed. Otherwise one transform is pushed and popped around all
     * drawing, including the optional group shape.
     */
    @Override
    public void drawShape(BaseRenderer canvas, Renderer context, NoOpSink sink) {
        // Returning here, before pushTransform, keeps the final popMatrix from running without a
        // matching push.
        if (this.hidden) {
            return;
        }
        // The context is built first, and both layout paths read the series, axes and plot
        // geometry from it.
        ChartContext cht = new ChartContext(this, canvas, context);
        RotatedBox placement = getRotatedBox();
        float top = placement.y;
        float left = placement.x;
        float width = placement.width;
        float height = placement.height;
        // A NaN in any of the four box values aborts drawing, because no transform or layout could
        // be computed from it.
        if (Calculations.isFloatNaN(top) || Calculations.isFloatNaN(left) ||
                Calculations.isFloatNaN(width) || Calculations.isFloatNaN(height))
            return;
        // Can't render a chart with 0 width and 0 height
        if (placement.width == 0 && placement.height == 0)
            return;

        Matrix2 matrix;

        // anchorX equal to 1 mirrors horizontally by scaling x by -1 and translating by twice the
        // centre x, so x maps to 2cx - x and the box stays in place. For example, with a centre x
        // of 100, a point at 40 maps to 160. anchorY does the same vertically.
        matrix = new Matrix2(placement.anchorX == 1 ? -1.0f : 1.0f, 0,
                0, placement.anchorY == 1 ? -1.0f : 1.0f,
                placement.anchorX == 1 ? placement.getCenterX() * 2 : 0,
                placement.anchorY == 1 ? placement.getCenterY() * 2 : 0);
        // A NaN rotation is skipped, which leaves only the flip in the matrix.
        if (!Calculations.isFloatNaN(placement.rotation)) {
            boolean isFlipH = placement.anchorX == 1;
            boolean isFlipV = placement.anchorY == 1;
            // With exactly one flip, the mirrored axes reverse the sense of rotation, so the angle
            // is negated, while two flips cancel out. For example, a rotation of 30 with only a
            // horizontal flip rotates by -30.
            float rotation = isFlipH ^ isFlipV ? -placement.rotation : placement.rotation;
            matrix.rotate(rotation, new FloatPoint(placement.getCenterX(), placement.getCenterY()), 0);
        }
        // Every path from here that finishes normally reaches the popMatrix at the end of this
        // method, which balances this push.
        canvas.pushTransform(matrix, true);
        // Types accepted by isDataOnlyType are laid out and rendered by ChartLayout4, and nothing
        // is drawn when there are no series. The layout steps run as measure, place, arrange; the
        // position is copied from the chart context after arranging and before the last place step.
        if (isSupportedChartType()) {
            if (cht.allItems.count != 0) {
                ChartLayout4 cl = new ChartLayout4(cht);
                Size2F elLayout = new Size2F(cl.width, cl.height);
                cl.measureLegend(elLayout);
                cl.placeLayout(elLayout);
                cl.arrangeLayout(elLayout);
                cl.x = cl.source.getLeft();
                cl.y = cl.source.getTop();
                cl.place(elLayout);
                cl.render();
            }
        } else {
            // For the remaining types the type is refreshed first. Anything
            // ChartTypes.isRenderable rejects throws NotImplementedException instead of drawing.
            this.updateChartType();
            if (!ChartTypes.isRenderable(chartType)) {
                throw new NotImplementedException("Chart type is not supported for rendering");
            }

            // Labels are laid out before the layout pass. completed is cleared here and set back
            // to true only after the legend, so with no series or a zero category count it stays
            // false.
            PieLabelLayout.layoutLabels(cht);
            cht.completed = false;
            cht.renderLayout();
            ResizableArray<SeriesBuilder> allSeries = cht.allItems;
            // maxItemLevel serves as the category count. Series, axes, data table and legend are
            // drawn only when there is at least one series and that count is non-zero.
            if (allSeries.count != 0 && ChartContext.maxItemLevel(allSeries) != 0) {
                Chart owner = cht.chart;
                owner.updateChartType();
                boolean isHorizontal = ChartTypes.isHorizontal(owner.chartType);
                int categoryCount = ChartContext.maxItemLevel(cht.allItems);
                // Both scales come from CellLabels.scaleExtent applied to the plot area geometry
                // held in leftLabels. widthScale uses its offsetX and width. heightScale uses its
                // extent minus height, and its height. Only the area renderer receives widthScale,
                // while the bar, sector, standard, point and curve paths receive heightScale.
                float widthScale = CellLabels.scaleExtent(ObjectConverter.convert(cht.leftLabels.offsetX, 13),
                        ObjectConverter.convert(cht.leftLabels.width, 13), isHorizontal, cht.trailAxis);
                // The value axis origin is the level from which side-by-side bar heights are
                // measured. It is also handed to the sector, area, line, standard, point and curve
                // helpers.
                double origin = cht.trailAxis.origin;
                ShapeLayout area = cht.leftLabels;
                float heightScale = CellLabels.scaleExtent(ObjectConverter.convert(area.extent - area.height, 13),
                        ObjectConverter.convert(cht.leftLabels.height, 13), isHorizontal, cht.trailAxis);
                cht.categoryLayout.update();
                // The category layout is updated and its bounds are taken before
                // LayoutHelper.arrangeAxes runs. The category axis is later drawn with bounds
                // taken at this point.
                IntRectangle bounds = cht.categoryLayout.bounds.copy();
                LayoutHelper.arrangeAxes(isHorizontal, cht);

                // The first series is kept for the legend's drawForSeries path at the end.
                SeriesBuilder item = cht.allItems.getAt(0);
                Chart typeOwner = cht.chart;
                typeOwner.updateChartType();
                // A type with no matching case draws no series in this switch, but still gets its
                // axes, data table and legend below.
                switch (typeOwner.chartType) {
                    case 25:
                        ArrayUtil.renderSectors(heightScale, origin, categoryCount, cht);
                        break;
                    case 27:
                    case 30:
                        MathUtil.renderRadial(cht);
                        break;
                    case 33:
                    case 38:
                    case 41:
                    case 44:
                        CellLabels.renderAreas(widthScale, origin, categoryCount, cht);
                        break;
                    // Side-by-side bars: within each category, every series gets its own slot of
                    // barWidth. A bar's x is its series position times barWidth added to the
                    // category's start.
                    case 3:
                    case 7:
                    case 11:
                    case 15: {
                        ResizableArray<SeriesBuilder> seriesList = cht.allItems;
                        int seriesCount = seriesList.count;
                        ElementRenderer categoryAxis = cht.leadAxis;
                        ElementRenderer valueAxis = cht.trailAxis;
                        // When the category axis format has zOrder 1, categories are placed by
                        // unit position along the axis range, not by index. Each category's entry
                        // from getCategoryIndices is turned into a unit index, and its offset from
                        // min gives its slot.
                        if (categoryAxis.format.zOrder == 1) {
                            ResizableArray<PointLabelEntry> collection = new ResizableArray<PointLabelEntry>();
                            int max = ObjectConverter.convert(categoryAxis.maxValue, 14);
                            int min = ObjectConverter.convert(categoryAxis.minValue, 14);
                            int baseUnit = categoryAxis.format.segmentCount;
                            // One is added so that both ends of the range get a slot. For example,
                            // if unitsBetween returns 6, there are 7 slots and unitWidth is the
                            // plot width divided by 7.
                            int unitCount = MathUtil.unitsBetween(baseUnit, max, min) + 1;
                            ShapeLayout plot = cht.leftLabels;
                            float unitWidth = plot.width / unitCount;
                            float barWidth = plot.getScaledExtent(false, unitCount, seriesCount);
                            float depth = cht.leftLabels.getScaledSize();
                            // The gap width is masked to its low 16 bits and read as a percentage
                            // of barWidth. A gap width of 150 with a barWidth of 20 gives a gap of
                            // 30.
                            float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
                            ResizableArray items = CellLabels.getCategoryIndices(cht.seriesHeaders);
                            int count = items.count;
                            for (int i = 0; i < count; i++) {
                                // A rotation angle above 180 walks the categories, and below the
                                // series, in reverse order, which changes the order in which bars
                                // are painted over one another.
                                int categoryPos = cht.getRotationAngle() > 180 ? count - 1 - i : i;
                                int unit = MathUtil.toUnitIndex(baseUnit, (Integer) items.getAt(categoryPos));
                                float offset = MathUtil.wrapDiff(baseUnit, unit, min) * unitWidth;
                                float start = Calculations.sumQuotientOffsets(gap, 2.0F, cht.leftLabels.offsetX, offset);
                                double shade = 1.0;
                                for (int i1 = 0; i1 < seriesList.count; i1++) {
                                    int seriesPos = cht.getRotationAngle() > 180 ? seriesList.count - 1 - i1 : i1;
                                    SeriesBuilder series = seriesList.getAt(seriesPos);
                                    int seriesIndex = series.getIndex();
                                    float x = seriesPos * barWidth + start;
                                    ResizableArray<TextPortionState> labels = series.dataPoints;
                                    // A smoothed category axis reverses the point lookup, so the
                                    // last data point is drawn in the first category position.
                                    int pointIndex = categoryAxis.format.smoothed ? count - 1 - categoryPos : categoryPos;
                                    TextPortionState label = labels.getAt(pointIndex);
                                    // Null or blank points draw no bar and add no label. Their
                                    // slot is left empty, but the slots of the other series do not
                                    // move.
                                    if (label != null && !label.isBlank()) {
                                        // The height is NumericHelper.difference between the
                                        // origin and the transformed value, taken as a share of
                                        // the value axis span and scaled to plot height. For
                                        // example, a difference of 25 on a 0 to 100 axis with a
                                        // plot height of 200 gives 50.
                                        float barHeight = (float) NumericHelper.difference(origin, valueAxis.transform(label.getNumericOrDefault()))
                                                / (float) (valueAxis.maxValue - valueAxis.minValue) * cht.leftLabels.height;
                                        // A smoothed value axis inverts the direction, so the bar
                                        // extends the opposite way from the origin.
                                        if (valueAxis.format.smoothed) {
                                            barHeight = -barHeight;
                                        }
                                        // The shade travels through a one-element array so that
                                        // drawBar can update it. The new value carries to the next
                                        // series in the same category, and shade resets to 1.0 at
                                        // each new category.
                                        double[] shadeRef = {shade};
                                        ArrayUtil.drawBar(label, x, barWidth, depth, heightScale, barHeight, Double.NaN, shadeRef, cht);
                                        shade = shadeRef[0];
                                        // In this branch a zero-height bar counts as not negative.
                                        // The index-based branch below uses less than or equal to
                                        // zero.
                                        boolean negative = NumericHelper.difference(barHeight, 0.0) < 0.0;
                                        FloatPoint position = ArrayUtil.getLabelPosition(cht, x, barWidth, heightScale, barHeight, negative)
                                                .toFloatPoint();
                                        // Labels are only collected here. drawLabels draws them
                                        // all after every bar, so they appear over the bars.
                                        collection.appendItem(new PointLabelEntry(seriesIndex, pointIndex, position.copy(), negative));
                                    }
                                }
                            }
                            ArrayUtil.drawLabels(collection, cht);
                            break;
                        }
                        // The index-based layout gives each of categoryCount categories a slot of
                        // equal width, in the order of the point index.
                        ResizableArray<PointLabelEntry> collection = new ResizableArray<PointLabelEntry>();
                        ShapeLayout plot = cht.leftLabels;
                        float unitWidth = plot.width / categoryCount;
                        float barWidth = plot.getScaledExtent(false, categoryCount, seriesCount);
                        float depth = cht.leftLabels.getScaledSize();
                        float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
                        for (int i = 0; i < categoryCount; i++) {
                            int categoryPos = cht.getRotationAngle() > 180 ? categoryCount - 1 - i : i;
                            double shade = 1.0;
                            for (int i1 = 0; i1 < seriesList.count; i1++) {
                                int seriesPos = cht.getRotationAngle() > 180 ? seriesList.count - 1 - i1 : i1;
                                SeriesBuilder series = seriesList.getAt(seriesPos);
                                int seriesIndex = series.getIndex();
                                // The x position combines the plot offset, half the gap and the
                                // category and series positions. For example, with unitWidth 50
                                // and barWidth 10, category 2 and series 1 start from an offset of
                                // 100 plus 10.
                                float x = cht.leftLabels.offsetX + Calculations.sumQuotientOffsets(gap, 2.0F, categoryPos * unitWidth, seriesPos * barWidth);
                                ResizableArray<TextPortionState> labels = series.dataPoints;
                                int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - categoryPos : categoryPos;
                                // A series with fewer points than there are categories simply
                                // skips the categories it lacks, instead of indexing past its last
                                // point.
                                if (pointIndex <= series.dataPoints.count - 1) {
                                    TextPortionState label = labels.getAt(pointIndex);
                                    if (label != null && !label.isBlank()) {
                                        float barHeight = (float) NumericHelper.difference(origin, valueAxis.transform(label.getNumericOrDefault()))
                                                / (float) (valueAxis.maxValue - valueAxis.minValue) * cht.leftLabels.height;
                                        if (valueAxis.format.smoothed) {
                                            barHeight = -barHeight;
                                        }
                                        double[] shadeRef = {shade};
                                        ArrayUtil.drawBar(label, x, barWidth, depth, heightScale, barHeight, Double.NaN, shadeRef, cht);
                                        shade = shadeRef[0];
                                        boolean negative = NumericHelper.difference(barHeight, 0.0) <= 0.0;
                                        FloatPoint position = ArrayUtil.getLabelPosition(cht, x, barWidth, heightScale, barHeight, negative)
                                                .toFloatPoint();
                                        collection.appendItem(new PointLabelEntry(seriesIndex, pointIndex, position.copy(), negative));
                                    }
                                }
                            }
                        }
                        ArrayUtil.drawLabels(collection, cht);
                        break;
                    }
                    // Stacked bars: each category gets one bar slot, and every series adds a
                    // segment whose value and running total come from
                    // NumericHelper.computeStackedRange.
                    case 4:
                    case 8:
                    case 12:
                    case 16: {
                        ResizableArray<SeriesBuilder> seriesList = cht.allItems;
                        ElementRenderer categoryAxis = cht.leadAxis;
                        ElementRenderer valueAxis = cht.trailAxis;
                        // Mode 1 bases the stack at the value axis minimum, mode 2 at its maximum,
                        // and any other mode at zero.
                        int baseMode = CellLabels.getStackBase(seriesList);
                        double baseValue = baseMode == 1 ? valueAxis.minValue : baseMode == 2 ? valueAxis.maxValue : 0.0;
                        float bottom;
                        double distance;
                        float range;
                        if (valueAxis.format.smoothed) {
                            bottom = cht.leftLabels.extent;
                            distance = valueAxis.maxValue - baseValue;
                            range = (float) (valueAxis.maxValue - valueAxis.minValue);
                        } else {
                            bottom = cht.leftLabels.extent;
                            distance = valueAxis.minValue - baseValue;
                            range = (float) (valueAxis.maxValue - valueAxis.minValue);
                        }
                        // The baseline lies below the plot's top by the base's share of the axis
                        // span. For example, on an axis from -50 to 150 that is not smoothed, with
                        // base 0 and height 400, the distance is -50 and the range 200, so the
                        // baseline is extent minus 100.
                        float baseline = bottom - (float) Calculations.absDouble(distance / range) * cht.leftLabels.height;
                        if (categoryAxis.format.zOrder == 1) {
                            ResizableArray<PointLabelEntry> collection = new ResizableArray<PointLabelEntry>();
                            int max = ObjectConverter.convert(categoryAxis.maxValue, 14);
                            int min = ObjectConverter.convert(categoryAxis.minValue, 14);
                            int baseUnit = categoryAxis.format.segmentCount;
                            int unitCount = MathUtil.unitsBetween(baseUnit, max, min) + 1;
                            ShapeLayout plot = cht.leftLabels;
                            float unitWidth = plot.width / unitCount;
                            // Stacked segments share one bar, so the extent is computed for a
                            // single series.
                            float barWidth = plot.getScaledExtent(false, unitCount, 1);
                            float depth = cht.leftLabels.getScaledSize();
                            float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
                            ResizableArray items = CellLabels.getCategoryIndices(cht.seriesHeaders);
                            int count = items.count;
                            for (int i = 0; i < count; i++) {
                                int categoryPos = cht.getRotationAngle() > 180 ? count - 1 - i : i;
                                int unit = MathUtil.toUnitIndex(baseUnit, (Integer) items.getAt(categoryPos));
                                float offset = MathUtil.wrapDiff(baseUnit, unit, min) * unitWidth;
                                float x = Calculations.sumQuotientOffsets(gap, 2.0F, cht.leftLabels.offsetX, offset);
                                // Segments are gathered per category and ordered by insertSorted.
                                // They are then drawn in that order with a shade that starts at
                                // 1.0 for each category.
                                ResizableArray<LabelPoint> stack = new ResizableArray<LabelPoint>();
                                for (int i1 = 0; i1 < seriesList.count; i1++) {
                                    SeriesBuilder series = seriesList.getAt(i1);
                                    int seriesIndex = series.getIndex();
                                    ResizableArray<TextPortionState> labels = series.dataPoints;
                                    int pointIndex = categoryAxis.format.smoothed ? count - 1 - categoryPos : categoryPos;
                                    TextPortionState label = labels.getAt(pointIndex);
                                    if (label != null && !label.isBlank()) {
                                        // lower and upper act as in-out values. lower starts as
                                        // the point's value and upper as 0, and
                                        // computeStackedRange replaces them with the segment value
                                        // and running total. A segment it reports as out of range
                                        // gets neither a bar nor a label.
                                        double[] lower = {label.getNumericOrDefault()};
                                        double[] upper = {0.0};
                                        boolean inRange = NumericHelper.computeStackedRange(lower, upper, seriesList, i1, pointIndex,
                                                valueAxis.maxValue, valueAxis.minValue);
                                        double value = lower[0];
                                        double total = upper[0];
                                        if (inRange) {
                                            float axisRange = (float) (valueAxis.maxValue - valueAxis.minValue);
                                            float plotHeight = cht.leftLabels.height;
                                            float barHeight = (float) value / axisRange * plotHeight;
                                            // offsetY is the scaled total minus the segment's own
                                            // height, which places the segment's far end. For
                                            // example, with total 60, value 20, an axis range of
                                            // 100 and a height of 200, barHeight is 40 and offsetY
                                            // is 80.
                                            float offsetY = (float) total / axisRange * plotHeight - barHeight;
                                            float barY;
                                            if (valueAxis.format.smoothed) {
                                                // On a smoothed axis the segment starts below the
                                                // baseline with a positive height. Otherwise it
                                                // starts above the baseline and its height is
                                                // negated, so it extends back toward the baseline.
                                                barY = offsetY + baseline;
                                            } else {
                                                barY = baseline - offsetY;
                                                barHeight = -barHeight;
                                            }
                                            ArrayUtil.insertSorted(value, new LabelPoint(label, x, barY, barHeight, total), stack, valueAxis);
                                            FloatPoint position = ArrayUtil.getStackedLabelPosition(cht, x, barWidth, depth, barY, barHeight)
                                                    .toFloatPoint();
                                            collection.appendItem(new PointLabelEntry(seriesIndex, pointIndex, position.copy()));
                                        }
                                    }
                                }
                                double shade = 1.0;
                                for (int i1 = 0; i1 < stack.count; i1++) {
                                    LabelPoint entry = stack.getAt(i1);
                                    double[] shadeRef = {shade};
                                    ArrayUtil.drawBar(entry.label, entry.x, barWidth, depth, entry.y, entry.height, entry.value, shadeRef, cht);
                                    shade = shadeRef[0];
                                }
                                // The stack and the label list are emptied after each category.
                                // Because of this, the labels of every category are drawn before
                                // the bars of the next category.
                                stack.clear();
                                ArrayUtil.drawLabels(collection, cht);
                                collection.clear();
                            }
                            break;
                        }
                        ResizableArray<PointLabelEntry> collection = new ResizableArray<PointLabelEntry>();
                        ShapeLayout plot = cht.leftLabels;
                        float unitWidth = plot.width / categoryCount;
                        float barWidth = plot.getScaledExtent(false, categoryCount, 1);
                        float depth = cht.leftLabels.getScaledSize();
                        float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
                        for (int i = 0; i < categoryCount; i++) {
                            int categoryPos = cht.getRotationAngle() > 180 ? categoryCount - 1 - i : i;
                            // Half the gap pads the left of each category slot. For example, with
                            // a gap of 30, unitWidth 50 and offsetX 10, category 2 starts at 15 +
                            // 110 = 125.
                            float x = gap / 2.0F + (categoryPos * unitWidth + cht.leftLabels.offsetX);
                            ResizableArray<LabelPoint> stack = new ResizableArray<LabelPoint>();
                            for (int i1 = 0; i1 < seriesList.count; i1++) {
                                SeriesBuilder series = seriesList.getAt(i1);
                                int seriesIndex = series.getIndex();
                                ResizableArray<TextPortionState> labels = series.dataPoints;
                                int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - categoryPos : categoryPos;
                                TextPortionState label = labels.getAt(pointIndex);
                                if (label != null && !label.isBlank()) {
                                    double[] lower = {label.getNumericOrDefault()};
                                    double[] upper = {0.0};
                                    boolean inRange = NumericHelper.computeStackedRange(lower, upper, seriesList, i1, pointIndex,
                                            valueAxis.maxValue, valueAxis.minValue);
                                    double value = lower[0];
                                    double total = upper[0];
                                    if (inRange) {
                                        // With the base at the axis minimum or maximum, only the
                                        // first series has baseValue taken off its value. The
                                        // total is measured from baseValue as well. For example,
                                        // with a base of 10 and a first value of 30, the segment
                                        // spans 20.
                                        if (baseMode == 1 && i1 == 0 || baseMode == 2 && i1 == 0) {
                                            value -= baseValue;
                                        }
                                        float axisRange = (float) (valueAxis.maxValue - valueAxis.minValue);
                                        float plotHeight = cht.leftLabels.height;
                                        float barHeight = (float) value / axisRange * plotHeight;
                                        float offsetY = (float) (total - baseValue) / axisRange * plotHeight - barHeight;
                                        float barY;
                                        if (valueAxis.format.smoothed) {
                                            barY = offsetY + baseline;
                                        } else {
                                            barHeight = -barHeight;
                                            barY = baseline - offsetY;
                                        }
                                        ArrayUtil.insertSorted(value, new LabelPoint(label, x, barY, barHeight, total), stack, valueAxis);
                                        FloatPoint position = ArrayUtil.getStackedLabelPosition(cht, x, barWidth, depth, barY, barHeight)
                                                .toFloatPoint();
                                        collection.appendItem(new PointLabelEntry(seriesIndex, pointIndex, position.copy()));
                                    }
                                }
                            }
                            double shade = 1.0;
                            for (int i1 = 0; i1 < stack.count; i1++) {
                                LabelPoint entry = stack.getAt(i1);
                                double[] shadeRef = {shade};
                                ArrayUtil.drawBar(entry.label, entry.x, barWidth, depth, entry.y, entry.height, entry.value, shadeRef, cht);
                                shade = shadeRef[0];
                            }
                            stack.clear();
                            ArrayUtil.drawLabels(collection, cht);
                            collection.clear();
                        }
                        break;
                    }
                    // Percent-stacked bars: each segment is drawn as its share of the category's
                    // sum across all series, scaled by 100 onto the value axis.
                    case 5:
                    case 9:
                    case 13:
                    case 17: {
                        ResizableArray<SeriesBuilder> seriesList = cht.allItems;
                        ElementRenderer categoryAxis = cht.leadAxis;
                        ElementRenderer valueAxis = cht.trailAxis;
                        double start;
                        float bottom;
                        double span;
                        if (valueAxis.format.smoothed) {
                            bottom = cht.leftLabels.extent;
                            start = valueAxis.maxValue;
                            span = start - valueAxis.minValue;
                        } else {
                            bottom = cht.leftLabels.extent;
                            start = valueAxis.minValue;
                            span = valueAxis.maxValue - start;
                        }
                        // The baseline is placed by the axis start's share of its span. On an axis
                        // from 0 to 100 that is not smoothed, start is 0, so the baseline equals
                        // the bottom.
                        float baseline = bottom - (float) Calculations.absDouble(start / (float) span) * cht.leftLabels.height;
                        if (categoryAxis.format.zOrder == 1) {
                            ResizableArray<PointLabelEntry> collection = new ResizableArray<PointLabelEntry>();
                            int max = ObjectConverter.convert(categoryAxis.maxValue, 14);
                            int min = ObjectConverter.convert(categoryAxis.minValue, 14);
                            int baseUnit = categoryAxis.format.segmentCount;
                            int unitCount = MathUtil.unitsBetween(baseUnit, max, min) + 1;
                            ShapeLayout plot = cht.leftLabels;
                            float unitWidth = plot.width / unitCount;
                            float barWidth = plot.getScaledExtent(false, unitCount, 1);
                            float depth = cht.leftLabels.getScaledSize();
                            float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
                            ResizableArray items = CellLabels.getCategoryIndices(cht.seriesHeaders);
                            int count = items.count;
                            for (int i = 0; i < count; i++) {
                                int categoryPos = cht.getRotationAngle() > 180 ? count - 1 - i : i;
                                int unit = MathUtil.toUnitIndex(baseUnit, (Integer) items.getAt(categoryPos));
                                float offset = MathUtil.wrapDiff(baseUnit, unit, min) * unitWidth;
                                float x = Calculations.sumQuotientOffsets(gap, 2.0F, cht.leftLabels.offsetX, offset);
                                ResizableArray<LabelPoint> stack = new ResizableArray<LabelPoint>();
                                for (int i1 = 0; i1 < seriesList.count; i1++) {
                                    SeriesBuilder series = seriesList.getAt(i1);
                                    int seriesIndex = series.getIndex();
                                    ResizableArray<TextPortionState> labels = series.dataPoints;
                                    int pointIndex = categoryAxis.format.smoothed ? count - 1 - categoryPos : categoryPos;
                                    TextPortionState label = labels.getAt(pointIndex);
                                    if (label != null && !label.isBlank()) {
                                        double sum = NumericHelper.sumAt(seriesList, pointIndex);
                                        // A category whose points sum to zero draws nothing.
                                        // Skipping it keeps the percentage from dividing by zero.
                                        if (sum != 0.0) {
                                            double pointValue = label.getNumericOrDefault();
                                            double[] lower = {pointValue};
                                            double[] upper = {pointValue};
                                            boolean inRange = NumericHelper.computePercentRange(lower, upper, seriesList, i1, pointIndex,
                                                    sum, valueAxis);
                                            double value = lower[0];
                                            double total = upper[0];
                                            if (inRange) {
                                                float sumValue = (float) sum;
                                                float axisRange = (float) (valueAxis.maxValue - valueAxis.minValue);
                                                float plotHeight = cht.leftLabels.height;
                                                // The value is turned into a percentage of the sum
                                                // and then into plot units. For example, a value of
                                                // 30 with a sum of 120 is 25 percent, and on a 0 to
                                                // 100 axis with a plot height of 200 the segment is
                                                // 50 high.
                                                float barHeight = (float) value * 100.0F / sumValue / axisRange * plotHeight;
                                                float offsetY = (float) total * 100.0F / sumValue / axisRange * plotHeight - barHeight;
                                                float barY;
                                                if (valueAxis.format.smoothed) {
                                                    barY = offsetY + baseline;
                                                } else {
                                                    barHeight = -barHeight;
                                                    barY = baseline - offsetY;
                                                }
                                                ArrayUtil.insertSorted(value, new LabelPoint(label, x, barY, barHeight, total), stack, valueAxis);
                                                FloatPoint position = ArrayUtil.getStackedLabelPosition(cht, x, barWidth, depth, barY, barHeight)
                                                        .toFloatPoint();
                                                collection.appendItem(new PointLabelEntry(seriesIndex, pointIndex, position.copy()));
                                            }
                                        }
                                    }
                                }
                                double shade = 1.0;
                                for (int i1 = 0; i1 < stack.count; i1++) {
                                    LabelPoint entry = stack.getAt(i1);
                                    double[] shadeRef = {shade};
                                    ArrayUtil.drawBar(entry.label, entry.x, barWidth, depth, entry.y, entry.height, entry.value, shadeRef, cht);
                                    shade = shadeRef[0];
                                }
                                stack.clear();
                                ArrayUtil.drawLabels(collection, cht);
                                collection.clear();
                            }
                            break;
                        }
                        ResizableArray<PointLabelEntry> collection = new ResizableArray<PointLabelEntry>();
                        ShapeLayout plot = cht.leftLabels;
                        float unitWidth = plot.width / categoryCount;
                        float barWidth = plot.getScaledExtent(false, categoryCount, 1);
                        float depth = cht.leftLabels.getScaledSize();
                        float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
                        for (int i = 0; i < categoryCount; i++) {
                            int categoryPos = cht.getRotationAngle() > 180 ? categoryCount - 1 - i : i;
                            float x = gap / 2.0F + (categoryPos * unitWidth + cht.leftLabels.offsetX);
                            ResizableArray<LabelPoint> stack = new ResizableArray<LabelPoint>();
                            for (int i1 = 0; i1 < seriesList.count; i1++) {
                                SeriesBuilder series = seriesList.getAt(i1);
                                int seriesIndex = series.getIndex();
                                ResizableArray<TextPortionState> labels = series.dataPoints;
                                int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - categoryPos : categoryPos;
                                TextPortionState label = labels.getAt(pointIndex);
                                if (label != null && !label.isBlank()) {
                                    // The sum across all series at this point index is the
                                    // denominator for every segment in the category.
                                    double sum = NumericHelper.sumAt(seriesList, pointIndex);
                                    if (sum != 0.0) {
                                        double pointValue = label.getNumericOrDefault();
                                        double[] lower = {pointValue};
                                        double[] upper = {pointValue};
                                        boolean inRange = NumericHelper.computePercentRange(lower, upper, seriesList, i1, pointIndex,
                                                sum, valueAxis);
                                        double value = lower[0];
                                        double total = upper[0];
                                        if (inRange) {
                                            float sumValue = (float) sum;
                                            float axisRange = (float) (valueAxis.maxValue - valueAxis.minValue);
                                            float plotHeight = cht.leftLabels.height;
                                            float barHeight = (float) value * 100.0F / sumValue / axisRange * plotHeight;
                                            float offsetY = (float) total * 100.0F / sumValue / axisRange * plotHeight - barHeight;
                                            float barY;
                                            if (valueAxis.format.smoothed) {
                                                barY = offsetY + baseline;
                                            } else {
                                                barY = baseline - offsetY;
                                                barHeight = -barHeight;
                                            }
                                            ArrayUtil.insertSorted(value, new LabelPoint(label, x, barY, barHeight, total), stack, valueAxis);
                                            FloatPoint position = ArrayUtil.getStackedLabelPosition(cht, x, barWidth, depth, barY, barHeight)
                                                    .toFloatPoint();
                                            collection.appendItem(new PointLabelEntry(seriesIndex, pointIndex, position.copy()));
                                        }
                                    }
                                }
                            }
                            double shade = 1.0;
                            for (int i1 = 0; i1 < stack.count; i1++) {
                                LabelPoint entry = stack.getAt(i1);
                                double[] shadeRef = {shade};
                                ArrayUtil.drawBar(entry.label, entry.x, barWidth, depth, entry.y, entry.height, entry.value, shadeRef, cht);
                                shade = shadeRef[0];
                            }
                            stack.clear();
                            ArrayUtil.drawLabels(collection, cht);
                            collection.clear();
                        }
                        break;
                    }
                    // The remaining cases hand the whole series set to helpers, together with the
                    // origin and category count and, where used, heightScale. The two curve cases
                    // differ only in their boolean argument.
                    case 6:
                    case 10:
                    case 14:
                    case 18:
                        ArrayUtil.renderStandard(heightScale, origin, categoryCount, cht);
                        break;
                    case 36:
                    case 39:
                    case 42:
                    case 45:
                        CellLabels.renderLines(origin, categoryCount, cht);
                        break;
                    case 37:
                    case 40:
                    case 43:
                    case 46:
                        CellLabels.renderStackedLines(origin, categoryCount, cht);
                        break;
                    case 50:
                        ArrayUtil.renderPoints(heightScale, origin, categoryCount, cht);
                        break;
                    case 51:
                        ArrayUtil.renderCurves(heightScale, origin, categoryCount, false, cht);
                        break;
                    case 52:
                        ArrayUtil.renderCurves(heightScale, origin, categoryCount, true, cht);
                        break;
                }
                // Axes, the chart title, the data table and the legend are drawn after the series, in
                // that order, so each one appears over what came before.
                ElementRenderer valueAxis = cht.trailAxis;
                ThreeDFormat2 ld = valueAxis.format;
                // The value axis is drawn only when its format exists and is visible. A horizontal
                // chart uses the horizontal variant, which needs no context.
                if (ld != null && ld.visible) {
                    if (isHorizontal) {
                        MathUtils.drawHorizontalValueAxis(valueAxis);
                    } else {
                        MathUtils.drawValueAxis(valueAxis, cht);
                    }
                }
                ThreeDFormat2 ld2 = cht.leadAxis.format;
                if (ld2 != null && ld2.visible) {
                    // The category axis is drawn within the bounds taken before arrangeAxes, using
                    // its own copy so the drawing cannot change the original.
                    IntRectangle axisBounds = bounds.copy();
                    if (isHorizontal) {
                        MathUtils.drawHorizontalCategoryAxis(categoryCount, axisBounds, cht.leadAxis, cht);
                    } else {
                        MathUtils.drawCategoryAxis(categoryCount, axisBounds, isHorizontal, cht.leadAxis, cht);
                    }
                }
                ElementRenderer seriesAxis = cht.dataAxis;
                ThreeDFormat2 ld3 = seriesAxis.format;
                if (ld3 != null && ld3.visible) {
                    MathUtils.drawSeriesAxis(seriesAxis, cht);
                }
                // After all three axes, each axis's shadow is drawn when its format has both
                // hidden and visible set.
                ThreeDFormat2 ld4 = cht.trailAxis.format;
                if (ld4 != null && ld4.hidden
                        && ld4.visible)
                    cht.trailAxis.shadow.draw(cht);
                ThreeDFormat2 ld5 = cht.leadAxis.format;
                if (ld5 != null && ld5.hidden
                        && ld5.visible)
                    cht.leadAxis.shadow.draw(cht);
                ThreeDFormat2 ld6 = cht.dataAxis.format;
                if (ld6 != null && ld6.hidden
                        && ld6.visible)
                    cht.dataAxis.shadow.draw(cht);
                // The plot area part is drawn only when showLabels is set.
                if (cht.chart.showLabels) {
                    cht.plotArea.draw(cht);
                }
                // The data table is placed at the x, y and width of the title's format rectangle
                // and appears only when hasLegend is set.
                if (cht.chart.hasLegend) {
                    IntRectangle tableBounds = cht.title.format;
                    CellLabels.drawDataTable(tableBounds.x, tableBounds.y, tableBounds.width, isHorizontal, cht);
                }
                // The legend is drawn only for a visible chart. Types 30 and 27, and a first
                // series where ColumnLabels.isEnabled holds, go through drawForSeries with the first
                // series and the command bounds. All others go through ColumnLabels.draw.
                Chart tableOwner = cht.chart;
                if (tableOwner.visible) {
                    tableOwner.updateChartType();
                    if (tableOwner.chartType != 30) {
                        Chart typeSource = cht.chart;
                        typeSource.updateChartType();
                        if (typeSource.chartType != 27 && !ColumnLabels.isEnabled(cht.getLayoutOptions())) {
                            ColumnLabels.draw(isHorizontal, cht);
                        } else {
                            RectangleBounds ah1 = cht.chart.commands;
                            ColumnLabels.drawForSeries(item, cht, ah1);
                        }
                    } else {
                        RectangleBounds ah1 = cht.chart.commands;
                        ColumnLabels.drawForSeries(item, cht, ah1);
                    }
                }
                // completed is reached only after series, axes, table and legend have all been
                // handled.
                cht.completed = true;
            }
        }
        // The group shape is drawn with the chart's own placed box set directly as the target's
        // bounds. The previous bounds are saved first into bnd.
        if (renderer != null) {
            // The group's frame is refreshed first, so the group shape draws at the chart's
            // current position, size, rotation and flips.
            refreshBounds();
            RectangleF bnd = new RectangleF();
            BaseRenderer target = canvas;
            RectangleF transform = getRotatedBounds().copy();
            ShapeCanvas wrapper;
            // A ShapeCanvas wrapper is unwrapped so the group draws on the inner target. Afterwards,
            // the clip is copied back onto the wrapper instead of restoring the saved transform.
            if (ObjectConverter.is(target, ShapeCanvas.class)) {
                wrapper = (ShapeCanvas) target;
                target = wrapper.unwrap();
            } else {
                wrapper = null;
            }
            // The target's current bounds are saved into bnd before they are replaced, so they can
            // be restored once the group is drawn.
            target.getBounds().copyTo(bnd);
            target.setBounds(transform.copy());
            renderer.drawShape(target, context, sink);
            if (wrapper != null) {
                wrapper.clip.setFrom(ObjectConverter.castOrNull(target, ShapeCanvas.class).clip);
            } else {
                target.setBounds(bnd.copy());
            }
        }

        // This pops the flip and rotation matrix pushed before drawing, for both the layout path
        // and the direct path.
        canvas.popMatrix();
    }

    /**
     * Casts shapeIdHolder to TextStyle4. getShapeIdHolder and getTextFormatting both return this
     * same object.
     */
    public final TextStyle4 getOptions() {
        return (TextStyle4) shapeIdHolder;
    }

    /**
     * Reports hasLegend, the flag that makes drawShape draw the data table.
     */
    @Override
    public final boolean isSubscript() {
        return this.hasLegend;
    }

    /**
     * Sets hasLegend, which switches the data table on or off for the next draw.
     */
    @Override
    public final void setSubscript(boolean subscript) {
        this.hasLegend = subscript;
    }

    /**
     * Reports renderScale, which defaults to 2.
     */
    @Override
    public final int getSpacing() {
        return renderScale;
    }

    /**
     * Stores any int into renderScale without checking its range.
     */
    @Override
    public final void setSpacing(int spacing) {
        this.renderScale = spacing;
    }

    /**
     * Reports renderQuality, which defaults to 1.
     */
    @Override
    public final int getLevel() {
        return this.renderQuality;
    }

    /**
     * Stores any int into renderQuality without checking its range.
     */
    @Override
    public final void setIndentLevel(int level) {
        this.renderQuality = level;
    }

    /**
     * Reports visible, which gates legend drawing in drawShape.
     */
    @Override
    public final boolean isBold() {
        return this.visible;
    }

    /**
     * Sets visible. When it is false, drawShape skips the legend but still draws series and axes.
     */
    @Override
    public final void setBold(boolean b) {
        this.visible = b;
    }

    /**
     * Reports autoRecalc, the field that setShadowed writes.
     */
    @Override
    public final boolean isUnderlined() {
        return this.autoRecalc;
    }

    /**
     * Writes autoRecalc, the same field that isUnderlined reads.
     */
    @Override
    public final void setShadowed(boolean shadowed) {
        this.autoRecalc = shadowed;
    }

    /**
     * Writes autoLayout, the same field that isVisible3 reads back.
     */
    @Override
    public final void setStrike(boolean strike) {
        this.autoLayout = strike;
    }

    /**
     * Creates the ParagraphSync on first call and keeps it in dataSource, so every later call
     * returns the same instance.
     */
    @Override
    public final ParagraphSync getRenderer() {
        if (dataSource == null)
            dataSource = new ParagraphSync(this);
        return dataSource;
    }

    /**
     * Reports showLabels, the flag that makes drawShape draw the plot area part.
     */
    @Override
    public final boolean isAllCaps() {
        return this.showLabels;
    }

    /**
     * Sets showLabels, which switches drawing of the plot area part on or off.
     */
    @Override
    public final void setAllCaps(boolean b) {
        this.showLabels = b;
    }

    /**
     * Returns the AxisOptions part held in trendlines.
     */
    @Override
    public final AxisOptions getParagraphFormat() {
        return this.trendlines;
    }

    /** The chart title element (titleArea). */
    public final ChartElement6 getChartTitle() {
        return this.titleArea;
    }

    /**
     * Returns the series collection, typed here as TaggedMarker2.
     */
    @Override
    public final TaggedMarker2 getPortionFormat() {
        return this.seriesCollection;
    }

    /**
     * Returns the plot area frame that getSeriesStyle consults for theme colours.
     */
    @Override
    public final ShapeFrameAdapter getShapeFormat() {
        return this.plotArea;
    }

    /**
     * Returns the StyleWrapper held in gridlines.
     */
    @Override
    public final FormatHolder getEffectList() {
        return this.gridlines;
    }

    /**
     * Creates the group shape on first call and refreshes its frame on every call. After any call,
     * drawShape will draw the group.
     */
    @Override
    public final GroupShape getTabStops() {
        if (renderer == null) {
            renderer = new GroupShape(this);
        }
        this.refreshBounds();
        return renderer;
    }

    /**
     * Returns the RectangleBounds that drawShape also passes to the legend's drawForSeries path.
     */
    @Override
    public final Navigable getBulletList() {
        return this.commands;
    }

    /**
     * Returns the tertiary tick marks.
     */
    @Override
    public final ListState getFill() {
        return tertiaryTickMarks;
    }

    /**
     * The chart serves as its own ChartProperties, so this returns the same object.
     */
    @Override
    public final ChartProperties getFormat2() {
        return this;
    }

    /**
     * Returns the secondary tick marks.
     */
    @Override
    public final ListState getFillFormat() {
        return secondaryTickMarks;
    }

    /**
     * Returns axisLayout, the same object as primaryAxes and axes.
     */
    @Override
    public final AxisLayout getHyperlink2() {
        return this.axisLayout;
    }

    /**
     * Returns the ShapeEffect held in chartDataManager.
     */
    @Override
    public final ShapeEffect getHighlight() {
        return chartDataManager;
    }

    /**
     * Recomputes the type from the series before returning it, so callers see 73 whenever the
     * series types differ.
     */
    @Override
    public final int getType() {
        updateChartType();
        return chartType;
    }

    /**
     * Reports autoLayout, the field that setStrike writes.
     */
    @Override
    public final boolean isVisible3() {
        return autoLayout;
    }

    /**
     * Returns the primary tick marks.
     */
    @Override
    public final ListState getBulletFormat() {
        return this.primaryTickMarks;
    }

    @Override
    public TextStyle4 getShapeIdHolder() {
        return getOptions();
    }

    @Override
    public FontBundle getTextFormatting() {
        return getOptions();
    }

    /**
     * Delegates to the title part, which returns its own renderer.
     */
    @Override
    public final ParagraphSync getTitleFormat() {
        return titleArea.getRenderer();
    }

    /**
     * Reports the dirty flag, which only setDirty changes.
     */
    @Override
    public final boolean isDirty() {
        return dirty;
    }

    @Override
    public final void setDirty(boolean value) {
        dirty = value;
    }

    // Picks a font for the text style, falling back to substitutes when the requested family is unavailable.
    public final Font resolveName(ParagraphSync w) {
        // The style flags combine bold as 1 and italic as 2, so a bold italic paragraph asks for
        // 3.
        TextStyle5 paraFormat = w.fields.getCache();
        int flags = paraFormat.isBold() ? 1 : 0;
        if (paraFormat.isItalic()) {
            flags |= 2;
        }
        // The fonts come from the presentation's font tables, so this only works when getTable returns the presentation.
        LanguageTag latinFont = paraFormat.resolvedAscii;
        GlyphCache fonts = ((Presentation) getTable()).dataWriter;
        // The first lookup uses the Latin font tag. Its result counts as a match only if the
        // family name equals the tag, ignoring case.
        Font font = fonts.findFont(latinFont.tag, paraFormat.getScale(), flags);
        if (font == null || !StringUtils.equalsIgnoreCase(font.family.name, latinFont.tag)) {
            FontPanose panose = latinFont.extensions;
            // The pitch and family byte is masked to its unsigned value before lookup.
            for (String name : FontFallback.pickFonts(panose.panoseFamily, latinFont.kind & 0xFF, panose.panose,
                    paraFormat.getAsciiFontName())) {
                // Fallback names are tried in the order pickFonts returns them. The first one
                // whose found family matches its own name wins.
                Font fallback = fonts.findFont(name, paraFormat.getScale(), flags);
                if (fallback != null && StringUtils.equalsIgnoreCase(fallback.family.name, name)) {
                    return fallback;
                }
            }
        }
        // No table knows the family: the font is asked for by its name.
        return font != null ? font : new Font(latinFont.tag, paraFormat.getScale(), flags, 3);
    }

    /**
     * Returns true for the listed type codes and false for all others. For 73 it checks each
     * series type in turn, so series types 0 and 3 give 0 as true, then 3 as false, and the result
     * is false.
     */
    public final boolean isDataOnlyType(int value) {
        // flag starts as true, so type 73 with no series at all counts as supported.
        boolean flag = true;
        if (value == 0 || value == 1 || value == 2 || value == 26 || value == 28 || value == 29 || value == 31 || value == 32 || value == 34 || value == 35) {
            flag = true;
        } else if (value == 19 || value == 20 || value == 21 || value == 22 || value == 23 || value == 24) {
            flag = true;
        } else if (value == 47 || value == 48 || value == 49) {
            flag = true;
        } else if (value == 53 || value == 54 || value == 55 || value == 56 || value == 57 || value == 58 || value == 59 || value == 60 || value == 61) {
            flag = true;
        } else if (value == 66 || value == 67 || value == 68 || value == 69 || value == 70 || value == 71 || value == 72) {
            flag = true;
        } else if (value == 73) {
            // mixed types: supported only when every series type is
            ObjectIterator<SeriesSettings> it = seriesCollection.cellRefs.typedIterator();
            try {
                while (it.hasNext()) {
                    // The loop stops at the first series whose type is not accepted, leaving flag
                    // false.
                    flag = isDataOnlyType(it.next().getType());
                    if (!flag)
                        break;
                }
            } finally {
                if (ObjectConverter.isInstanceOf(it, Disposable.class)) {
                    it.dispose();
                }
            }
        } else if (value == 74 || value == 75 || value == 76 || value == 77 || value == 78 || value == 79 || value == 80) {
            flag = true;
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * Refreshes chartType from the series, then decides whether drawShape hands the chart to
     * ChartLayout4.
     */
    public final boolean isSupportedChartType() {
        this.updateChartType();
        return isDataOnlyType(this.chartType);
    }

    public final Color2 getSeriesStyle(byte index) {
        // The palette index is mapped back to a theme slot through colorIndexMap. Slot 13 is then
        // folded to 1 and slot 15 to 3.
        int theme0 = ColorScheme.colorIndexMap.getKeyByValue(index).intValue();
        if (theme0 == 13) theme0 = 1;
        if (theme0 == 15) theme0 = 3;
        ColorScheme scheme = this.themeManager;
        ColorFormat3 rc;
        // The chart's own theme override (plotArea) wins only when the chart maps colours itself (dirty) and the
        // override has a colour scheme. Otherwise the colour comes from the slide the chart is on.
        if (scheme.dirty) {
            // The slot is translated through the chart's own scheme mapping before indexing the
            // override scheme's colour array.
            byte mapped = scheme.getSchemeIndex(theme0);
            ThemeColorScheme format;
            if (plotArea.isVisible() &&
                    (format = plotArea.theme.colorScheme) != null) {
                rc = format.colors[mapped];
                return rc.toColor();
            }
        }
        // The slide resolves the index through its colour map and its theme overrides, else its master's theme
        // (SlideElement2.getSchemeColor). A slide without a theme yields Color2.EMPTY, and the cast throws for a
        // chart on anything but a slide.
        SlideElement2 slide = (SlideElement2) getTextBody4();
        if (slide.getSlideTheme() == null) {
            return Color2.EMPTY;
        }
        // The slot used here is the theme slot as folded above, not the index that the chart's own
        // mapping would produce.
        rc = slide.getSchemeColor(theme0);
        return rc.toColor();
    }

    /**
     * Returns result, built from color.copy(). When the paragraph level's transparency is 1 and
     * its snapshot equals Color2.EMPTY, result is also copied into that snapshot, so the level's
     * snapshot takes the given colour.
     */
    public final Color2 resolveDefaultValue(ParagraphSync w, Color2 color) {
        Color2 result = color.copy();
        TextStyle5 paraFormat2 = w.fields.getCache();
        if (paraFormat2.paraLevel.getTransparency() == 1 && Color2.areEqual(paraFormat2.paraLevel.getSnapshot(), Color2.EMPTY)) {
            result.copyTo(paraFormat2.paraLevel.getSnapshot());
        }
        return result;
    }
}
