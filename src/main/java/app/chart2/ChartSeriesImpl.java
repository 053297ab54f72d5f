/*
 * Models one chart series: its formats, data points, error bars, trend lines, name and the integer
 * type code that must stay consistent with its bar shape, gap width, invert-negative flag, marker
 * level and fill effect level. The constructor gives the series an order and index one past its
 * siblings' and derives those settings from the type through initSeriesKind. Setters for bar
 * shape, gap width, invert negative and fill changes call updateSeriesType, which remaps the code
 * and, on change, lets relocate move the series into a matching group of the chart's series cache.
 * buildAggregatedData rebuilds derived points for three type codes: histogram bins, a cumulative
 * share over another series, or per-category groups. Many accessors are aliases that expose the
 * same fields under other interface names.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Each part created in the constructor receives this instance as its owner, so the parts reach the
 * series and, through getChart, the chart.
 */
public class ChartSeriesImpl implements SeriesSettings, ParentProvider {
    /**
     * Cached chart, filled lazily by getChart; stays null until a lookup from parentChart
     * succeeds.
     */
    public Chart chart;
    /**
     * Starting point of the upward chart search in getChart; set from the constructor argument.
     */
    public ParentProvider parentChart;
    public int index;
    /**
     * Plot order, despite its name; the constructor sets it one past the largest order among
     * siblings, and getOrder/setOrder read and write it.
     */
    public int getExplosion;
    /**
     * Its level decides between paired type codes in updateSeriesType: level 4 picks one code, any
     * other level picks its partner.
     */
    public ModelHolder seriesType;
    public AnimationStateHolder format;
    public ShapeList2 trendLines;
    public ChartDataSourceValue seriesName;
    public final ShapeList dataPoints;
    public ParagraphFormat dataPointIndex;
    /**
     * Group this series is placed in; isHidden, getFlags, getChartType and isVaryColors
     * dereference it without a null check, so they need the series already grouped.
     */
    public ShapeNode3 chartData;
    public ShapeCollection2 errorBars;
    /**
     * Built lazily by buildAggregatedData; getAggregatedData only returns it and never creates it.
     */
    public DataLabels aggregatedData;
    /**
     * Exposed by getPrimaryValueSetting only when the current type has a primary format; otherwise
     * that getter returns null.
     */
    public final ValueSetting primaryFormat;
    public final ValueSetting secondaryFormat;
    /**
     * Legend part, created on the first getLegend call and reused afterwards.
     */
    public LazyPartHolder lineAttr;

    /**
     * Returned by isActive; setSmooth also copies it into each data point's visible flag.
     */
    public boolean smooth = true;

    /**
     * Type code; updateSeriesType may rewrite it after the bar shape, gap width, invert flag or
     * fill change.
     */
    public int type;
    /**
     * Zero versus non-zero selects between paired codes, so changing it can change type.
     */
    public int gapWidth;

    public boolean explosion;
    public boolean getExplosion() { return this.explosion; }
    /**
     * name, title, getTag, caption and pattern start as empty strings, while category and tag
     * start as null.
     */
    public String name = "";
    public String title = "";
    public String getTag = "";
    public String category;
    public String caption = "";
    public String tag;
    public String getTag() { return this.tag; }
    /**
     * Selects between codes 54/55 and 56/57 in updateSeriesType; initSeriesKind sets it from those
     * codes.
     */
    public boolean invertNegative;
    public String pattern = "";
    /**
     * isStacked falls back to this flag for every type code other than 76 and 77.
     */
    public boolean visible;
    /**
     * Bar shape used only by 3D bar codes; values 1 and 2 map to the same type, as do 4 and 5.
     */
    public int barShape = 0;
    public boolean getMarker;
    public boolean showLeader = true;
    public boolean showValue = true;
    public boolean showCategory = true;
    public int gapDepth = 0;
    /**
     * Its startTime holds the series index used to pick the colour in getSeriesColor.
     */
    public final AnimationTiming seriesIndex;

    // Re-validates the series type whenever the fill of the series changes
    public final Action validator = new Action() {
        @Override
        public String getText() {
            // Fixed label for the action; it carries no state.
            return "Aspose.Slides.Charts.ChartSeries.ValidateSeriesType()";
        }

        @Override
        public void execute() {
            // Runs against the enclosing series, so a fill change can move it to another type code
            // and group.
            ChartSeriesImpl.this.updateSeriesType();
        }
    };

