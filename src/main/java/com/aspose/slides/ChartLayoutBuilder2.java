/*
 * Builds the chart plot-area layout node by turning each chart series into a renderer child and
 * sizing those children together. The constructor splits the context's series into primary-axis
 * and secondary-axis groups, keyed by a normalized chart type code, and creates one renderer per
 * group through a type switch, primary groups first. During layout the incoming bounds may be
 * shrunk to leave room for pie or doughnut labels before every renderer is updated. After layout,
 * the first renderer's absolute rectangle either drives the plot-area background for pie or
 * doughnut charts or is stored in the context's layout state, and disposal writes the node's final
 * position and size back to the plot area.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.DrawingValue;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectExtensions;

class ChartLayoutBuilder2 extends ChartNode {
    /**
     * Source of the series list, the chart and its plot area, and the shared layout state written
     * in onFinish.
     */
    private final ChartContext chartContext;
    /**
     * Axis elements that renderers are bound to; returned by getContext and read repeatedly by
     * createRenderer.
     */
    private final ChartAxesLayout layoutContext;
    /**
     * Renderers created by the constructor, in group order (all primary-axis groups, then
     * secondary); the same nodes are also added as children.
     */
    private final List<ChartNode> elements;

    public ChartLayoutBuilder2(ChartContext chartContext, ChartAxesLayout layoutContext) {
        this.chartContext = chartContext;
        this.layoutContext = layoutContext;
        elements = new List<ChartNode>();
        List<KeyValuePair<Integer, List<ChartSeriesInfo>>> primaryGroups = groupSeriesByAxis(
                chartContext.getSeries(), true);
        List<KeyValuePair<Integer, List<ChartSeriesInfo>>> secondaryGroups = groupSeriesByAxis(
                chartContext.getSeries(), false);
        createElements(primaryGroups);
        createElements(secondaryGroups);
    }

    /**
     * Folds some type codes onto another code so that series of both codes land in one group; for
     * example 22 and 19 both become 19, and any unlisted code is returned unchanged.
     */
    private static int normalizeChartType(int chartType) {
        switch (chartType) {
        case 67:
            return 66;
        case 22:
            return 19;
        case 23:
            return 20;
        case 24:
            return 21;
        case 29:
            return 26;
        default:
            return chartType;
        }
    }

    /**
     * Collects the ChartAxisGroup renderers bound to the given axis through either their first or
     * second axis, compared by reference; renderers of other classes are ignored.
     */
    private List<ChartAxisGroup> findElementsOnAxis(AxisElementBase axis) {
        List<ChartAxisGroup> result = new List<ChartAxisGroup>();
        for (final ChartNode e : elements) {
            if (ObjectConverter.isInstanceOf(e, ChartAxisGroup.class)) {
                ChartAxisGroup axisGroup = (ChartAxisGroup) e;
                if (axisGroup.firstAxis == axis || axisGroup.secondAxis == axis) {
                    result.addItem(axisGroup);
                }
            }
        }
        return result;
    }

    /**
     * Keeps only the series whose plot-on-second-axis flag is false when firstAxis is true, or
     * true when firstAxis is false, and buckets them by normalized type. The dictionary finds an
     * existing bucket while the list keeps buckets in order of first appearance, and each bucket
     * is created together with its first series, so none is empty.
     */
    private static List<KeyValuePair<Integer, List<ChartSeriesInfo>>> groupSeriesByAxis(
            IGenericEnumerable<ChartSeriesInfo> seriesCollection, boolean firstAxis) {
        Dictionary<Integer, List<ChartSeriesInfo>> index = new Dictionary<Integer, List<ChartSeriesInfo>>();
        List<KeyValuePair<Integer, List<ChartSeriesInfo>>> groups = new List<KeyValuePair<Integer, List<ChartSeriesInfo>>>();
        for (final ChartSeriesInfo s : seriesCollection) {
            if (!(s.getSeriesGroup().getPlotOnSecondAxis() ^ firstAxis)) {
                continue;
            }
            int type = normalizeChartType(s.getSeriesGroup().getType());
            List<ChartSeriesInfo> group;
            if (index.containsKey(type)) {
                group = index.get_Item(type);
            } else {
                group = new List<ChartSeriesInfo>();
                index.addItem(type, group);
                groups.addItem(new KeyValuePair<Integer, List<ChartSeriesInfo>>(type, group));
            }

            group.addItem(s);
        }
        return groups;
    }

    /**
     * Only pie and doughnut series are shrunk for their labels; every other type keeps the bounds
     * as given.
     */
    private LayoutRect adjustForSeriesType(ChartSeries series, LayoutRect bounds) {
        if (ChartTypeCharacterizer.isChartTypePie(series.getType())
                || ChartTypeCharacterizer.isChartTypeDoughnut(series.getType())) {
            return adjustForLabels(series, bounds);
        } else {
            return bounds;
        }
    }

    /**
     * When the plot area position is auto-calculated, the result keeps the smallest width and the
     * smallest height produced by any series, which may come from different series; a manually
     * placed plot area keeps the bounds untouched.
     */
    private LayoutRect computeLayoutBounds(LayoutRect bounds) {
        ChartPlotArea plotArea = (ChartPlotArea) chartContext.getChart().getPlotArea();
        if (plotArea.isLocationAutocalculated()) {
            float currentWidth = bounds.getWidth();
            float currentHeight = bounds.getHeight();
            for (final ChartSeriesInfo s : chartContext.getSeries()) {
                LayoutRect adjusted = adjustForSeriesType(s.getSeriesGroup(), bounds);
                currentWidth = MathHelper.min(currentWidth, adjusted.getWidth());
                currentHeight = MathHelper.min(currentHeight, adjusted.getHeight());
            }
            return bounds.withSize(currentWidth, currentHeight);
        } else {
            return bounds;
        }
    }

    /**
     * Picks the value and category axes for a group from its first series, then builds the
     * renderer for the type code. Each group holds at least one series, so series[0] exists. An
     * unhandled code yields null, which createElements skips.
     */
    private ChartNode createRenderer(int type, ChartSeriesInfo[] series) {
        boolean isRadarChart = ChartTypeCharacterizer.isChartTypeRadar(series[0].getSeriesGroup().getType());
        AxisElementBase value;
        AxisElementBase category;
        // Secondary-axis series start from the secondary axes and fall back to primary ones when
        // the secondary axis is missing or hidden.
        if (series[0].getSeriesGroup().getPlotOnSecondAxis()) {
            value = getContext().getSecondaryValueAxis();
            category = getContext().getSecondaryCategoryAxis();
            // The primary value axis replaces the secondary one only when the secondary is missing
            // or hidden and the two axis objects have the same runtime class (or the secondary is
            // null).
            if ((getContext().getSecondaryValueAxis() == null
                    || !getContext().getSecondaryValueAxis().getAxis().getSourceAxis().isVisible())
                    && getContext().getValueAxis() != null
                    && (value == null || ObjectExtensions.getType(value) == ObjectExtensions
                            .getType(getContext().getValueAxis()))) {
                value = getContext().getValueAxis();
            }

            // The category axis falls back to the primary axis when no secondary category axis
            // exists, or when it is hidden and matches the primary axis's runtime class.
            if (getContext().getSecondaryCategoryAxis() == null || (getContext().getPrimaryAxis() != null
                    && !getContext().getSecondaryCategoryAxis().getAxis().getSourceAxis().isVisible()
                    && ObjectExtensions.getType(getContext().getSecondaryCategoryAxis()) == ObjectExtensions
                            .getType(getContext().getPrimaryAxis()))) {
                category = getContext().getPrimaryAxis();
            }

            // Radar groups ignore the choices above and use the legend axis with the second cross
            // axis.
            if (isRadarChart) {
                value = getContext().getLegendAxis();
                category = getContext().getCrossAxisB();
            }
        } else {
            value = getContext().getValueAxis();
            category = getContext().getPrimaryAxis();
            // For primary-axis series the secondary value axis is used only when the primary one
            // is missing or hidden and the secondary one is visible.
            if ((getContext().getValueAxis() == null
                    || !getContext().getValueAxis().getAxis().getSourceAxis().isVisible())
                    && getContext().getSecondaryValueAxis() != null
                    && getContext().getSecondaryValueAxis().getAxis().getSourceAxis().isVisible()) {
                value = getContext().getSecondaryValueAxis();
            }

            // Unlike the value axis, the secondary category axis is taken even if it is itself
            // hidden, as long as it exists.
            if ((getContext().getPrimaryAxis() == null
                    || !getContext().getPrimaryAxis().getAxis().getSourceAxis().isVisible())
                    && getContext().getSecondaryCategoryAxis() != null) {
                category = getContext().getSecondaryCategoryAxis();
            }

            if (isRadarChart) {
                value = getContext().getLegendAxis();
                category = getContext().getCrossAxisA();
            }
        }

        // Runs after both branches and overrides the category fallback above: a non-radar
        // primary-axis group goes back to the primary axis, even if it is null, when both the
        // primary axis and the secondary value axis are missing or hidden.
        if (!isRadarChart
                && (getContext().getPrimaryAxis() == null
                        || !getContext().getPrimaryAxis().getAxis().getSourceAxis().isVisible())
                && (getContext().getSecondaryValueAxis() == null
                        || !getContext().getSecondaryValueAxis().getAxis().getSourceAxis().isVisible())
                && !series[0].getSeriesGroup().getPlotOnSecondAxis()) {
            category = getContext().getPrimaryAxis();
        }

        // Several codes share one renderer class; some renderers take only the first series and no
        // axes, so extra series in such a group are not passed on.
        switch (type) {
        case 0:
        case 1:
        case 2: {
            return new ColumnChartGroupLayout(series, category, value);
        }
        case 80: {
            return new SingleSeriesAxisLayout(series[0], category);
        }
        case 78: {
            return new CombinedSeriesLayout(series, category, value);
        }
        case 76: {
            return new BarChartLayout(series, category, value);
        }
        case 66:
        case 67: {
            return new DoughnutLayout(series);
        }
        case 75: {
            return new PieChartNode(series[0]);
        }
        case 31: {
            return new PieSeriesRenderer(series[0]);
        }
        case 35:
        case 34:
        case 32: {
            return new ChartGroupLayout(series, category, value);
        }
        case 28: {
            return new PieSeriesLayout(series[0]);
        }
        case 26:
        case 29: {
            return new PieSliceAdapter(series[0]);
        }
        case 68:
        case 69: {
            return new SeriesPairLayout(series, category, value);
        }
        case 79: {
            return new WaterfallGroupLayout(series, category, value);
        }
        case 53:
        case 54:
        case 55:
        case 56:
        case 57: {
            return new StandardGroupLayout(series, category, value);
        }
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24: {
            return new SeriesGroupLayout(series, category, value);
        }
        case 70:
        case 71:
        case 72: {
            return new RadarChartGroup(series, category, value);
        }
        case 77: {
            return new SeriesGroup(series, category, value);
        }
        case 47:
        case 48:
        case 49: {
            return new PieChartGroup(series, category, value);
        }
        case 58:
        case 59:
        case 60:
        case 61: {
            return new GroupedSeriesLayout(series, category, value);
        }
        case 74: {
            return new TrendlineContainer(series[0]);
        }
        default: {
            return null;
        }
        }
    }

    /**
     * Each created renderer is both recorded in elements, so layout, resize and axis-extent
     * queries can reach it, and attached as a child node; a null renderer leaves no trace.
     */
    private void createElements(List<KeyValuePair<Integer, List<ChartSeriesInfo>>> groups) {
        for (final KeyValuePair<Integer, List<ChartSeriesInfo>> g : groups) {
            int type = g.getKey();
            ChartNode elem = createRenderer(type, g.getValue().toArray(new ChartSeriesInfo[0]));
            if (elem != null) {
                elements.addItem(elem);
                addChild(elem);
            }
        }
    }

    /**
     * Shrinks the bounds when labels are visible and either the series type is 66 or 67 or the
     * default label position is 6, 1 or -1. Example: width 100 loses 2 × 100 × 0.064 = 12.8 and
     * becomes 87.2. Each side is then kept at no less than 4, and the result is normalized unless
     * the type is 28 or 31.
     */
    private LayoutRect adjustForLabels(ChartSeries series, LayoutRect bounds) {
        float currentWidth = bounds.getWidth();
        float currentHeight = bounds.getHeight();
        IDataLabelCollection labelCollection = series.getLabels();
        boolean haveOffsetLabels = (labelCollection.isVisible()
                && (series.getType() == 66 || series.getType() == 67 || labelCollection.getDefaultDataLabelFormat()
                        .getPosition() == 6
                        || labelCollection.getDefaultDataLabelFormat()
                                .getPosition() == 1
                        || labelCollection.getDefaultDataLabelFormat()
                                .getPosition() == -1));
        if (haveOffsetLabels) {
            // Reduce bounds further by 6.4% on each side.
            currentWidth -= (currentWidth * 2) * 0.064f;
            currentHeight -= (2 * currentHeight) * 0.064f;
        }

        if (currentWidth < 4f) {
            currentWidth = 4f;
        }
        if (currentHeight < 4f) {
            currentHeight = 4f;
        }
        LayoutRect newBounds = bounds.withSize(currentWidth, currentHeight);
        if ((series.getType() != 28 && series.getType() != 31)) {
            newBounds = newBounds.normalized();
        }
        return newBounds;
    }

    @Override
    public int getLayerIndex() {
        return 0;
    }

    @Override
    protected void onDispose() {
        ObjectConverter.as(chartContext.getChart().getPlotArea(), ChartPlotArea.class)
                .setLeft(getAbsoluteX() - getParent().getAbsoluteX());
        ObjectConverter.as(chartContext.getChart().getPlotArea(), ChartPlotArea.class)
                .setTop(getAbsoluteY() - getParent().getAbsoluteY());
        ObjectConverter.as(chartContext.getChart().getPlotArea(), ChartPlotArea.class).setWidth(getWidth2());
        ObjectConverter.as(chartContext.getChart().getPlotArea(), ChartPlotArea.class).setHeight(getHeight2());
    }

    /**
     * Returns the combined range through one-element arrays. With no renderer on the axis both
     * ends are 0. The first renderer's range seeds min and max, and each further renderer can only
     * widen it: ranges [0,10] and then [-5,8] give [-5,10]. A renderer reports its primary range
     * when the axis is its first axis, and its secondary range otherwise.
     */
    final void computeAxisExtent(AxisElementBase axis, double[] min, double[] max) {
        List<ChartAxisGroup> onAxis = findElementsOnAxis(axis);
        if (onAxis.size() == 0) {
            min[0] = 0;
            max[0] = 0;
            return;
        }

        if (onAxis.get_Item(0).firstAxis == axis) {
            onAxis.get_Item(0).computePrimaryRange(min, max);
        } else {
            onAxis.get_Item(0).computeSecondaryRange(min, max);
        }

        if (onAxis.size() > 1) {
            // The previous renderer's results are passed in as the starting values of the next
            // call.
            double curMin = 0.0;
            double curMax = 0.0;
            for (int i = 1; i < onAxis.size(); i++) {
                if (onAxis.get_Item(i).firstAxis == axis) {
                    double[] cmIn = new double[] { curMin };
                    double[] cxIn = new double[] { curMax };
                    onAxis.get_Item(i).computePrimaryRange(cmIn, cxIn);
                    curMin = cmIn[0];
                    curMax = cxIn[0];
                } else {
                    double[] cmIn = new double[] { curMin };
                    double[] cxIn = new double[] { curMax };
                    onAxis.get_Item(i).computeSecondaryRange(cmIn, cxIn);
                    curMin = cmIn[0];
                    curMax = cxIn[0];
                }

                if (curMin < min[0]) {
                    min[0] = curMin;
                }
                if (curMax > max[0]) {
                    max[0] = curMax;
                }
            }
        }
    }

    @Override
    protected void onLayout(FloatSize size) {
        // The incoming size must be a LayoutRect; every renderer is laid out in the same possibly
        // shrunk bounds.
        LayoutRect newSize = computeLayoutBounds((LayoutRect) size);
        for (final ChartNode e : elements) {
            e.update(newSize);
        }
    }

    final ChartAxesLayout getContext() {
        return layoutContext;
    }

    @Override
    protected void onFinish() {
        if (elements.size() > 0) {
            ChartNode rootNode = elements.get_Item(0);
            if (rootNode.getWidth2() == 0.0F && rootNode.getHeight2() == 0.0F) {
                return;
            } else {
                // Pie and doughnut charts draw the plot-area background, with its line, fill and
                // effect, in the first renderer's absolute rectangle and return without updating
                // the layout state.
                if (ChartTypeCharacterizer.isChartTypePie(chartContext.getChart().getType())
                        || ChartTypeCharacterizer.isChartTypeDoughnut(chartContext.getChart().getType())) {
                    RectangleF plotArea1 = new RectangleF(rootNode.getAbsoluteX(), rootNode.getAbsoluteY(),
                            rootNode.getWidth2(), rootNode.getHeight2());
                    ChartPlotArea plotArea = (ChartPlotArea) chartContext.getChart().getPlotArea();
                    FillRenderer.renderBackground(DrawingValue.EMPTY.copy(), DrawingValue.EMPTY.copy(), chartContext,
                            plotArea1.toBounds(), (LineFormat) plotArea.getFormat().getLine(),
                            (FillFormat) plotArea.getFormat().getFill(), plotArea.getFormat().getEffect());
                    return;
                }

                // Other chart types store that rectangle as the layout-state bounds before apply
                // is called.
                chartContext.layoutState.bounds = new RectangleF(rootNode.getAbsoluteX(), rootNode.getAbsoluteY(),
                        rootNode.getWidth2(), rootNode.getHeight2());
                chartContext.layoutState.apply();
            }
        }
    }

    @Override
    protected void onResize(FloatSize size) {
        // Renderers are not re-laid out here; each is shifted by how far the shrunk bounds' origin
        // moved from the incoming one, then marked valid together with all children.
        LayoutRect currentBounds = (LayoutRect) size;
        LayoutRect newSize = computeLayoutBounds(currentBounds);
        for (final ChartNode e : elements) {
            e.setOffsetX(newSize.getX() - currentBounds.getX());
            e.setOffsetY(newSize.getY() - currentBounds.getY());
            e.markValid();
        }

        for (final ChartNode e : getChildren()) {
            e.markValid();
        }
    }
}
