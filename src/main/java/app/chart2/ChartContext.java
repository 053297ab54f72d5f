/*
 * Builds the per-render state for one chart. The constructor reads the chart's series cache and
 * wraps each series in a SeriesBuilder, sorted into stacked (upperItems) and unstacked
 * (lowerItems) lists. It then creates legend, title, plot-area, label-layout and axis helpers as
 * the chart's flags and type call for them. It also builds the category label trees, keeping their
 * outer levels in primaryLevels and secondaryLevels and their innermost level in seriesHeaders and
 * seriesHeadersAlt. The remaining methods read this state and the chart's bounds to clamp
 * rectangles, draw the frame and report clamped values. Every helper is handed this context, so it
 * must be fully built before they are used.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import java.util.Objects;

public class ChartContext
{
    /**
     * Follows only the first child at each depth, so it assumes every branch is as deep as the
     * first one. An empty list gives 0. A root whose first child has one childless child gives 3.
     */
    public static int countLevels(ResizableArray<TextGroup> a)
    {

        if (a.size == 0)
        {
            return 0;
        }
        int res = 1;
        TextGroup cur = a.getAt(0);
        while (cur.children.size > 0)
        {
            res++;
            cur = cur.children.getAt(0);
        }
        return res;
    }

    /**
     * The order of steps matters: axes are created before the labels are padded, because padding
     * reads leadAxis and crossAxis. hideAxisIfEmpty runs last because it inspects the flattened
     * label lists.
     */
    public ChartContext(Chart theChart, BaseRenderer parent, Renderer settings) {
        this.chart = theChart;
        this.host = parent;
        this.settings = settings;
        ObjectIterator<ParagraphInfo> catEnum = theChart.seriesCollection.dataCache.getIterator();

        try {
            while (catEnum.hasNext()) {
                ParagraphInfo node = catEnum.next();
                ObjectIterator serEnum = ((ShapeNode3) node).idHolder.iterator();

                try {
                    while (serEnum.hasNext()) {
                        ChartSeriesImpl ser = (ChartSeriesImpl) serEnum.next();
                        SeriesBuilder sb = new SeriesBuilder(ser, this);
                        // Each builder goes into allItems and into exactly one of the two split
                        // lists, keeping the series cache order.
                        this.allItems.appendItem(sb);
                        (sb.series.isStacked() ? this.upperItems : this.lowerItems).appendItem(sb);
                    }
                } finally {
                    ObjectConverter.isIteratorOf(serEnum, Callback.class);
                }
            }
        } finally {
            ObjectConverter.isIteratorOf(catEnum, Callback.class);
        }

        // With no series at all, the constructor stops here, and the axes, legend, label layouts
        // and label lists all stay null.
        if (this.lowerItems.size == 0 && this.upperItems.size == 0) {
            return;
        }

        // Legend, title and plot area follow one pattern: each is built when its chart flag is set
        // or, failing that, when the chart type passes isNumericCode. getNormalizedChartType is
        // called before chartType is read.
        Chart current = this.chart;
        boolean create = current.autoRecalc;
        if (!create) {
            current.getNormalizedChartType();
            create = CssValues.isNumericCode(current.chartType);
        }
        if (create) {
            this.legend = new LayoutNodeMetrics(this.chart.commands, this);
        }

        current = this.chart;
        create = current.hasLegend;
        if (!create) {
            current.getNormalizedChartType();
            create = CssValues.isNumericCode(current.chartType);
        }
        if (create) {
            this.title = new RenderContext4(this.chart.trendlines, this);
        }

        current = this.chart;
        create = current.showLabels;
        if (!create) {
            current.getNormalizedChartType();
            create = CssValues.isNumericCode(current.chartType);
        }
        if (create) {
            this.plotArea = new ChartTitle(this.chart.titleArea, this, true);
        }

        // The unstacked list is handled first. The stacked list follows with useSecondaryValueAxis
        // true, which can replace crossAxis and lastAxis but leaves leadAxis and trailAxis alone,
        // except for category 8, which sets leadAxis regardless.
        this.createAxes(theChart, this.lowerItems, false);
        this.createAxes(theChart, this.upperItems, true);
        // dataAxis is always created from the top axis with index 4, even when the other axes are
        // null.
        this.dataAxis = new ElementRenderer((ThreeDFormat2) theChart.primaryAxes.getTopAxis(), this, 4);
        current = this.chart;
        current.getNormalizedChartType();
        if (CssValues.isNumericCode(current.chartType)) {
            // All four label layouts exist only for chart types that pass isNumericCode; the left
            // one gets no tick-mark source.
            this.leftLabels = new ShapeLayout(this, null);
            this.rightLabels = new ShapeLayout(this, this.chart.tertiaryTickMarks);
            this.topLabels = new ShapeLayout(this, this.chart.secondaryTickMarks);
            this.bottomLabels = new ShapeLayout(this, this.chart.primaryTickMarks);
        }

        this.seriesHeaders = new ResizableArray<TextGroup>();
        this.seriesHeadersAlt = new ResizableArray<TextGroup>();
        this.categoryLayout = new LabelBox((AnimationStateHolder) this.chart.gridlines.format, this, this.chart.gridlines);
        buildSeriesLabels(this.chart.seriesCollection.listener, this.seriesHeaders, this.chart);
        // When the collection is not linked, both fields name the same tree. The flattening below
        // then gives each field its own list holding the same TextGroup objects, so the padding
        // later grows them separately.
        if (!this.chart.seriesCollection.linked) {
            this.seriesHeadersAlt = this.seriesHeaders;
        } else {
            buildSeriesLabels(this.chart.seriesCollection.getExternalSource(), this.seriesHeadersAlt, this.chart);
        }

        // Splitting must happen before the flattening below, because flattening keeps only the
        // innermost level. The level arrays preserve the outer levels, or are null when the tree
        // has one level or none.
        this.primaryLevels = this.splitLevels(this.seriesHeaders);
        this.secondaryLevels = this.splitLevels(this.seriesHeadersAlt);

        // keep only the innermost level of the category label tree
        ResizableArray<TextGroup> headers = this.seriesHeaders;
        ResizableArray<TextGroup> flatHeaders = new ResizableArray<TextGroup>();
        // With a tree of regions holding cities, countLevels gives 2, so n is 1 and flatHeaders
        // gets every city from left to right. An empty list gives n = -1 and stays empty.
        flattenLevels(headers, countLevels(headers) - 1, 0, flatHeaders);
        this.seriesHeaders = flatHeaders;
        ResizableArray<TextGroup> headersAlt = this.seriesHeadersAlt;
        ResizableArray<TextGroup> flatHeadersAlt = new ResizableArray<TextGroup>();
        flattenLevels(headersAlt, countLevels(headersAlt) - 1, 0, flatHeadersAlt);
        this.seriesHeadersAlt = flatHeadersAlt;

        // pad the labels so that every series point has one
        ThreeDFormat2 leadOwner = this.leadAxis != null ? this.leadAxis.owner : null;
        // When the lead axis owner's zOrder is not 1, blank labels are appended until the list is
        // at least as long as the longest unstacked series. For example, 3 labels and a 5-point
        // series give two blank TextGroups.
        if (leadOwner != null && leadOwner.zOrder != 1 && this.seriesHeaders.size > 0) {
            ResizableArray.Enumerator<SeriesBuilder> lowerEnum = this.lowerItems.iterator();

            try {
                while (lowerEnum.hasNext()) {
                    SeriesBuilder sb = lowerEnum.next();

                    while (sb.dataPoints.size > this.seriesHeaders.size) {
                        this.seriesHeaders.appendItem(new TextGroup(null, ""));
                    }
                }
            } finally {
                Callback.class.isInstance(lowerEnum);
            }
        }

        // The same padding runs for the stacked series against seriesHeadersAlt, guarded by
        // crossAxis.
        if (this.crossAxis != null) {
            ThreeDFormat2 crossOwner = this.crossAxis.owner;
            if (crossOwner != null && crossOwner.zOrder != 1 && this.seriesHeadersAlt.size > 0) {
                ResizableArray.Enumerator<SeriesBuilder> upperEnum = this.upperItems.iterator();

                try {
                    while (upperEnum.hasNext()) {
                        SeriesBuilder sb = upperEnum.next();

                        while (sb.dataPoints.size > this.seriesHeadersAlt.size) {
                            this.seriesHeadersAlt.appendItem(new TextGroup(null, ""));
                        }
                    }
                } finally {
                    Callback.class.isInstance(upperEnum);
                }
            }
        }

        // Each list is passed with its first builder (null when empty) and its own pair of axes.
        if (!this.chart.isSupportedChartType()) {
            ResizableArray<SeriesBuilder> lower = this.lowerItems;
            NumericHelper.configureSeries(lower, lower.size > 0 ? lower.getAt(0) : null, this.leadAxis, this.trailAxis);
            ResizableArray<SeriesBuilder> upper = this.upperItems;
            NumericHelper.configureSeries(upper, upper.size > 0 ? upper.getAt(0) : null, this.crossAxis, this.lastAxis);
        }

        // Null axes are skipped inside hideAxisIfEmpty, so all four can be passed unconditionally.
        this.hideAxisIfEmpty(this.leadAxis);
        this.hideAxisIfEmpty(this.crossAxis);
        this.hideAxisIfEmpty(this.trailAxis);
        this.hideAxisIfEmpty(this.lastAxis);
    }

    /**
     * For a tree of depth d, returns d - 1 lists, where list i holds every node at depth i from
     * left to right; the leaves are left out. Depth 3 gives two lists: the roots and the middle
     * nodes. Depth 0 or 1 returns null, so callers must handle null.
     */
    public final ResizableArray<TextGroup>[] splitLevels(ResizableArray<TextGroup> groups) {
        int lvls = countLevels(groups);
        ResizableArray<TextGroup>[] result;
        if (lvls > 1) {
            int count = lvls - 1;
            result = new ResizableArray[count];

            for (int i = 0; i < count; ++i) {
                result[i] = new ResizableArray<TextGroup>();
                flattenLevels(groups, i, 0, result[i]);
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Depth-first walk that appends the nodes at depth n, in left-to-right order, to dst. level is
     * the current depth, and callers start it at 0. When n is larger than the tree's depth, or
     * negative, nothing is appended.
     */
    public static void flattenLevels(ResizableArray<TextGroup> g, int n, int level, ResizableArray<TextGroup> dst) {
        int i;
        if (level == n) {
            for (i = 0; i < g.size; ++i) {
                dst.appendItem(g.getAt(i));
            }
        } else {
            for (i = 0; i < g.size; ++i) {
                flattenLevels(g.getAt(i).children, n, level + 1, dst);
            }
        }

    }

    /**
     * A null source leaves labels unchanged. The first branch builds a tree from the per-row
     * values of every cell. The other branch uses the cells' cached levels: it builds either flat
     * labels or ranges over the last cached level.
     */
    public static void buildSeriesLabels(ChunkSource cellsLoc, ResizableArray<TextGroup> labels, Chart chart) {
        if (cellsLoc == null) {
            return;
        }

        ChartDataWorksheet cells = (ChartDataWorksheet) cellsLoc;
        if (!cells.useCells || ObjectConverter.castOrNull(chart.seriesCollection, ExternalDataSource.class).loaded) {

            // lastGroups[lvl] is the group most recently opened at each level, where level 0 is
            // the outermost. Rows are read from the last one upward: with 2 rows, j = 1 gives
            // level 0 and j = 0 gives level 1.
            TextGroup[] lastGroups = new TextGroup[cells.getRowCount()];

            for (int i = 0; i < cells.cellList.size; ++i) {
                for (int j = cells.getRowCount() - 1; j >= 0; --j) {
                    int lvl = cells.getRowCount() - 1 - j;
                    Object val;
                    String fmt;
                    StyledCell cell;
                    // A cell without an owner is read as a ChartCategory, and it has a format code
                    // only when its owner uses cells. Otherwise the value comes from the owner's
                    // level value at row j, and a missing cell skips that level for this column.
                    if (cells.getCellAt(i).getOwner() == null) {
                        ChartCategory cat = (ChartCategory) cells.getCellAt(i);
                        val = cat.getValue();

                        if (!cat.owner.useCells) {
                            fmt = null;
                        } else {

                            cell = (StyledCell) cat.getKey();

                            fmt = cell.getFormatCode(true);
                        }
                    } else {
                        cell = (StyledCell) (((ChartCategory) cells.getCellAt(i)).getOwner().getLevelValue(j));
                        if (cell == null) {
                            continue;
                        }

                        val = cell.getValue();
                        fmt = cell.getFormatCode(true);
                    }

                    TextGroup next = null;
                    boolean replace = false;
                    // Merging applies only to outer levels. When the first reference's type is 74
                    // or 75, a value equal to the open group's value reuses that group. So columns
                    // ("East", "A") and ("East", "B") give one "East" with two children.
                    if (chart.seriesCollection.cellRefs.getRef(0).getType() == 74
                            || chart.seriesCollection.cellRefs.getRef(0).getType() == 75) {

                        // Values are compared with equals, so equal but distinct objects merge.
                        replace = lastGroups[lvl] != null && Objects.equals(lastGroups[lvl].value, val) && lvl != cells.getRowCount() - 1;
                    }

                    // Whatever the reference type, a null value on an outer level reuses the open
                    // group instead of starting an empty one.
                    replace = replace || lastGroups[lvl] != null && val == null && lvl != cells.getRowCount() - 1;
                    if (!replace) {
                        Object txt;
                        // A top-level null becomes empty text. A deeper value is attached as a
                        // child of the group last opened one level up.
                        if (lvl == 0) {
                            txt = val != null ? val : "";
                            next = new TextGroup(null, txt);
                            labels.appendItem(next);
                        } else {
                            next = new TextGroup(lastGroups[lvl - 1], val);
                            lastGroups[lvl - 1].children.appendItem(next);
                        }

                        // A null value marks its new group visible.
                        next.text = fmt;
                        if (val == null) {
                            next.visible = true;
                        }

                        // Opening a group closes it and every deeper level, so the next deeper
                        // value starts a fresh child under the new group instead of joining an
                        // older one.
                        for (int k = lvl; k < cells.getRowCount(); ++k) {
                            lastGroups[k] = null;
                        }

                        lastGroups[lvl] = next;
                    }
                }
            }
        } else {
            // An empty cell list adds nothing.
            if (cells.cellList.size != 0) {
                int rowsCnt = ((ChartCategory) cells.getCellAt(0)).cache.levels.size;
                // Without cached levels, each cell becomes one flat label. A null valueObject
                // gives an empty, visible label.
                if (rowsCnt == 0) {
                    for (int i = 0; i < cells.cellList.size; ++i) {
                        if (((ChartCategory) cells.getCellAt(i)).valueObject == null) {
                            TextGroup grp = new TextGroup(null, "");
                            labels.appendItem(grp);
                            grp.visible = true;
                        } else {
                            labels.appendItem(new TextGroup(null, ((ChartCategory) cells.getCellAt(i)).valueObject));
                        }
                    }

                    return;
                }

                // Runs of consecutive cells whose last-level values match as strings become one
                // group spanning cells lastB up to i, excluding i. Null and blank values extend
                // the current run. Values "A","A","B","","C" give ranges 0-2, 2-4 and 4-5.
                Object lastVal = ((ChartCategory) cells.getCellAt(0)).cache.getLevelValue(rowsCnt - 1);
                int lastB = 0;

                for (int i = 0; i < cells.cellList.size; ++i) {
                    Object readValue = ((ChartCategory) cells.getCellAt(i)).cache.getLevelValue(rowsCnt - 1);
                    if (readValue != null && (lastVal == null || !StringUtils.areEqual(lastVal.toString(), readValue.toString())) && !"".equals(readValue.toString())) {
                        labels.appendItem(new TextGroup(cells, null, rowsCnt - 1 - 1, lastB, i));
                        lastB = i;
                        lastVal = readValue;
                    }
                }

                // The final run always closes at the end of the cell list, so there is at least
                // one group here.
                labels.appendItem(new TextGroup(cells, null, rowsCnt - 1 - 1, lastB, cells.cellList.size));
                return;
            }

            return;
        }

    }

    /**
     * Returns 0 for an empty list.
     */
    public static int maxItemLevel(ResizableArray<SeriesBuilder> items) {
        ResizableArray.Enumerator<SeriesBuilder> itemEnum = items.iterator();
        int res = 0;

        try {
            while (itemEnum.hasNext()) {
                SeriesBuilder item = itemEnum.next();
                if (item.dataPoints.size > res) {
                    res = item.dataPoints.size;
                }
            }
        } finally {
            if (ObjectConverter.isIteratorOf(itemEnum, Callback.class)) {
                itemEnum.dispose();
            }

        }

        return res;
    }

    /** maxItemLevel, under the name the label layouts use: the largest point count of the series. */
    public static int getPointCount(ResizableArray<SeriesBuilder> items) {
        return maxItemLevel(items);
    }

    public final float getWidth() {
        return this.chart.getWidth();
    }

    /**
     * Traces the chart bounds clockwise from the top-left, with 90-degree corner arcs inside 26 by
     * 26 boxes and straight edges between them, then closes the figure.
     */
    public final GraphicsPath buildRoundRectPath() {
        float left = this.chart.getX();
        float top = this.chart.getY();
        float width = this.chart.getWidth();
        float height = this.chart.getHeight();
        GraphicsPath path = new GraphicsPath(0);
        path.addLine(left + 13.0F, top, left + width - 26.0F, top);
        path.addArc(left + width - 26.0F, top, 26.0F, 26.0F, 270.0F, 90.0F);
        path.addLine(left + width, top + 13.0F, left + width, top + height - 26.0F);
        path.addArc(left + width - 26.0F, top + height - 26.0F, 26.0F, 26.0F, 0.0F, 90.0F);
        path.addLine(left + width - 26.0F, top + height, left + 13.0F, top + height);
        path.addArc(left, top + height - 26.0F, 26.0F, 26.0F, 90.0F, 90.0F);
        path.addLine(left, top + height - 26.0F, left, top + 13.0F);
        path.addArc(left, top, 26.0F, 26.0F, 180.0F, 90.0F);
        path.closeLastFigure();
        return path;
    }

    /**
     * Starts from a copy of the prototype colour. When renderQuality + 1 falls in 33..40 the copy
     * takes series style 1, and in 41..48 it takes style 0. For example, renderQuality 35 gives
     * 36, so style 1.
     */
    public final Color2 createMatrix() {
        Color2 pen = Color2.prototype.copy();
        Color2 result;
        if (this.chart.renderQuality + 1 >= 33 && this.chart.renderQuality + 1 <= 40) {
            result = this.chart.getSeriesStyle((byte) 1);
            result.copyTo(pen);
        } else if (this.chart.renderQuality + 1 >= 41 && this.chart.renderQuality + 1 <= 48) {
            result = this.chart.getSeriesStyle((byte) 0);
            result.copyTo(pen);
        }

        return pen;
    }

    /**
     * An empty list creates no axes. The code category of the first series' type chooses which of
     * the chart's primary axes backs each renderer, with indexes 0 to 3 for lead, cross, trail and
     * last. Category 0 creates renderers with no owner axis. An unlisted category throws.
     */
    public final void createAxes(Chart chart, ResizableArray<SeriesBuilder> items, boolean useSecondaryValueAxis) {
        if (items.size == 0) {
            return;
        }

        switch (CssValues.getCodeCategory(items.getAt(0).series.type)) {
            case 0:
                if (!useSecondaryValueAxis) {
                    this.leadAxis = new ElementRenderer(null, this, 0);
                    this.trailAxis = new ElementRenderer(null, this, 2);
                }

                this.crossAxis = new ElementRenderer(null, this, 1);
                this.lastAxis = new ElementRenderer(null, this, 3);
                return;
            case 1:
                if (!useSecondaryValueAxis) {
                    this.leadAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getTertiaryAxis(), this, 0);
                    this.trailAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getPrimaryAxis(), this, 2);
                }
                break;
            case 4:
                if (!useSecondaryValueAxis) {
                    this.leadAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getTertiaryAxis(), this, 0);
                    this.trailAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getPrimaryAxis(), this, 2);
                }

                this.crossAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getRightAxis(), this, 1);
                this.lastAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getSecondaryAxis(), this, 3);
                return;
            case 7:
                if (!useSecondaryValueAxis) {
                    this.leadAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getPrimaryAxis(), this, 0);
                    this.trailAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getTertiaryAxis(), this, 2);
                }
                break;
            case 8:
                this.leadAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getPrimaryAxis(), this, 0);
                this.lastAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getRightAxis(), this, 3);
                return;
            case 2:
            case 3:
            case 5:
            case 6:
                if (!useSecondaryValueAxis) {
                    this.leadAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getPrimaryAxis(), this, 0);
                    this.trailAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getTertiaryAxis(), this, 2);
                }

                this.crossAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getSecondaryAxis(), this, 1);
                this.lastAxis = new ElementRenderer((ThreeDFormat2) chart.primaryAxes.getRightAxis(), this, 3);
                return;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }

    }

    /**
     * Adjusts bounds[0] in place by moving it, never shrinking it. The left and top edges are
     * clamped first, then the right and bottom edges. For a chart at x 0 and width 100, a
     * rectangle at x -10 and width 120 ends at x -20.
     */
    public final void clampBounds(RectangleF[] bounds) {
        if (bounds[0].x < this.getLeft()) {
            bounds[0].x = this.getLeft();
        }

        if (bounds[0].y < this.getTop()) {
            bounds[0].y = this.getTop();
        }

        if (bounds[0].getRight() > this.getLeft() + this.getWidth()) {
            bounds[0].x = this.getLeft() + this.getWidth() - bounds[0].width;
        }

        if (bounds[0].getBottom() > this.getTop() + this.getHeight()) {
            bounds[0].y = this.getTop() + this.getHeight() - bounds[0].height;
        }

    }

    public final float getHeight() {
        return this.chart.getHeight();
    }

    /**
     * A dirty chart gets the rounded path stroked at factor 1. Otherwise a plain rectangle over
     * the chart bounds is drawn as a frame. Both use the colour from createMatrix.
     */
    public final void renderLayout() {
        if (this.chart.dirty) {
            Color2 base = Color2.prototype.copy();
            Color2 transform = this.createMatrix().copy();
            GraphicsPath path = this.buildRoundRectPath();

            ChartRenderer.strokePath(base, transform, this, path, this.chart.getLineFormat(), this.chart.fillFormat, this.chart.getEffectFormat(), 1f);
        } else {
            RectangleF bounds = new RectangleF(this.chart.getX(), this.chart.getY(), this.chart.getWidth(), this.chart.getHeight());
            Color2 base = Color2.prototype.copy();
            Color2 transform = this.createMatrix().copy();

            RectangleF bounds2 = bounds.copy();

            ChartRenderer.drawFrame(base, transform, this, bounds2, this.chart.getLineFormat(), this.chart.fillFormat, this.chart.getEffectFormat());
        }

    }

    /**
     * Only for types passing isCode32To46 is the value clamped to 0..44; for example, 60 becomes
     * 44. Other types get it unchanged.
     */
    public final int getRotationAngle() {
        Chart current = this.chart;
        current.getNormalizedChartType();
        if (CssValues.isCode32To46(current.chartType)) {
            if (this.chart.chartDataManager.duration < 0) {
                return 0;
            }

            if (this.chart.chartDataManager.duration > 44) {
                return 44;
            }
        }

        return this.chart.chartDataManager.duration;
    }

    /**
     * Works on the low 16 bits of the value. For example, 0x10005 gives 5, and for the 32..46
     * types anything above 44 becomes 44.
     */
    public final int getRotationAngleRaw() {
        Chart current = this.chart;
        current.getNormalizedChartType();
        if (CssValues.isCode32To46(current.chartType)) {
            int raw = this.chart.chartDataManager.duration;
            if ((raw & 0xffff) < 0) {
                return 0;
            }

            if ((raw & 0xffff) > 44) {
                return 44;
            }
        }

        return this.chart.chartDataManager.duration & 0xffff;
    }

    public boolean dirty;
    /** Set by the chart's own drawing path once series, axes, legend, table and labels are drawn. */
    public boolean completed;
    public Chart chart;
    public BaseRenderer host;
    public ElementRenderer leadAxis;
    public ElementRenderer trailAxis;
    public ElementRenderer crossAxis;
    public ElementRenderer lastAxis;
    public float scale;
    /**
     * Holds every series in cache order; lowerItems and upperItems split the same builders by
     * stacking.
     */
    public ResizableArray<SeriesBuilder> allItems = new ResizableArray<SeriesBuilder>();
    public ResizableArray<SeriesBuilder> lowerItems = new ResizableArray<SeriesBuilder>();
    public ResizableArray<SeriesBuilder> upperItems = new ResizableArray<SeriesBuilder>();
    public LayoutNodeMetrics legend;
    public RenderContext4 title;
    public ChartTitle plotArea;
    public ElementRenderer dataAxis;
    public ShapeLayout leftLabels;
    public ShapeLayout rightLabels;
    public ShapeLayout topLabels;
    public ShapeLayout bottomLabels;
    public LabelBox categoryLayout;
    /**
     * After construction, holds the innermost labels for axes with index 0 or 2, padded to the
     * longest unstacked series.
     */
    public ResizableArray<TextGroup> seriesHeaders;
    public ResizableArray<TextGroup> seriesHeadersAlt;
    /**
     * Outer label levels from splitLevels, or null when there is one level or none.
     */
    public ResizableArray<TextGroup>[] primaryLevels;
    public ResizableArray<TextGroup>[] secondaryLevels;
    public Renderer settings;
    public boolean enabled = true;


    public final float getLeft() {
        return this.chart.getX();
    }

    public final float getTop() {
        return this.chart.getY();
    }

    public final LayoutNodeMetrics getLegend() {
        return this.legend;
    }

    /** The first series' settings, whose stacking decides how legend entries are laid out and drawn. */
    public final ChartSeriesImpl getLayoutOptions() {
        return this.allItems.getAt(0).series;
    }

    public final ShapeLayout getBottomLabels() {
        return this.bottomLabels;
    }

    public final ElementRenderer getLeadAxis() {
        return this.leadAxis;
    }

    public final RenderContext4 getTitle() {
        return this.title;
    }

    public final Chart getChart() {
        return this.chart;
    }

    public final ElementRenderer getTrailAxis() {
        return this.trailAxis;
    }

    /** getLeadAxis(): the horizontal axis, as the label layouts ask for it. */
    public final ElementRenderer getPrimaryAxis() {
        return this.leadAxis;
    }

    /** getTrailAxis(): the vertical axis, as the label layouts ask for it. */
    public final ElementRenderer getEndAxis() {
        return this.trailAxis;
    }

    public final ShapeLayout getLeftLabels() {
        return this.leftLabels;
    }

    public final ResizableArray<SeriesBuilder> getAllItems() {
        return this.allItems;
    }

    public final ElementRenderer getDataAxis() {
        return this.dataAxis;
    }

    public final ResizableArray<TextGroup>[] getPrimaryLevels() {
        return this.primaryLevels;
    }

    public final ShapeLayout getTopLabels() {
        return this.topLabels;
    }

    // a category axis whose labels are non-empty text and never numbers is switched to text mode
    public final void hideAxisIfEmpty(ElementRenderer axis) {
        // Axes with index 0 or 2 check seriesHeaders, and the others check seriesHeadersAlt. The
        // scan stops at the first Double, leaving the axis unchanged, or at the first non-empty
        // String, which sets zOrder to 0. So [null, "", "Q1"] switches the axis, while [3.0, "Q1"]
        // does not.
        if (axis != null && axis.owner != null && axis.owner != null && axis.owner.zOrder == 1) {
            ResizableArray<TextGroup> groupsToCheck = axis.seriesIndex != 0 && axis.seriesIndex != 2 ? this.seriesHeadersAlt : this.seriesHeaders;

            for (int i = 0; i < groupsToCheck.size; ++i) {
                if (ObjectConverter.isInstanceOfType(groupsToCheck.getAt(i).value, Double.class)) {
                    return;
                }

                if (ObjectConverter.isInstanceOfType(groupsToCheck.getAt(i).value, String.class) && !StringUtils.isNullOrEmpty((String) groupsToCheck.getAt(i).value)) {
                    axis.owner.zOrder = 0;
                    return;
                }
            }

        }
    }

}
