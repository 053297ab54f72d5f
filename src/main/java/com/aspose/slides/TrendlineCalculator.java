/*
 * Fits a regression to a series' points and draws the result as a trendline path with an optional
 * equation and R squared label. The constructor gathers the x and y values of non-empty points
 * from the context and fits them, with the definition's intercept held fixed when it has one. The
 * points list holds the TrendlinePoint objects that findRange and findValueRange scan.
 * convertLogarithmic rescales them, onResize places them on the chart group's axes and onFinish
 * draws them left to right, clipped to the parent's bounds.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

abstract class TrendlineCalculator extends ChartNode {
    /**
     * onResize seeds its search with the first entry, so it expects at least one point by then.
     */
    List<TrendlinePoint> points = new List<TrendlinePoint>();
    private TrendlineModel model;
    private TrendlineContext context;
    private double[] coefficients;
    private double intercept;
    private TrendlineLabelContainer equationLabel;
    private double rSquared;

    TrendlineCalculator(TrendlineModel trendline, TrendlineContext chart) {
        model = trendline;
        context = chart;

        // The label container exists only when the equation or R squared is displayed, and later
        // code checks equationLabel for null.
        if (trendline.getDefinition().getDisplayEquation() || trendline.getDefinition().getDisplayRSquaredValue()) {
            equationLabel = new TrendlineLabelContainer(this);
            addChild(equationLabel);
        }

        // The intercept must be stored before fitting, since fitRegression reads it through
        // getIntercept2.
        if (hasIntercept()) {
            setIntercept(trendline.getDefinition().getIntercept());
        }


        // Single-element arrays act as out parameters for collectPoints.
        double[][] X = {null};
        double[][] Y = {null};

        collectPoints(X, Y);
        fitRegression(X[0], Y[0]);
    }

    @Override
    public int getLayerIndex() {
        return 4;
    }

    private void applyTextFormat(List<app.drawing3.FloatPoint> points, TrendlineModel trendline, boolean theSame,
                                 ChartContext context) {
        app.drawing3.FloatPoint[] calculated = points.toArray(new app.drawing3.FloatPoint[0]);

        // A path needs at least two points, and with fewer nothing is drawn.
        if (calculated.length > 1) {
            app.graphics.brush.GraphicsPath path = new app.graphics.brush.GraphicsPath();

            // a smooth curve through the points, or straight segments between them
            if (theSame) {
                // addCurve draws a smooth curve through the points and addLines draws straight
                // segments. onFinish passes false only for trendline type 3, the type for which
                // TrendlineConverter writes a period.
                path.addCurve(calculated);
            } else {
                path.addLines(calculated);
            }

            // The trendline color is the outline and an empty color the fill, with the trendline's
            // format applied.
            FillRenderer.drawPath(trendline.getColor().toRenderColor(),
                    app.drawing3.Color2.EMPTY.toRenderColor(), context, path,
                    (Format) trendline.getDefinition().getFormat());
        }
    }

    final double[] getCoefficients() {
        return coefficients;
    }

    final double getRSquared() {
        return rSquared;
    }

    protected final TrendlineContext getContext() {
        return context;
    }

    final void setRSquared(double value) {
        rSquared = value;
    }

    @Override
    protected void onLayout(FloatSize graph) {
        // The label is laid out before the points, each against the same graph size.
        if (equationLabel != null) {
            equationLabel.layout(graph);
        }

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                TrendlinePoint point = (TrendlinePoint) iterator.next();
                point.layout(graph);
            }
        } finally {
            // The iterator is disposed in finally when it supports disposal, and the same pattern
            // closes every loop over a list in this class.
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void setCoefficients(double[] value) {
        coefficients = value;
    }

    protected void fitRegression(double[] x, double[] y) {
        // Each x value becomes a one-column row, so x must have at least as many entries as y.
        double[][] X = new double[y.length][];
        for (int i = 0; i < y.length; i++) {
            X[i] = new double[]{x[i]};
        }

        double[][] coefficients;
        if (hasIntercept()) {
            // with a fixed intercept, the shifted values are fitted instead
            for (int i = 0; i < y.length; i++) {
                // The y array is changed in place, so the caller's array holds the shifted values
                // afterwards. With intercept 5, y values 7 and 9 become 2 and 4 and are fitted
                // through the origin.
                y[i] -= getIntercept2();
            }

            coefficients = LeastSquares.fitThroughOrigin(y, X);
        } else {
            coefficients = LeastSquares.fit(y, X);
        }


        // Row 0 of the result holds the coefficients, and its last entry is replaced by the fixed
        // intercept when one is set.
        double[] c = new double[coefficients[0].length];
        for (int i = 0; i < c.length; i++) {
            c[i] = coefficients[0][i];

            if (i == c.length - 1 && hasIntercept()) {
                c[i] = getIntercept2();
            }
        }


        // The first entry of row 2 is stored as R squared.
        setRSquared(coefficients[2][0]);
        setCoefficients(c);
    }

    protected final void collectPoints(double[][] X, double[][] Y) {
        List<Double> x = new List<Double>();
        List<Double> y = new List<Double>();

        Iterator iterator = getContext().points.iterator();
        try {
            while (iterator.hasNext()) {
                ChildNode item = (ChildNode) iterator.next();
                // Points whose source is empty are skipped, and x and y are added together, so
                // they stay the same length and in the same order.
                if (item.getSource().isEmpty()) {
                    continue;
                }

                x.addItem(item.getX());
                y.addItem(item.getY());
            }
        } finally {
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        X[0] = com.aspose.slides.internal.collections.ListConverter.toDoubleArray(x);
        Y[0] = com.aspose.slides.internal.collections.ListConverter.toDoubleArray(y);
    }

    protected final boolean hasIntercept() {
        // A NaN intercept in the definition means none is set, and the stored intercept field is
        // not consulted here.
        return !Double.isNaN(getTrendline().getDefinition().getIntercept());
    }

    final TrendlineModel getTrendline() {
        return model;
    }

    /**
     * Widens min[0] and max[0] to cover every non-NaN Y value. They are never reset, so the
     * caller's values are the starting bounds, and an empty list leaves them as they are.
     */
    final void findValueRange(double[] min, double[] max) {
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                TrendlinePoint point = (TrendlinePoint) iterator.next();
                if (Double.isNaN(point.getYValue())) {
                    continue;
                }

                if (point.getYValue() > max[0]) {
                    max[0] = point.getYValue();
                }

                if (point.getYValue() < min[0]) {
                    min[0] = point.getYValue();
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final double getIntercept2() {
        return intercept;
    }

    @Override
    protected void onFinish() {
        List<app.drawing3.FloatPoint> sortedPoints = new List<app.drawing3.FloatPoint>();

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                // Only each point's bounds location is used as a path vertex.
                sortedPoints.addItem(((TrendlinePoint) iterator.next()).getBounds().getLocation());
            }
        } finally {
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Sorting by X makes the path run left to right, whatever order the points are stored in.
        sortedPoints.sort(new com.aspose.slides.ms.System.Comparison<app.drawing3.FloatPoint>() {
            @Override
            public int compare(app.drawing3.FloatPoint arg1, app.drawing3.FloatPoint arg2) {
                return com.aspose.slides.ms.System.FloatHelper.compare(arg1.getX(),
                        arg2.getX());
            }
        });

        app.drawing3.RectangleF dstRect = new app.drawing3.RectangleF(getParent().getAbsoluteX(),
                getParent().getAbsoluteY(), getParent().getWidth2(), getParent().getHeight2());

        FillScope clipregion = new FillScope(getTrendline().getChartLayout().getContext());
        // Drawing is clipped to the parent node's absolute bounds.
        clipregion.setClip(dstRect.toRectangle());

        try {
            applyTextFormat(sortedPoints, getTrendline(), getTrendline().getDefinition().getTrendlineType() != 3,
                    getTrendline().getChartLayout().getContext());
        } finally {
            // The clip is restored in finally, so it is undone even when drawing throws.
            clipregion.restore();
        }
    }

    final void setIntercept(double value) {
        intercept = value;
    }

    @Override
    protected void onResize(FloatSize graph) {
        // The first point seeds the search for the point the equation label is placed beside.
        TrendlinePoint highest = points.get_Item(0);

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                TrendlinePoint point = (TrendlinePoint) iterator.next();
                // On bar charts the axes swap: Y values go to the horizontal axis and X values to
                // the vertical one. The point with the smallest Y offset is kept.
                if (ChartTypeCharacterizer.isChartTypeBar(getContext().getChart2().getSeries().getType())) {
                    point.setOffsetX(
                            getContext().getChartGroup().horizontalAxis.toCoordinate(point.getYValue()));
                    point.setOffsetY(getContext().getChartGroup().verticalAxis.toCoordinate(point.getXValue()));

                    if (point.getOffsetY() < highest.getOffsetY()) {
                        highest = point;
                    }
                } else {
                    point.setOffsetY(getContext().getChartGroup().verticalAxis.toCoordinate(point.getYValue()));
                    point.setOffsetX(getContext().getChartGroup().horizontalAxis.toCoordinate(point.getXValue()));

                    // On a tick axis with labels between tick marks, or when the chart has a data
                    // table, X moves by half a label spacing. After that, the point with the
                    // largest X offset is kept.
                    if (app.registry.ObjectConverter.isOfType(getContext().getChartGroup().horizontalAxis, TickAxisLayout.class) && (
                            getContext().getChartGroup().horizontalAxis.getAxisInfo().isBetweenTickMarks() || getContext().getChart2().getParentLayout().getChart().hasDataTable
                                    ())) {
                        point.setOffsetX(point.getOffsetX() + app.registry.ObjectConverter.as(getContext().getChartGroup().horizontalAxis, TickAxisLayout.class).getLabelSpacing() / 2);
                    }

                    if (point.getOffsetX() > highest.getOffsetX()) {
                        highest = point;
                    }
                }

                point.markValid();
            }
        } finally {
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (equationLabel != null) {
            // The label's right edge sits 4 units left of the chosen point, and the label is
            // centred vertically on it.
            equationLabel.setOffsetX(highest.getOffsetX() - equationLabel.getWidth2() - 4);
            equationLabel.setOffsetY(highest.getOffsetY() - equationLabel.getHeight2() / 2);

            com.aspose.slides.internal.timing.LayoutElement format = getTrendline().getDefinition().getLabelSettings().getEquationFormat();

            // a manual layout moves the label by a fraction of the chart size
            if (format != null && format.getManualLayout() != null && format.getManualLayout().getX() != null && format.getManualLayout().getY() != null) {
                double x = format.getManualLayout().getX().getValue();
                double y = format.getManualLayout().getY().getValue();

                float x_factor = getTrendline().getChartLayout().getContext().getWidth();
                float y_factor = getTrendline().getChartLayout().getContext().getHeight();


                // Manual X and Y are fractions of the chart context size, so with width 500 and X
                // 0.1 the label moves 50 units right.
                equationLabel.setOffsetX(equationLabel.getOffsetX() + (float) (x_factor * x));
                equationLabel.setOffsetY(equationLabel.getOffsetY() + (float) (y_factor * y));
            }

            equationLabel.markValid();
        }
    }

    final void findRange(double[] min, double[] max) {
        // Bar charts plot Y values along the horizontal axis, so their range comes from Y values
        // instead of X.
        if (ChartTypeCharacterizer.isChartTypeBar(getContext().getChart2().getSeries().getType())) {
            findValueRange(min, max);
            return;
        }

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                TrendlinePoint point = (TrendlinePoint) iterator.next();
                if (Double.isNaN(point.getXValue())) {
                    continue;
                }

                if (point.getXValue() > max[0]) {
                    max[0] = point.getXValue();
                }

                if (point.getXValue() < min[0]) {
                    min[0] = point.getXValue();
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Replaces each point's values in place with their log scale on each axis marked logarithmic,
     * so every call applies the conversion again.
     */
    final void convertLogarithmic() {
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                TrendlinePoint point = (TrendlinePoint) iterator.next();
                if (getContext().getChartGroup().verticalAxis.getAxisInfo().getAxis().isLogarithmic()) {
                    point.setYValue(getContext().getChartGroup().verticalAxis.getAxisInfo().toLogScale(point.getYValue()));
                }

                if (getContext().getChartGroup().horizontalAxis.getAxisInfo().getAxis().isLogarithmic()) {
                    point.setXValue(getContext().getChartGroup().horizontalAxis.getAxisInfo().toLogScale(point.getXValue()));
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
