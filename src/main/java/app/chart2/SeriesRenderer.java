/*
 * Draws a fitted line for a chart series. The constructor collects the alt and base values of
 * non-blank data points as x and y, fits them with Regression (through a fixed intercept when one
 * is set) and stores the coefficients. The TransformState entries in points are scaled in arrange,
 * laid out in layout, then sorted by x, clipped to the parent and joined as a curve or polyline in
 * draw. An optional label shape, for equation or R-squared text, is placed left of an end point
 * and shifted by any manual layout.
 */
package app.chart2;

import app.drawing3.Color2;
import app.wmf.math.ValueConverter;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import odf.elements.ManualLayout;
import app.registry.ObjectConverter;
import app.graphics.brush.GraphicsPath;
import app.text.IDisposable;
import app.collections2.ResizableArray;

public abstract class SeriesRenderer extends AxisElement {
    /**
     * Fit coefficients from computeSpline; with a baseline the last entry is replaced by the
     * baseline itself.
     */
    public double[] curveValues;
    public double curveParam;
    /**
     * Fixed intercept copied from the series; meaningful only when hasBaseline is true, otherwise
     * it stays 0.
     */
    public double baseline;
    public ChartSeries3 chartData;
    /**
     * Positioned points for drawing; the constructor leaves this list empty, and arrange reads its
     * first entry.
     */
    public ResizableArray<TransformState> points;
    public TrendlineLabel seriesInfo;
    /**
     * Label for equation or R-squared text; null unless the series displays one of them, so each
     * use checks for null.
     */
    public SeriesLayout2 labelShape;

    public SeriesRenderer(TrendlineLabel seriesInfo, ChartSeries3 chartData) {
        super();
        this.points = new ResizableArray<>();

        this.seriesInfo = seriesInfo;
        this.chartData = chartData;

        if (seriesInfo.series.displayEquation || seriesInfo.series.displayRSquared) {
            this.labelShape = new SeriesLayout2(this);
            addChild(this.labelShape);
        }

        // Set before the value loop runs because computeSpline subtracts it from every y value.
        if (hasBaseline()) {
            this.baseline = seriesInfo.series.intercept;
        }

        double[][] trianglsArray = {null};
        double[][] z = {null};
        ResizableArray<Double> x = new ResizableArray<>();
        ResizableArray<Double> y = new ResizableArray<>();
        ResizableArray.ListEnumerator<ItemBase> iterator = this.chartData.points.objectIterator();

        try {
            while (iterator.hasNext()) {
                ItemBase point = iterator.next();

                // Blank points are left out of both lists together, keeping x and y aligned index
                // by index.
                if (!point.state.isBlank()) {
                    x.add(point.altValue);
                    y.add(point.baseValue);
                }
            }
        } finally {
            ObjectConverter.isInstance(iterator, IDisposable.class);
        }

        trianglsArray[0] = ArrayUtil.toDoubleArray(x);
        z[0] = ArrayUtil.toDoubleArray(y);
        computeSpline(trianglsArray[0], z[0]);
    }

    /**
     * Draws nothing for fewer than two points; with scaleAuto the path is a smoothed curve through
     * them, otherwise straight segments, stroked with the series format's line.
     */
    public final void drawSegments(ResizableArray<FloatPoint> segments, TrendlineLabel seriesInfo, boolean scaleAuto, ChartContext context) {
        FloatPoint[] points = segments.toArray(new FloatPoint[0]);

        if (points.length > 1) {
            GraphicsPath path = new GraphicsPath(0);

            if (scaleAuto) {
                path.addCurve(points);
            } else {
                path.addLines(points);
            }

            MathShape pen = ChartRenderer.createStrokeStyle(Color2.prototype.copy(), (LineFormat2) seriesInfo.getFormat().getLineFormat(), context, 1f);
            context.host.drawPath(path, pen, new EffectList(Color2.prototype.copy()));
        }
    }