    /**
     * Builds every part first, then scans the sibling series in the given chart for order and
     * index, hooks the fill listener, validates the type and derives settings from it. Example:
     * siblings with orders 0 and 2 and startTime values 1 and 4 give this series order 3 and,
     * unless isFirstSeries, index 5. An empty chart gives order 0 and, for a non-first series,
     * index 0.
     */
    public ChartSeriesImpl(ElementList4 chart, int type, boolean isFirstSeries) {
        this.parentChart = chart;
        this.seriesType = new ModelHolder(this, this);
        this.trendLines = new ShapeList2(this);
        this.seriesName = new ChartDataSourceValue(this, new Counter(), false);
        this.dataPoints = new ShapeList(this);
        this.errorBars = new ShapeCollection2(this);
        this.primaryFormat = new ValueSetting(this);
        this.secondaryFormat = new ValueSetting(this);
        this.seriesIndex = new AnimationTiming();

        int maxPlotOrder = -1;
        int maxSeriesIndex = -1;
        ObjectIterator<SeriesSettings> iterator = chart.objectIterator();
        try {
            // The cast requires the chart's iterator to be a list enumerator, and each item must
            // be a ChartSeriesImpl, or a ClassCastException follows.
            ResizableArray.ListEnumerator<SeriesSettings> enumerator = (ResizableArray.ListEnumerator<SeriesSettings>) iterator;
            while (enumerator.hasNext()) {
                ChartSeriesImpl item = (ChartSeriesImpl) enumerator.next();
                if (item.getExplosion > maxPlotOrder) {
                    maxPlotOrder = item.getExplosion;
                }
                // A first series skips the index scan, so its startTime is left as AnimationTiming
                // created it.
                if (!isFirstSeries) {
                    if ((int) item.seriesIndex.startTime > maxSeriesIndex) {
                        maxSeriesIndex = (int) item.seriesIndex.startTime;
                    }
                }
            }
        } finally {
            Callback.class.isInstance(iterator);
        }
        if (!isFirstSeries) {
            // The max is widened as an unsigned 32-bit value, incremented and masked back to 32
            // bits; with no siblings max is -1, which becomes 0x100000000 and masks to index 0.
            this.seriesIndex.startTime = (maxSeriesIndex & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL;
        }
        // No siblings leaves maxPlotOrder at -1, so the first series gets order 0.
        this.getExplosion = maxPlotOrder + 1;
        this.format = new AnimationStateHolder(this);

        // format must exist before the next statement and before initSeriesKind, both of which
        // read its line fill format.
        this.dataPointIndex = new ColorFormat3(this);
        (((LineFormat2) this.format.getFrameState())
                .getLineFillFormat()).solidFillListeners.add(validator);
        // Code 73 is refused, as the message says, because a series cannot be of the mixed type
        // itself.
        if (type == 73) {
            throw new InvalidOperationException("It's meaningless to create series of ChartType.SeriesOfMixedTypes type.");
        }
        // Codes 29, 30 and 67 start with gap width 25; updateSeriesType would map any of them back
        // to its partner code if the width were 0.
        if (type == 29 || type == 30 || type == 67) {
            this.gapWidth = 25;
        }
        // type must be stored before initSeriesKind, which switches on it and throws
        // ArgumentException for a 3D bar code outside its table.
        this.type = type;
        initSeriesKind();
    }

    @Override
    public final boolean isHidden() {
        // Reads the group's dirty flag, so it needs chartData to be set.
        return chartData.dirty;
    }

    /**
     * isStacked: series on the secondary axes (ChartContext.upperItems) take the alternate
     * category headers, as the data labels read them.
     */
    public final boolean isAltHeaders() {
        return isStacked();
    }

    @Override
    public final boolean isStacked() {
        // Code 77 always reports true and code 76 always false, whatever the visible flag holds.
        if (type == 77) {
            return true;
        }
        if (type == 76) {
            return false;
        }
        return visible;
    }

    @Override
    public final void setBarShape(int value) {
        if (!CssValues.isBar3D(type)) {
            throw new InvalidOperationException("Not applicable for non-Bar3dChart series type.");
        }
        if (barShape != value) {
            int prevValue = barShape;
            barShape = value;
            if ((prevValue == 1 && value == 2)
                    || (prevValue == 2 && value == 1)
                    || (prevValue == 4 && value == 5)
                    || (prevValue == 5 && value == 4)) {
                return;
            }
            updateSeriesType();
        }
    }

    public final DataLabels getAggregatedData() {
        // Returns null for types outside the aggregated set, and also for supported types until
        // buildAggregatedData has run.
        if (!CssValues.isCode76To78(type)) {
            return null;
        }
        return aggregatedData;
    }

    @Override
    public final int getCurrentBarShape() {
        if (CssValues.isBar3D(type)) {
            return barShape;
        }
        // -1 marks a series that is not a 3D bar series, for which barShape has no meaning.
        return -1;
    }

    @Override
    public final void setSmooth(boolean value) {
        // Each data point must be an ElementFormat for the cast below to succeed.
        smooth = value;

        ObjectIterator<DataPoint> iterator = dataPoints.objectIterator();
        try {
            ResizableArray.ListEnumerator<DataPoint> enumerator = (ResizableArray.ListEnumerator<DataPoint>) iterator;
            while (enumerator.hasNext()) {
                ((ElementFormat) enumerator.next()).visible = value;
            }
        } finally {
            // Disposes the iterator only when it is also a Callback.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
    }

    /**
     * Picks the series type variant that matches the current bar shape, gap width and fill settings.
     */
    public final void updateSeriesType() {
        // Kept so that relocate runs only when the code actually changes.
        int prevType = type;

        // Non-3D codes come in pairs chosen by gap width or by marker level. Example: 29 with gap
        // width 0 becomes 26, while 26 with gap width 25 becomes 29.
        if (!CssValues.isBar3D(type)) {
            switch (type) {
                case 26:
                case 29:
                    type = gapWidth == 0 ? 26 : 29;
                    break;
                case 27:
                case 30:
                    type = gapWidth == 0 ? 27 : 30;
                    break;
                case 66:
                case 67:
                    type = gapWidth == 0 ? 66 : 67;
                    break;
                case 70:
                case 71:
                    // Level 4 picks the first code of each pair (70, 19, 20, 21); any other level,
                    // including -1, picks the second.
                    type = seriesType.level != 4 ? 71 : 70;
                    break;
                case 19:
                case 22:
                    type = seriesType.level != 4 ? 22 : 19;
                    break;
                case 20:
                case 23:
                    type = seriesType.level != 4 ? 23 : 20;
                    break;
                case 21:
                case 24:
                    type = seriesType.level != 4 ? 24 : 21;
                    break;
                case 53:
                case 54:
                case 55:
                case 56:
                case 57: {
                    // For this five-code group, a level other than 4 gives 53 when the fill effect
                    // level is 0, else 54 with invert set or 56 without; level 4 gives 55 or 57 by
                    // invert. Example: level -1, effect level 2, invert true gives 54.
                    boolean levelNotFour = seriesType.level != 4;
                    boolean noEffectLevel = ((LineFormat2) this.format.getFrameState()).getLineFillFormat().getLevel() == 0;
                    boolean invert = this.invertNegative;
                    if (levelNotFour) {
                        type = noEffectLevel ? 53 : invert ? 54 : 56;
                    } else {
                        type = invert ? 55 : 57;
                    }
                    break;
                }
                // Other non-3D codes are left unchanged.
                default:
                    break;
            }
        } else {
            // Each 3D family of four codes is chosen by bar shape: shape 0 gives the first code, 3
            // the second, 1 or 2 the third, 4 or 5 the fourth; any other shape leaves the code
            // unchanged. Example: type 7 with shape 4 becomes 15.
            switch (type) {
                case 3:
                case 7:
                case 11:
                case 15: {
                    switch (barShape) {
                        case 0:
                            type = 3;
                            break;
                        case 3:
                            type = 7;
                            break;
                        case 1:
                        case 2:
                            type = 11;
                            break;
                        case 4:
                        case 5:
                            type = 15;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 4:
                case 8:
                case 12:
                case 16: {
                    switch (barShape) {
                        case 0:
                            type = 4;
                            break;
                        case 3:
                            type = 8;
                            break;
                        case 1:
                        case 2:
                            type = 12;
                            break;
                        case 4:
                        case 5:
                            type = 16;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 5:
                case 9:
                case 13:
                case 17: {
                    switch (barShape) {
                        case 0:
                            type = 5;
                            break;
                        case 3:
                            type = 9;
                            break;
                        case 1:
                        case 2:
                            type = 13;
                            break;
                        case 4:
                        case 5:
                            type = 17;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 6:
                case 10:
                case 14:
                case 18: {
                    switch (barShape) {
                        case 0:
                            type = 6;
                            break;
                        case 3:
                            type = 10;
                            break;
                        case 1:
                        case 2:
                            type = 14;
                            break;
                        case 4:
                        case 5:
                            type = 18;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 33:
                case 38:
                case 41:
                case 44: {
                    switch (barShape) {
                        case 0:
                            type = 33;
                            break;
                        case 3:
                            type = 38;
                            break;
                        case 1:
                        case 2:
                            type = 41;
                            break;
                        case 4:
                        case 5:
                            type = 44;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 36:
                case 39:
                case 42:
                case 45: {
                    switch (barShape) {
                        case 0:
                            type = 36;
                            break;
                        case 3:
                            type = 39;
                            break;
                        case 1:
                        case 2:
                            type = 42;
                            break;
                        case 4:
                        case 5:
                            type = 45;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 37:
                case 40:
                case 43:
                case 46: {
                    switch (barShape) {
                        case 0:
                            type = 37;
                            break;
                        case 3:
                            type = 40;
                            break;
                        case 1:
                        case 2:
                            type = 43;
                            break;
                        case 4:
                        case 5:
                            type = 46;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                default:
                    // A 3D bar code outside these families throws.
                    throw new com.aspose.slides.exceptions.Exception();
            }
        }

        if (prevType != type) {
            // update all values series
            relocate();
        }
    }

    public final int getFlags() {
        // Masks the group flags to their low 16 bits, so 0x12345 reads as 0x2345.
        return chartData.flags & 0xFFFF;
    }

    /**
     * Works the other way round from updateSeriesType: it derives shape, level, invert flag, fill
     * effect level and gap width from the code so that a later updateSeriesType keeps the same
     * code.
     */
    public final void initSeriesKind() {
        // The position in each 3D family fixes the shape as 0, 3, 1 or 4; for the 1/2 and 4/5
        // pairs the lower value is chosen.
        if (CssValues.isBar3D(type)) {
            switch (type) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 33:
                case 36:
                case 37:
                    barShape = 0;
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 38:
                case 39:
                case 40: {
                    barShape = 3;
                    break;
                }
                case 11:
                case 12:
                case 13:
                case 14:
                case 41:
                case 42:
                case 43: {
                    barShape = 1;
                    break;
                }
                case 15:
                case 16:
                case 17:
                case 18:
                case 44:
                case 45:
                case 46: {
                    barShape = 4;
                    break;
                }
                default:
                    throw new ArgumentException();
            }
        } else {
            // Codes that updateSeriesType picks for level 4 set level 4 only when it is still -1,
            // so an explicit level survives; their partner codes force -1.
            if ((type == 19
                    || type == 20
                    || type == 21
                    || type == 55
                    || type == 57
                    || type == 70)
                    && seriesType.level == -1) {
                seriesType.level = 4;
            } else if (type == 54
                    || type == 56
                    || type == 53
                    || type == 71
                    || type == 22
                    || type == 24
                    || type == 23) {
                seriesType.level = -1;
            }

            // 54 and 55 need invert set and 56 and 57 need it clear to keep their code; 53 leaves
            // the flag as it is.
            if (type == 55
                    || type == 54) {
                invertNegative = true;
            } else if (type == 57
                    || type == 56) {
                invertNegative = false;
            }

            // Code 53 needs effect level 0, which updateSeriesType treats as the 53 case; for
            // other codes a level of 0 is replaced by -1 so the type is not pulled back to 53.
            if (type == 53) {
                ((LineFormat2) this.format.getFrameState()).getLineFillFormat().setEffectLevel((byte) 0);
            } else {
                if (((LineFormat2) this.format.getFrameState()).getLineFillFormat().getLevel() == 0) {
                    ((LineFormat2) this.format.getFrameState()).getLineFillFormat().setEffectLevel((byte) -1);
                }
            }
            // These codes are the zero-gap members of their pairs, so the gap width must be 0 to
            // keep them.
            if (type == 26 || type == 27 || type == 66) {
                gapWidth = 0;
            }
        }
    }

    /** getLegend: the series' legend entry, under the name the legend layouts use. */
    public final ShapeGeometry getMarker() {
        return getLegend();
    }

    @Override
    public final ShapeGeometry getLegend() {
        // Created on the first call and reused afterwards, so every caller sees the same legend
        // part.
        if (this.lineAttr == null) {
            this.lineAttr = new LazyPartHolder(this);
        }
        return this.lineAttr;
    }

    @Override
    public final void setCaption(String value) {
        this.caption = value;
    }

    @Override
    public final String getLabel() {
        // Returns the getTag field, the same value getAlias returns and setLabel writes.
        return this.getTag;
    }

    @Override
    public final int getGapWidth() {
        return gapWidth;
    }

    @Override
    public final Drawable2 getDataPoints() {
        return this.dataPoints;
    }

    @Override
    public final ParagraphFormat getDataPointCollection() {
        return this.dataPointIndex;
    }

    @Override
    public final ParagraphInfo getChartData() {
        return this.chartData;
    }

    /** Whether the series' group gives each point its own colour. */
    @Override
    public final boolean isVaryColors() {
        // Reads the group's flag, so the series must already be grouped.
        return this.chartData.colorVaried;
    }

    @Override
    public final Chart getChart() {
        Chart chart = this.chart;
        if (chart == null) {
            Class chartClass = Chart.class;
            Chart[] found = {chart};
            MathUtil.findParent(chartClass, parentChart, found);
            this.chart = found[0];
        }
        return this.chart;
    }

    /**
     * Refreshes the axes first, then keeps the current group if CssValues.sameType says it still
     * fits. Otherwise it clears chartData, detaches the series from the old group, drops that
     * group from the cache once it is empty, and hands the series to the cache's insertItem to be
     * placed again.
     */
    public final void relocate() {
        getChart().axes.refresh();
        ChartItemList col = getChart().seriesCollection.dataCache;

        ShapeNode3 current = this.chartData;
        if (current != null) {
            if (CssValues.sameType(this, current)) {
                return;
            }
            ShapeNode3 previous = this.chartData;
            this.chartData = null;
            previous.idHolder.items.removeItem(this);
            // An empty group is removed so the cache keeps no group without series.
            if (previous.idHolder.items.count == 0) {
                col.items.removeItem(previous);
            }
        }
        col.insertItem(this);
    }

    @Override
    public final byte getChartType() {
        // Narrows the group's type code to a byte.
        return (byte) chartData.typeCode;
    }

    public Color2 getSeriesColor() {
        // startTime holds the series index; it must be below the length of the colour table built
        // for the chart's renderQuality plus one.
        int index = (int) seriesIndex.startTime;
        return OleShapeUtil.buildColorTable(getChart(), getChart().renderQuality + 1)[index];
    }

    /**
     * Rebuilds the aggregated points from the current data and returns the same object that the
     * aggregatedData field holds. The old points are snapshotted and then cleared, the new ones
     * are built by type code, and formats are copied back by position.
     */
    public final DataLabels buildAggregatedData() {
        DataLabels res;
        ResizableArray<BoxStats> orig;

        if (!CssValues.isCode76To78(this.type)) {
            throw new InvalidOperationException(StringUtils.concatStrings(
                    "Aggregated data points are not supported by series type ",
                    EnumFormatter.formatEnum(ChartTypeMap.class, this.type)));
        }

        if (this.aggregatedData == null) {
            this.aggregatedData = new DataLabels(this);
        }

        res = this.aggregatedData;
        // The snapshot keeps the old points so their formats can be reapplied after the rebuild.
        orig = new ResizableArray(res.points);
        res.points.clear();
        switch (res.source.type) {
            case 76: // 'L'
            {
                // The primary axis level count picks the binning: 0 populates directly, 1 uses a
                // histogram only when the worksheet has no cells, 2 always uses a histogram, and 3
                // builds explicit bins here.
                switch (((ThreeDFormat2) res.source.getChart().axes.getPrimaryAxis()).levelCount) {
                    case 0:
                        res.populate();
                        break;

                    case 1:
                        if (res.source.getChart().seriesCollection.listener.cellList.count <= 0) {
                            res.buildHistogram();
                        } else {
                            res.populate();
                        }
                        break;

                    case 2:
                        res.buildHistogram();
                        break;
                    case 3: {
                        Renderable2 primaryAxis = res.source.getChart().axes.getPrimaryAxis();
                        double[] minVal = new double[]{0.0D};
                        double[] maxVal = new double[]{0.0D};
                        // The range starts as the data minimum and maximum reported by
                        // computeRange.
                        res.computeRange(minVal, maxVal);
                        double from = minVal[0];
                        double to = maxVal[0];
                        ThreeDFormat2 opts = (ThreeDFormat2) primaryAxis;
                        long size = opts.sampleCount;
                        double countBelow = 0.0D;
                        double countAbove = 0.0D;
                        // With either option set, values above rotationAngle (unless locked) and
                        // values at or below skew (unless roundCorners) go to separate outer bins.
                        // Each outer bin that is non-empty clamps one end of the range and takes
                        // one bin from the sample count.
                        if (opts.sorted || opts.mirrored) {
                            for (int i = 0; i < res.source.dataPoints.items.count; ++i) {
                                if (!opts.locked && res.valueOf(res.source.dataPoints.getItem(i)) > opts.rotationAngle) {
                                    ++countAbove;
                                }

                                if (!opts.roundCorners && res.valueOf(res.source.dataPoints.getItem(i)) <= opts.skew) {
                                    ++countBelow;
                                }
                            }

                            if (countAbove > 0.0D) {
                                to = opts.rotationAngle;
                                --size;
                            }

                            if (countBelow > 0.0D) {
                                from = opts.skew;
                                --size;
                            }
                        }

                        double range = to - from;
                        // The bin width is range over count, with the count read as unsigned.
                        // Example: from 0 to 10 with 5 samples gives a width of 2 and bins [0, 2],
                        // [2, 4] up to [8, 10].
                        double binSize = range / (double) (size & 0xFFFFFFFFL);
                        double binStart = from;

                        for (int i = 0; i < ObjectConverter.toInt32(ValueConverter.ceilDouble(range / binSize), 14); ++i) {
                            Object[] bounds = new Object[2];
                            bounds[0] = binStart;
                            binStart += binSize;
                            bounds[1] = binStart;
                            String label = StringUtils.format("[{0}, {1}]", bounds);
                            BoxStats stat = new BoxStats(res);
                            stat.name = label;
                            stat.value = 0.0D;
                            res.points.appendItem(stat);
                        }

                        for (int i = 0; i < res.source.dataPoints.items.count; ++i) {
                            double value = res.valueOf(res.source.dataPoints.getItem(i));
                            if (opts.locked || !(value > opts.rotationAngle)) {
                                if (opts.roundCorners || !(value <= opts.skew)) {
                                    // The index is ceil((value - from) / width) minus one, except
                                    // at 0, so a value on a boundary falls in the lower bin.
                                    // Example: with width 2, value 4 goes to index 1 [2, 4], 4.5
                                    // to index 2 [4, 6], and 0 to index 0.
                                    int binIndex = ObjectConverter.toInt32(ValueConverter.ceilDouble((value - from) / binSize), 14);
                                    if (binIndex > 0) {
                                        --binIndex;
                                    }

                                    ObjectConverter.castOrNull(res.points.getAt(binIndex), BoxStats.class).value = ObjectConverter.castOrNull(res.points.getAt(binIndex), BoxStats.class).value + 1.0D;
                                }
                            }
                        }

                        // The overflow bin is appended last and the underflow bin is inserted
                        // first, so the bins stay in ascending order.
                        if (countAbove > 0.0D) {
                            BoxStats statAbove = new BoxStats(res);
                            statAbove.name = StringUtils.concatStrings("> ", ValueConverter.formatDoubleInvariant(opts.rotationAngle));
                            statAbove.value = countAbove;
                            res.points.insert(res.points.count, statAbove);
                        }

                        if (countBelow > 0.0D) {
                            BoxStats statBelow = new BoxStats(res);
                            statBelow.name = StringUtils.concatStrings("<= ", ValueConverter.formatDoubleInvariant(opts.skew));
                            statBelow.value = countBelow;
                            res.points.insert(0, statBelow);
                        }
                        break;
                    }
                    default:
                        break;
                }

                break;
            }

            case 77: // 'M'
            {
                // The owner is the first series in the collection with type code 76; without one
                // the build fails.
                ChartSeriesImpl owner = null;

                int j;
                for (j = 0; j < res.source.getChart().seriesCollection.cellRefs.items.count; ++j) {
                    if ((res.source.getChart().seriesCollection.cellRefs.getItem(j)).getType() == 76) {
                        owner = (ChartSeriesImpl) res.source.getChart().seriesCollection.cellRefs.getItem(j);
                        break;
                    }
                }

                if (owner == null) {
                    throw new InvalidOperationException("Owner series for Pareto line series can't be found");
                }

                DataLabels aggentr = owner.getAggregatedData();

                // Each point records its current position before sorting, for the comparator's
                // use.
                for (j = 0; j < aggentr.points.count; ++j) {
                    aggentr.points.getAt(j).index = j;
                }

                aggentr.points.sort(new PointOrderComparator(aggentr));
                double valsum = 0.0D;

                // NaN values are skipped in the total.
                for (j = 0; j < owner.getAggregatedData().points.count; ++j) {
                    if (!Double.isNaN(ObjectConverter.castOrNull(owner.getAggregatedData().getPoint(j), BoxStats.class).value)) {
                        valsum += ObjectConverter.castOrNull(owner.getAggregatedData().getPoint(j), BoxStats.class).value;
                    }
                }

                double runningSum = 0.0D;

                for (j = 0; j < owner.getAggregatedData().points.count; ++j) {
                    if (!Double.isNaN(ObjectConverter.castOrNull(owner.getAggregatedData().getPoint(j), BoxStats.class).value)) {
                        runningSum += ObjectConverter.castOrNull(owner.getAggregatedData().getPoint(j), BoxStats.class).value;
                    }

                    BoxStats stat = new BoxStats(res);
                    // Each point gets its cumulative share in sorted order. Example: owner values
                    // 5, 3 and 2 give 0.5, 0.8 and 1.0; a total of 0 yields NaN through 0/0.
                    stat.value = runningSum / valsum;
                    res.points.appendItem(stat);
                }

                break;
            }

            case 78: // 'N'
            {
                ChartDataWorksheet wst = res.source.getChart().seriesCollection.listener;
                LookupMap<String, ResizableArray<DataPoint>> groups = new LookupMap();
                ResizableArray names = new ResizableArray();

                int i;
                String key;
                // Points are grouped by the category text at the same position; a missing or null
                // category gives the empty string key, and NaN values are left out.
                for (i = 0; i < res.source.dataPoints.items.count; ++i) {
                    String name = StringUtils.Empty;
                    if (i < wst.cellList.count && ((ChartCategory) wst.getCellAt(i)).getValueOrDefault() != null) {
                        name = ((ChartCategory) wst.getCellAt(i)).getValueOrDefault().toString();
                    }

                    double value = res.valueOf(res.source.dataPoints.getItem(i));
                    if (groups.containsKey(name)) {
                        if (!Double.isNaN(value)) {
                            groups.lookup(name).appendItem(res.source.dataPoints.getItem(i));
                        }
                    } else if (!Double.isNaN(value)) {
                        // A group is created only with its first non-NaN value, so a category with
                        // no numeric values gets no box.
                        ResizableArray group = new ResizableArray();
                        group.appendItem(res.source.dataPoints.getItem(i));
                        groups.addEntry(name, group);
                        names.appendItem(name);
                    }
                }

                // names keeps first-seen order, and the boxes are appended in that order.
                ResizableArray.ListEnumerator iterator = names.objectIterator();

                try {
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        // Each group is sorted with KeyComparator before it becomes a box's
                        // statistics.
                        groups.lookup(key).sort(new KeyComparator(res));
                        BoxStats stat = new BoxStats(res, groups.lookup(key));
                        res.points.appendItem(stat);
                    }
                } finally {
                    ObjectConverter.isIteratorOf(iterator, Callback.class);
                }

                break;
            }

            default:
                throw new InvalidOperationException("Aggregated data points are not supported for this series type.");
        }

        // Formats are carried over by position for the shorter of the two lists. Example: 3 old
        // and 5 new points copy into the first 3, and the last 2 keep defaults.
        int fixTimeList = ValueConverter.minInt(res.points.count, orig.count);

        for (int i = 0; i < fixTimeList; ++i) {
            BoxStats previous = orig.getAt(i);
            BoxStats current = res.points.getAt(i);
            ((FillFormat) ((AnimationStateHolder) current.getStateHolder()).getParagraphState())
                    .copyFrom(((AnimationStateHolder) previous.getStateHolder()).getParagraphState());
            ((LineFormat2) ((AnimationStateHolder) current.getStateHolder()).getFrameState())
                    .mergeFrom(((AnimationStateHolder) previous.getStateHolder()).getFrameState());
            ((EffectFormatImpl) ((AnimationStateHolder) current.getStateHolder()).getRunState())
                    .copyFromFormat(((AnimationStateHolder) previous.getStateHolder()).getRunState());

            ((ShapeTextFrame) current.getMinimumFrame()).copyFormatFrom(previous.getMinimumFrame());
            ((ShapeTextFrame) current.getMaximumFrame()).copyFormatFrom(previous.getMaximumFrame());
            ((ShapeTextFrame) current.getMedianFrame()).copyFormatFrom(previous.getMedianFrame());
            ((ShapeTextFrame) current.getMeanFrame()).copyFormatFrom(previous.getMeanFrame());
            ((ShapeTextFrame) current.getMedianFrame()).copyFormatFrom(previous.getMedianFrame());

            ((ShapeTextFrame) current.getFirstQuartileFrame()).copyFormatFrom(previous.getFirstQuartileFrame());
            ((ShapeTextFrame) current.getThirdQuartileFrame()).copyFormatFrom(previous.getThirdQuartileFrame());
            ((ShapeTextFrame) current.getOutliersFrame()).copyFormatFrom(previous.getOutliersFrame());
        }
        return this.aggregatedData;
    }

    @Override
    public final void setOrder(int value) {
        // Stores only this series' order; sibling orders are not renumbered.
        this.getExplosion = value;
    }

    @Override
    public final void setTitle(String value) {
        this.title = value;
    }

    @Override
    public final void setLabel(String value) {
        this.getTag = value;
    }

    @Override
    public final void setGapWidth(int width) {
        // A real change re-runs updateSeriesType. Example: type 29 set to width 0 becomes 26.
        if (gapWidth != width) {
            this.gapWidth = width;
            updateSeriesType();
        }
    }

    @Override
    public final ShapeCollection2 getErrorBars() {
        return this.errorBars;
    }

    @Override
    public final ModelHolder getSeriesType() {
        return this.seriesType;
    }

    public final ValueSetting getPrimaryValueSetting() {
        // Returns null when the current type has no primary format.
        return SeriesTypes.hasPrimaryFormat(type) ? this.primaryFormat : null;
    }

    public final ValueSetting getLineAttributes() {
        return SeriesTypes.hasSecondaryFormat(type) ? this.secondaryFormat : null;
    }

    public final boolean isBodyVisible() {
        return this.chartData.isBodyVisible();
    }

    @Override
    public final ChartElements getFormat() {
        return this.format;
    }

    @Override
    public final ChartTextTarget getName() {
        return this.seriesName;
    }

    @Override
    public final boolean isActive() {
        return this.smooth;
    }

    @Override
    public final int getOrder() {
        return this.getExplosion;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final StyleHost getCategoryAxis() {
        // Returns null when getChart finds no chart.
        return this.getChart() != null ? ((Shape) this.getChart()).getTextBody4() : null;
    }

    @Override
    public final void setInvertNegative(boolean value) {
        // Flipping the flag can switch a code such as 54 to 56 through updateSeriesType.
        if (this.invertNegative != value) {
            this.invertNegative = value;
            this.updateSeriesType();
        }
    }

    @Override
    public final String getNameText() {
        // A plain string kept apart from seriesName, which getName returns as the data-source
        // name.
        return this.name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean isInvertNegative() {
        return this.invertNegative;
    }

    @Override
    public final SlideDocument getValueAxis() {
        return this.getChart() != null ? ((Shape) this.getChart()).getTable() : null;
    }

    @Override
    public final WrapperNode getTrendLines() {
        boolean tl;
        // Code 0 and the listed codes return the trend line list; every other code gets null. The
        // listed cases fall through into the empty default with tl already true.
        switch (this.type) {
            case 0:
                tl = true;
                break;

            default:
                tl = false;
        }


        switch (this.type) {
            case 19:
            case 22:
            case 34:
            case 47:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 68:
            case 69:
                tl = true;
            default:
        }
        return tl ? this.trendLines : null;
    }

    @Override
    public final ParentProvider getParentChart() {
        return this.parentChart;
    }
    /** The series index. */
    @Override
    public final int getIndex() {
        // The index field is returned without any change.
        return this.index;
    }

    /** The data points (getDataPoints), as the cache readers and writers list them. */
    @Override
    public final Drawable2 getLabelStyle() {
        return this.dataPoints;
    }

    /** The number of data points. */
    @Override
    public final int getCount() {
        // Counts data points, not aggregated points.
        return this.dataPoints.size();
    }

    /** The data point formats (getDataPointCollection). */
    @Override
    public final ParagraphFormat getMarkerStyle() {
        return this.dataPointIndex;
    }

    /** The series group (getChartData). */
    @Override
    public final ParagraphInfo getAxisRange() {
        return this.chartData;
    }

    /** The series type holder (getSeriesType). */
    @Override
    public final ModelHolder getDataSource() {
        return this.seriesType;
    }

    /** The series' data labels (getErrorBars), whose default format the value cache writer asks. */
    @Override
    public final ShapeCollection2 getColorScheme() {
        return this.errorBars;
    }

    /** The group's type code (getChartType). */
    @Override
    public final byte getMode() {
        // Same narrowed group type code, so it needs chartData.
        return getChartType();
    }

    /** The number format of the x values (dimension 0, set by setCaption). */
    @Override
    public final String getDescription() {
        return this.caption;
    }

    /** The number format of the values (dimension 1, set by setTitle). */
    @Override
    public final String getSubtitle() {
        return this.title;
    }

    /** The number format of dimension 3 (set by setLabel). */
    @Override
    public final String getAlias() {
        return this.getTag;
    }

    /** The number format of the bubble sizes (dimension 8). */
    @Override
    public final void setFooter(String footer) {
        // Writes pattern, a field no getter in this class returns.
        this.pattern = footer;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final void setVisible(boolean visible) {
        // Changes isStacked for every type code except 76 and 77.
        this.visible = visible;
    }

    /** Whether a box and whisker series shows its inner points. */
    @Override
    public final boolean isSelected() {
        return this.getMarker;
    }

    /** Whether a box and whisker series shows its outlier points. */
    @Override
    public final boolean isEnabled() {
        return this.showLeader;
    }

    /** Whether a box and whisker series shows its mean markers. */
    @Override
    public final boolean isLocked() {
        return this.showValue;
    }

    /** Whether a box and whisker series shows its mean line. */
    @Override
    public final void setHighlighted(boolean visible) {
        // Writes the boolean explosion returned by getExplosion(), not the int field named
        // getExplosion that holds the plot order.
        this.explosion = visible;
    }

    /** The gap width (setGapWidth). */
    @Override
    public final void setWidth(int width) {
        // Goes through setGapWidth, so the type may change.
        setGapWidth(width);
    }

    /** The quartile calculation of a box and whisker series (0 exclusive, as BoxStats reads it). */
    @Override
    public final void setHeight(int height) {
        // Stored without validation or any type update.
        this.gapDepth = height;
    }
    /** The chart, whose format the series' parts read (as its data labels' getFormat2). */
    @Override
    public final TextPortionFormat getFormat2() {
        // Can be null when no chart is found upward.
        return getChart();
    }

    /** getCategoryAxis: the chart's style host. */
    @Override
    public final StyleHost getTextBody4() {
        // Delegates, so it is null when there is no chart.
        return getCategoryAxis();
    }

    /** getValueAxis: the chart's document. */
    @Override
    public final SlideDocument getTable() {
        // Delegates, so it is null when there is no chart.
        return getValueAxis();
    }
    /** getParentChart: the series' parent in the chart. */
    @Override
    public final ParentProvider getParent() {
        // Returns parentChart as given to the constructor.
        return getParentChart();
    }
}
