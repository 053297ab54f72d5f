/*
 * Prepares one chart series for layout and measures its extent along the axes. The points list
 * holds one node per data index. prepareSeries must run first: it stacks values against earlier
 * series, sets positions from categories, builds error-bar layouts for points with plus or minus
 * errors, and creates one trendline calculator per trendline model, then moves everything onto
 * logarithmic axes. The range methods fold the points, error-bar layouts and trendlines into min
 * and max, which are passed as one-element arrays and act as in-out parameters. resetSeriesData
 * and applyFormatting lay out and resize the error-bar layouts built during preparation.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

abstract class ChartSeriesBase extends ChartNode {
    private ChartSeries chart;
    private ChartAxisGroup chartGroup;
    /**
     * Point nodes by data index; index i lines up with index i in the other series of the chart
     * group, which stacking and totals rely on.
     */
    List<ChildNode> points = new List<ChildNode>();
    protected List<DataLabelLayout3> errorBars = new List<DataLabelLayout3>();
    protected List<LeaderLine> markers = new List<LeaderLine>();
    protected List<TrendlineCalculator> trendlines = new List<TrendlineCalculator>();
    protected List<MarkerPainter> dataLabels = new List<MarkerPainter>();
    /**
     * Filled by prepareSeries with one ErrorBarsLayout2 per visible point that has a plus error.
     */
    protected List<ErrorBarsLayout2> barSeries = new List<ErrorBarsLayout2>();
    /**
     * Filled by prepareSeries with one ErrorBarsLayout per visible point that has a minus error.
     */
    protected List<ErrorBarsLayout> lineSeries = new List<ErrorBarsLayout>();


    protected ChartSeriesBase(ChartAxisGroup chartGroup, ChartSeries chart) {
        this.chart = chart;
        this.chartGroup = chartGroup;
    }

    /**
     * The steps run in a fixed order (stacking, category positions, error-bar layouts, trendlines,
     * then log conversion), so each step sees the values the one before it produced.
     */
    void prepareSeries() {
        // Stacked charts add earlier series' numbers to each point; percent-stacked charts do the
        // same and then rescale each point to a percentage of the total at its index.
        if (ChartTypeCharacterizer.isChartTypeStacked(this.getChart2().getChartType().getType())) {
            this.getEffectiveLayerIndex();
        } else if (ChartTypeCharacterizer.isChartTypePercentStacked(this.getChart2().getChartType().getType())) {
            this.isEffectivelyVisible();
        }

        // Runs after stacking, which reads the data numbers that this step may overwrite with
        // category values.
        this.applyCategoryValues();
        Iterator iterator = null;

        ErrorBarsLayout2 barLayout;
        ErrorBarsLayout lineLayout;
        // The finally block disposes the iterator when it implements IDisposable, even if building
        // a layout throws.
        try {
            iterator = this.points.iterator();

            while (iterator.hasNext()) {
                ChildNode point = (ChildNode) iterator.next();
                // Hidden points get no error-bar layouts, so they add nothing to the ranges
                // computed later.
                if (point.getData().getPlusError() != null && !point.getData().isHidden()) {
                    barLayout = new ErrorBarsLayout2(point);
                    this.barSeries.addItem(barLayout);
                    this.addChild(barLayout);
                }

                if (point.getData().getMinusError() != null && !point.getData().isHidden()) {
                    lineLayout = new ErrorBarsLayout(point);
                    this.lineSeries.addItem(lineLayout);
                    this.addChild(lineLayout);
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }



        // Trendlines are built only when the series has at least two points; every model attached
        // to the chart series yields one calculator for this series.
        if (this.getChart2().getTrendlineModels().size() > 0 && this.points.size() > 1) {
            iterator = null;

            try {
                iterator = this.getChart2().getTrendlineModels().iterator();

                while (iterator.hasNext()) {
                    TrendlineModel model = (TrendlineModel) iterator.next();
                    TrendlineCalculator trendline = null;
                    // Each trendline type code from 0 to 5 selects its calculator class; the
                    // calculator is then added both to trendlines and as a child node.
                    switch (model.getTrendline().getTrendlineType()) {
                        case 0:
                            trendline = new ExponentialTrendline(model, this);
                            break;
                        case 1:
                            trendline = new LinePointsLayout(model, this);
                            break;
                        case 2:
                            trendline = new ScatterPointsLayout(model, this);
                            break;
                        case 3:
                            trendline = new PowerTrendline(model, this);
                            break;
                        case 4:
                            trendline = new LogarithmicTrendline(model, this);
                            break;
                        case 5:
                            trendline = new MovingAverageTrendline(model, this);
                    }

                    this.trendlines.addItem(trendline);
                    this.addChild(trendline);
                }
            } finally {
                if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }
        }

        // Runs last so the error-bar layouts and trendlines created above are converted along with
        // the point values.
        this.convertToLogScale();
    }

    /**
     * Sums the absolute data numbers of every node the chart group holds at this index; for
     * numbers 3, -2 and 5 the total is 10.
     */
    final double getTotalValue(int index) {
        ChildNode[] nodes = this.getChartGroup().getNodesAt(index);
        double total = 0.0D;

        for (int i = 0; i < nodes.length; ++i) {
            total += com.aspose.slides.ms.System.MathHelper.abs(nodes[i].getData().getNumber());
        }

        return total;
    }

    /**
     * Seeds min and max from point 0's value even if that point is hidden, then widens them with
     * each later visible point; for values 4, 9 (hidden) and 1 the result is min 1 and max 4.
     * Assumes the series has at least one point.
     */
    void computeValueRange(double[] min, double[] max) {
        min[0] = this.points.get_Item(0).getValue();
        max[0] = min[0];
        if (this.points.size() > 1) {
            for (int i = 1; i < this.points.size(); ++i) {
                if (!this.points.get_Item(i).getData().isHidden()) {
                    if (this.points.get_Item(i).getValue() > max[0]) {
                        max[0] = this.points.get_Item(i).getValue();
                    }

                    if (this.points.get_Item(i).getValue() < min[0]) {
                        min[0] = this.points.get_Item(i).getValue();
                    }
                }
            }
        }

    }

    /**
     * Marks every trendline valid without recomputing it.
     */
    protected final void clearTrendlines() {
        Iterator iterator = null;

        try {
            iterator = this.trendlines.iterator();

            while (iterator.hasNext()) {
                TrendlineCalculator trendline = (TrendlineCalculator) iterator.next();
                trendline.markValid();
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    /**
     * Combines point extremes, error-bar extents and each trendline's findRange into min and max;
     * the first step overwrites both, so values passed in are discarded.
     */
    final void computeExtremes(double[] min, double[] max) {
        this.computeValueExtremes(min, max);
        this.computeBarRange(min, max);
        this.updateTrendlineRanges(min, max);
    }

    /**
     * Lays out each minus-error layout and marks it valid, then does the same for the plus-error
     * layouts.
     */
    protected final void resetSeriesData() {
        Iterator iterator = null;

        try {
            iterator = this.lineSeries.iterator();

            while (iterator.hasNext()) {
                ErrorBarsLayout lineLayout = (ErrorBarsLayout) iterator.next();
                lineLayout.layoutErrorBars();
                lineLayout.markValid();
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        Iterator barIterator = null;

        try {
            barIterator = this.barSeries.iterator();

            while (barIterator.hasNext()) {
                ErrorBarsLayout2 barLayout = (ErrorBarsLayout2) barIterator.next();
                barLayout.layoutElements();
                barLayout.markValid();
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(barIterator, IDisposable.class)) {
                ((IDisposable) barIterator).dispose();
            }

        }

    }

    /**
     * Point values overwrite min and max, then the minus-error layouts and each trendline's
     * findValueRange can only widen them.
     */
    final void computeAllRanges(double[] min, double[] max) {
        this.computeValueRange(min, max);
        this.computeLineRange(min, max);
        this.extendTrendlineRange(min, max);
    }

    /**
     * For bar chart types this folds in the minus-error layouts; for every other type it folds in
     * the plus-error layouts. Either way min and max only widen.
     */
    private void computeBarRange(double[] min, double[] max) {
        if (ChartTypeCharacterizer.isChartTypeBar(this.getChart2().getChartType().getType())) {
            this.computeLineRange(min, max);
        } else {
            Iterator iterator = null;

            try {
                iterator = this.barSeries.iterator();

                while (iterator.hasNext()) {
                    ErrorBarsLayout2 barLayout = (ErrorBarsLayout2) iterator.next();
                    if (barLayout.getMax() > max[0]) {
                        max[0] = barLayout.getMax();
                    }

                    if (barLayout.getMin() < min[0]) {
                        min[0] = barLayout.getMin();
                    }
                }
            } finally {
                if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

        }
    }

    /**
     * Widens min and max with each minus-error layout's bounds; an empty list leaves them
     * unchanged.
     */
    private void computeLineRange(double[] min, double[] max) {
        Iterator iterator = null;

        try {
            iterator = this.lineSeries.iterator();

            while (iterator.hasNext()) {
                ErrorBarsLayout lineLayout = (ErrorBarsLayout) iterator.next();
                if (lineLayout.getMax() > max[0]) {
                    max[0] = lineLayout.getMax();
                }

                if (lineLayout.getMin() < min[0]) {
                    min[0] = lineLayout.getMin();
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    /**
     * Lets each trendline widen min and max through findValueRange.
     */
    private void extendTrendlineRange(double[] min, double[] max) {
        Iterator iterator = null;

        try {
            iterator = this.trendlines.iterator();

            while (iterator.hasNext()) {
                TrendlineCalculator trendline = (TrendlineCalculator) iterator.next();
                trendline.findValueRange(min, max);
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    /**
     * Bar charts use point values and other types use point coordinates. Like computeValueRange,
     * it seeds from point 0 regardless of visibility and assumes at least one point.
     */
    final void computeValueExtremes(double[] min, double[] max) {
        if (ChartTypeCharacterizer.isChartTypeBar(this.getChart2().getChartType().getType())) {
            this.computeValueRange(min, max);
        } else {
            min[0] = this.points.get_Item(0).getCoordinate();
            max[0] = min[0];
            if (this.points.size() > 1) {
                for (int i = 1; i < this.points.size(); ++i) {
                    if (!this.points.get_Item(i).getData().isHidden()) {
                        // A NaN seed never compares greater or smaller, so the NaN checks let the
                        // first visible coordinate replace it; for coordinates NaN, 2 and 5 the
                        // result is min 2 and max 5. A later NaN coordinate is skipped because
                        // both comparisons fail.
                        if (this.points.get_Item(i).getCoordinate() > max[0] || Double.isNaN(max[0])) {
                            max[0] = this.points.get_Item(i).getCoordinate();
                        }

                        if (this.points.get_Item(i).getCoordinate() < min[0] || Double.isNaN(min[0])) {
                            min[0] = this.points.get_Item(i).getCoordinate();
                        }
                    }
                }
            }

        }
    }

    final ChartSeries getChart2() {
        return this.chart;
    }

    final ChartAxisGroup getChartGroup() {
        return this.chartGroup;
    }

    @Override
    public int getLayerIndex() {
        return 2;
    }

    /**
     * Passes the size to every minus-error layout, then to every plus-error layout.
     */
    protected final void applyFormatting(FloatSize size) {
        Iterator iterator = null;

        try {
            iterator = this.lineSeries.iterator();

            while (iterator.hasNext()) {
                ErrorBarsLayout lineLayout = (ErrorBarsLayout) iterator.next();
                lineLayout.update(size);
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        Iterator barIterator = null;

        try {
            barIterator = this.barSeries.iterator();

            while (barIterator.hasNext()) {
                ErrorBarsLayout2 barLayout = (ErrorBarsLayout2) barIterator.next();
                barLayout.update(size);
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(barIterator, IDisposable.class)) {
                ((IDisposable) barIterator).dispose();
            }

        }

    }

    /**
     * Stacks first, then turns each cumulative value into a percentage of the absolute total at
     * its index, rounded to ten decimals.
     */
    private void isEffectivelyVisible() {
        this.getEffectiveLayerIndex();

        for (int i = 0; i < this.points.size(); ++i) {
            // For a total of 5 and a stacked value of 3, the value becomes 100 / 5 * 3 = 60.
            this.points.get_Item(i).setValue(com.aspose.slides.ms.System.MathHelper.round(100.0D / this.getTotalValue(i) * this.points.get_Item(i).getValue(), 10));
            // When the total at an index is zero and the value is zero, 100 / 0 * 0 gives NaN,
            // which is stored as 0.
            if (Double.isNaN(this.points.get_Item(i).getValue())) {
                this.points.get_Item(i).setValue(0.0D);
            }
        }

    }

    /**
     * Lets each trendline widen min and max through findRange.
     */
    private void updateTrendlineRanges(double[] min, double[] max) {
        Iterator iterator = null;

        try {
            iterator = this.trendlines.iterator();

            while (iterator.hasNext()) {
                TrendlineCalculator trendline = (TrendlineCalculator) iterator.next();
                trendline.findRange(min, max);
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    /**
     * Offsets each point by the sum of data numbers at the same index in the series that come
     * before this one in the chart group's series list, which makes the values cumulative.
     */
    private void getEffectiveLayerIndex() {
        boolean isColumnOrBar = ChartTypeCharacterizer.isChartTypeColumn(this.getChart2().getChartType().getType()) || ChartTypeCharacterizer.isChartTypeBar(this.getChart2().getChartType().getType());

        for (int pointIndex = 0; pointIndex < this.points.size(); ++pointIndex) {
            double positiveSum = 0.0D;
            double negativeSum = 0.0D;

            for (int seriesIndex = 0; seriesIndex < this.getChartGroup().series.indexOf(this); ++seriesIndex) {
                // Earlier series with fewer points add nothing at the indexes they lack.
                if (this.getChartGroup().series.get_Item(seriesIndex).points.size() - 1 >= pointIndex) {
                    ChildNode previousPoint = this.getChartGroup().series.get_Item(seriesIndex).points.get_Item(pointIndex);
                    // Only column and bar charts keep separate sums, with numbers of zero or less
                    // going to the negative sum; every other chart type adds all numbers to the
                    // positive sum.
                    if (previousPoint.getData().getNumber() <= 0.0D && isColumnOrBar) {
                        negativeSum += previousPoint.getData().getNumber();
                    } else {
                        positiveSum += previousPoint.getData().getNumber();
                    }
                }
            }

            // A negative point stacks on the negative sum and the others on the positive one. With
            // earlier numbers 4 and -1 in a column chart, a point numbered -2 with value v gets v
            // - 1, and a point numbered 6 gets v + 4.
            if (this.points.get_Item(pointIndex).getData().getNumber() < 0.0D && isColumnOrBar) {
                this.points.get_Item(pointIndex).setValue(this.points.get_Item(pointIndex).getValue() + negativeSum);
            } else {
                this.points.get_Item(pointIndex).setValue(this.points.get_Item(pointIndex).getValue() + positiveSum);
            }
        }

    }

    /**
     * Sets point positions, and for category axes also the data numbers, from the axis that
     * carries categories for this chart kind.
     */
    private void applyCategoryValues() {
        AxisElementBase axis = null;
        // Kind 2 takes the group's category axis and kind 4 its value axis; any other kind leaves
        // axis null.
        if (ChartTypeCharacterizer.getChartTypeKind(this.getChart2().getChartType().getType()) == 2) {
            axis = this.getChartGroup().categoryAxis;
        }

        if (ChartTypeCharacterizer.getChartTypeKind(this.getChart2().getChartType().getType()) == 4) {
            axis = this.getChartGroup().valueAxis;
        }

        List categories;
        if (app.registry.ObjectConverter.is(axis, CategoryAxisModel.class)) {
            // An axis angle of 0 uses all categories; any other angle uses only the leaf
            // categories.
            if (axis.getAxis().getAngle() == 0) {
                categories = this.getChart2().getCategoryData().getAllCategories();
            } else {
                categories = this.getChart2().getCategoryData().getLeafCategories();
            }

            // Stops at the shorter of points and categories, so extra points keep their number and
            // position.
            for (int i = 0; i < this.points.size() && i < categories.size(); ++i) {
                double number = CategoryAxisModel.convertToDouble(((CategoryGroup) categories.get_Item(i)).getValue());
                this.points.get_Item(i).getData().setNumber(number);
                // Hidden points, and categories whose text is empty, keep their position, although
                // their data number was still overwritten just above.
                if (!this.points.get_Item(i).getData().isHidden() && !"".equals(((CategoryGroup) categories.get_Item(i)).getValue().toString())) {
                    this.points.get_Item(i).setPosition(app.registry.ObjectConverter.coerceToType(((CategoryGroup) categories.get_Item(i)).getValue(), Double.TYPE).doubleValue());
                }
            }
        } else if (app.registry.ObjectConverter.is(axis, AxisTickLayoutBase.class)) {
            // Non-category tick axes place points at 1, 2, 3 and so on by index.
            for (int i = 0; i < this.points.size(); ++i) {
                this.points.get_Item(i).setPosition(i + 1);
            }
        }

        // Kind 5 checks whether any visible point has a usable coordinate; the scan stops at the
        // first one it finds.
        if (ChartTypeCharacterizer.getChartTypeKind(this.getChart2().getChartType().getType()) == 5) {
            boolean hasVisiblePoint = false;
            boolean hasValidCoordinate = false;

            for (int i = 0; i < this.points.size(); ++i) {
                if (!hasVisiblePoint && !this.points.get_Item(i).getData().isHidden()) {
                    hasVisiblePoint = true;
                }

                if (this.points.get_Item(i).getData().isHidden() || Double.isNaN(this.points.get_Item(i).getCoordinate())) {
                    continue;
                }

                hasValidCoordinate = true;
                break;
            }

            // No usable x values: fall back to sequential positions
            if (!hasValidCoordinate && hasVisiblePoint) {
                for (int i = 0; i < this.points.size(); ++i) {
                    this.points.get_Item(i).setPosition(i + 1);
                    // With a tick-layout category axis, each point's coordinate is raised by 0.5
                    // after its position is set.
                    if (app.registry.ObjectConverter.is(this.getChartGroup().categoryAxis, AxisTickLayoutBase.class)) {
                        this.points.get_Item(i).setPosition(this.points.get_Item(i).getCoordinate() + 0.5D);
                    }
                }
            }
        }

    }

    /**
     * Moves point values, and for kind 5 also coordinates, onto logarithmic axes. It then converts
     * error-bar bounds and tells every trendline to convert.
     */
    private void convertToLogScale() {
        switch (ChartTypeCharacterizer.getChartTypeKind(this.getChart2().getChartType().getType())) {
            case 2:
            case 3:
                if (this.getChartGroup().valueAxis.getAxis().getScaling().isLogarithmic()) {
                    for (int i = 0; i < this.points.size(); ++i) {
                        // Zero values have no logarithm, so such points are hidden in both their
                        // data and their node instead of being converted.
                        if (this.points.get_Item(i).getValue() == 0.0D) {
                            this.points.get_Item(i).getData().setHidden(true);
                            this.points.get_Item(i).setVisible(false);
                        } else {
                            this.points.get_Item(i).setValue(this.getChartGroup().valueAxis.getAxis().toLogScale(this.points.get_Item(i).getValue()));
                        }
                    }
                }
                break;
            // Kind 4 converts values with the category axis's scale.
            case 4:
                if (this.getChartGroup().categoryAxis.getAxis().getScaling().isLogarithmic()) {
                    for (int i = 0; i < this.points.size(); ++i) {
                        if (this.points.get_Item(i).getValue() == 0.0D) {
                            this.points.get_Item(i).getData().setHidden(true);
                            this.points.get_Item(i).setVisible(false);
                        } else {
                            this.points.get_Item(i).setValue(this.getChartGroup().categoryAxis.getAxis().toLogScale(this.points.get_Item(i).getValue()));
                        }
                    }
                }
                break;
            // Kind 5 converts values on the value axis and coordinates on the category axis, each
            // only if that axis is logarithmic; control then falls into default, which only
            // breaks.
            case 5:
                if (this.getChartGroup().valueAxis.getAxis().getScaling().isLogarithmic()) {
                    for (int i = 0; i < this.points.size(); ++i) {
                        if (this.points.get_Item(i).getValue() == 0.0D) {
                            this.points.get_Item(i).getData().setHidden(true);
                            this.points.get_Item(i).setVisible(false);
                        } else {
                            this.points.get_Item(i).setValue(this.getChartGroup().valueAxis.getAxis().toLogScale(this.points.get_Item(i).getValue()));
                        }
                    }
                }

                if (this.getChartGroup().categoryAxis.getAxis().getScaling().isLogarithmic()) {
                    for (int i = 0; i < this.points.size(); ++i) {
                        if (this.points.get_Item(i).getCoordinate() == 0.0D) {
                            this.points.get_Item(i).getData().setHidden(true);
                            this.points.get_Item(i).setVisible(false);
                        } else {
                            this.points.get_Item(i).setPosition(this.getChartGroup().categoryAxis.getAxis().toLogScale(this.points.get_Item(i).getCoordinate()));
                        }
                    }
                }
            default:
                break;
        }

        Iterator iterator;
        // Minus-error layouts follow the value axis here and plus-error layouts follow the
        // category axis below; a bound of exactly zero is left unconverted.
        if (this.getChartGroup().valueAxis.getAxis().getScaling().isLogarithmic()) {
            iterator = null;

            try {
                iterator = this.lineSeries.iterator();

                while (iterator.hasNext()) {
                    ErrorBarsLayout lineLayout = (ErrorBarsLayout) iterator.next();
                    if (lineLayout.getMin() != 0.0D) {
                        lineLayout.setMin(this.getChartGroup().valueAxis.getAxis().toLogScale(lineLayout.getMin()));
                    }

                    if (lineLayout.getMax() != 0.0D) {
                        lineLayout.setMax(this.getChartGroup().valueAxis.getAxis().toLogScale(lineLayout.getMax()));
                    }
                }
            } finally {
                if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }
        }

        if (this.getChartGroup().categoryAxis.getAxis().getScaling().isLogarithmic()) {
            iterator = null;

            try {
                iterator = this.barSeries.iterator();

                while (iterator.hasNext()) {
                    ErrorBarsLayout2 barLayout = (ErrorBarsLayout2) iterator.next();
                    if (barLayout.getMin() != 0.0D) {
                        barLayout.setMin(this.getChartGroup().categoryAxis.getAxis().toLogScale(barLayout.getMin()));
                    }

                    if (barLayout.getMax() != 0.0D) {
                        barLayout.setMax(this.getChartGroup().categoryAxis.getAxis().toLogScale(barLayout.getMax()));
                    }
                }
            } finally {
                if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }
        }

        // Trendlines are asked to convert whether or not either axis is logarithmic.
        iterator = null;

        try {
            iterator = this.trendlines.iterator();

            while (iterator.hasNext()) {
                TrendlineCalculator trendline = (TrendlineCalculator) iterator.next();
                trendline.convertLogarithmic();
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }
}