    /**
     * Fits y (z1) against x (triangles), each x as a one-column row. With a baseline the y values
     * are shifted in place, so the caller's array changes, and the fit goes through the origin;
     * the last coefficient is then set back to the baseline. Example: baseline 2 turns y {3, 5}
     * into {1, 3} before fitting.
     */
    public void computeSpline(double[] triangles, double[] z1) {
        double[][] grid1 = new double[z1.length][];

        double[][] grid;
        int i;
        for (i = 0; i < z1.length; ++i) {
            grid1[i] = new double[]{triangles[i]};
        }

        if (hasBaseline()) {
            for (i = 0; i < z1.length; ++i) {
                z1[i] -= this.baseline;
            }

            grid = Regression.linearFitThroughOrigin(z1, grid1);
        } else {
            grid = Regression.linearFit(z1, grid1);
        }

        double[] z = new double[grid[0].length];

        for (i = 0; i < z.length; ++i) {
            z[i] = grid[0][i];
            if (i == z.length - 1 && hasBaseline()) {
                z[i] = this.baseline;
            }
        }

        this.curveParam = grid[2][0];
        this.curveValues = z;
    }

    /** Whether the category axis puts points between its ticks, so x moves half a unit. */
    public final boolean isBetweenCategories() {
        return this.chartData.chart.secondaryAxis.scaling.isAligned();
    }

    /**
     * The series intercept is NaN when no fixed intercept is set, so NaN means an unconstrained
     * fit.
     */
    public final boolean hasBaseline() {
        return !Double.isNaN(this.seriesInfo.series.intercept);
    }

    /**
     * min and max are one-element arrays used as in-out values: the range only widens from
     * whatever they hold, and NaN y values are skipped. Example: min {1}, max {5}, y values 3, 7,
     * NaN leave min 1 and max 7.
     */
    public final void updateRangeY(double[] min, double[] max) {
        ResizableArray.ObjectIterator<TransformState> iterator = this.points.enumerator();

        try {
            while (iterator.hasNext()) {
                TransformState point = iterator.next();

                if (!Double.isNaN(point.yValue)) {
                    if (point.yValue > max[0]) {
                        max[0] = point.yValue;
                    }

                    if (point.yValue < min[0]) {
                        min[0] = point.yValue;
                    }
                }
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) {
                iterator.dispose();
            }
        }
    }

    public final void updateRangeX(double[] min, double[] max) {
        // For horizontal bars the y values lie along the horizontal axis, as arrange shows, so the
        // x range is taken from y.
        if (ChartTypes.isHorizontalBar(chartData.model.series.type)) {
            this.updateRangeY(min, max);
        } else {
            ResizableArray.ObjectIterator<TransformState> iterator = this.points.enumerator();

            try {
                while (iterator.hasNext()) {
                    TransformState point = iterator.next();

                    if (!Double.isNaN(point.xValue)) {
                        if (point.xValue > max[0]) {
                            max[0] = point.xValue;
                        }

                        if (point.xValue < min[0]) {
                            min[0] = point.xValue;
                        }
                    }
                }
            } finally {
                if (ObjectConverter.isInstance(iterator, IDisposable.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    /**
     * Replaces a value with the axis owner's transform when that axis is flipped, y by the primary
     * axis and x by the secondary; a second call transforms the values again.
     */
    public final void roundValues() {
        ResizableArray.ObjectIterator<TransformState> iterator = this.points.enumerator();

        try {
            while (iterator.hasNext()) {
                TransformState point = iterator.next();

                if (this.chartData.chart.primaryAxis.owner.owner.flipped) {
                    point.yValue = this.chartData.chart.primaryAxis.owner.transform(point.yValue);
                }

                if (this.chartData.chart.secondaryAxis.owner.owner.flipped) {
                    point.xValue = this.chartData.chart.secondaryAxis.owner.transform(point.xValue);
                }
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) {
                iterator.dispose();
            }
        }
    }

    /**
     * The label shape gets its measure and arrange passes here, before each point lays itself out.
     */
    @Override
    public void layout(Size2F context) {
        if (this.labelShape != null) {
            this.labelShape.measure(context);
            this.labelShape.arrange(context);
        }

        ResizableArray.ObjectIterator<TransformState> iterator = this.points.enumerator();

        try {
            while (iterator.hasNext()) {
                TransformState point = iterator.next();

                point.layout(context);
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) {
                iterator.dispose();
            }
        }
    }

    @Override
    public void draw() {
        ResizableArray<FloatPoint> segments = new ResizableArray<>();

        ResizableArray.ObjectIterator<TransformState> iterator = this.points.enumerator();

        try {
            while (iterator.hasNext()) {
                TransformState point = iterator.next();

                segments.add(new FloatPoint(point.posX, point.posY));
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) {
                iterator.dispose();
            }
        }

        // orders by x; equal infinities are equal, NaN sorts after every number
        segments.sort(new java.util.Comparator<FloatPoint>() {
            @Override
            public int compare(FloatPoint p1, FloatPoint p2) {
                float x1 = p1.getX();
                float x2 = p2.getX();
                // True only when both x values are positive infinity; the next test does the same
                // for negative infinity.
                if (!(!ValueConverter.isFloatPositiveInfinity(x1) || !ValueConverter.isFloatPositiveInfinity(x2))) {
                    return 0;
                } else if (!(!ValueConverter.isFloatNegativeInfinity(x1) || !ValueConverter.isFloatNegativeInfinity(x2))) {
                    return 0;
                } else if (!ValueConverter.isFloatNaN(x2)) {
                    // Here x2 is a number: two numbers compare plainly, while a NaN x1 returns -1,
                    // and with a NaN x2 a numeric x1 returns 1, so NaN points are ordered ahead of
                    // numeric ones.
                    if (!ValueConverter.isFloatNaN(x1) || ValueConverter.isFloatNaN(x2)) {
                        return x1 > x2 ? 1 : (x1 < x2 ? -1 : 0);
                    } else {
                        return -1;
                    }
                } else {
                    return ValueConverter.isFloatNaN(x1) ? 0 : 1;
                }
            }
        });

        // Clip region is the parent's box, so segments scaled outside it are cut; the clip is
        // restored in finally even if drawing throws.
        RectangleF bounds = new RectangleF(this.parent.x(), this.parent.y(), this.parent.width, this.parent.height);

        ClipScope _current = new ClipScope(this.chartData.model.chart);
        _current.clip(bounds);

        try {
            // Series type 3 draws straight segments; every other type draws a curve.
            this.drawSegments(segments, this.seriesInfo, this.seriesInfo.series.type != 3, chartData.model.chart);
        } finally {
            _current.restore();
        }
    }

    @Override
    public void arrange(Size2F context) {
        // Seeded with the first point, so arrange expects at least one point; it ends as the point
        // with the smallest posY for horizontal bars, otherwise the one with the largest posX, and
        // the label goes beside it.
        TransformState minPoint = this.points.get(0);

        ResizableArray.ObjectIterator<TransformState> iterator = this.points.enumerator();

        try {
            while (iterator.hasNext()) {
                TransformState point = iterator.next();

                // Horizontal bars swap roles: the y value is scaled by the secondary axis into
                // posX and the x value by the primary axis into posY.
                if (ChartTypes.isHorizontalBar(this.chartData.model.series.type)) {
                    point.posX = this.chartData.chart.secondaryAxis.getScaled(point.yValue);
                    point.posY = this.chartData.chart.primaryAxis.getScaled(point.xValue);
                    if (point.posY < minPoint.posY) {
                        minPoint = point;
                    }
                } else {
                    point.posY = this.chartData.chart.primaryAxis.getScaled(point.yValue);
                    point.posX = this.chartData.chart.secondaryAxis.getScaled(point.xValue);
                    // On a category axis that places points between ticks, x moves right by half a
                    // slot, e.g. a 40-unit slot shifts each point by 20.
                    if (ObjectConverter.isOfType(this.chartData.chart.secondaryAxis, CategoryAxis.class) && isBetweenCategories()) {
                        point.posX += ObjectConverter.cast(this.chartData.chart.secondaryAxis, CategoryAxis.class).getSlotSize() / 2.0F;
                    }

                    if (point.posX > minPoint.posX) {
                        minPoint = point;
                    }
                }
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) {
                iterator.dispose();
            }
        }

        if (this.labelShape != null) {
            // Label ends 4 units left of the chosen point and is centered on it vertically.
            this.labelShape.x = minPoint.posX - this.labelShape.width - 4.0F;
            this.labelShape.y = minPoint.posY - this.labelShape.height / 2.0F;
            ManualLayout labelLayout = null;
            if (this.seriesInfo.series.label.layout != null) {
                labelLayout = this.seriesInfo.series.label.layout.manualLayout;
            }

            // Manual layout offsets are fractions of the chart size and apply only when both x and
            // y are present. Example: x 0.1 on a 500-wide chart moves the label 50 to the right.
            if (labelLayout != null && labelLayout.x != null && labelLayout.y != null) {
                double xShift = labelLayout.x.value;
                double yShift = labelLayout.y.value;
                float wid = this.chartData.model.chart.getWidth();
                float bot = this.chartData.model.chart.getHeight();
                this.labelShape.x += (float) (xShift * (double) wid);
                this.labelShape.y += (float) (yShift * (double) bot);
            }
        }
    }

    @Override
    public int getKind() {
        return 4;
    }
}
