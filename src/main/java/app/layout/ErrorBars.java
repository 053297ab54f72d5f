/*
 * Computes the upper and lower bounds of a series' error bars and stores them as two new series
 * shaped like the source values. errorMode picks the offset: custom per-point amounts, a fixed
 * value, a percentage of a base value, or a deviation around the mean. When the plot groups as
 * percent stacked, offsets are divided by per-point totals. The mean is cached once computed, and
 * copy deep-copies the series and style the bars own.
 */
package app.layout;

import app.codec2.MathUtil2;

// --- class definition & fields ---

public final class ErrorBars extends ItemHolder implements Cloneable {
    public int positiveCustomCount;
    /** The error bar type (errBarType: both, minus, plus), as the reader and the writer use it. */
    public int seriesIndex;

    /** How error magnitudes are specified. */
    public int errorMode;
    /**
     * Mode-specific numeric parameter: fixed value (1), percentage (2), deviation multiplier (3 and 4).
     */
    public double amount;
    /** Typed options. */
    public ElementProperties style;
    public boolean enabled;
    /**
     * Series the bars belong to; its parent plot supplies the per-point totals and the grouping
     * option.
     */
    public Series chart;
    /** Which series the bars are computed from: 0 uses the primary values, otherwise the values. */
    public int valueSource = 1;
    public SeriesData upperValues;
    public SeriesData lowerValues;
    /** Cached mean point. */
    public NumericValue meanPoint;

    /**
     * Per-point custom amounts for mode 0, looked up by a point's start index and created on first
     * use.
     */
    public SeriesData customPlus;
    public SeriesData customMinus;

    /**
     * Copies only the source's count and name, not its items; computeErrorBars appends the points
     * itself.
     */
    public static SeriesData newValuesLike(SeriesData sourceValues) {
        SeriesData seriesData = new SeriesData();
        seriesData.source = new RunList(2, false);
        seriesData.resolveSource().cachedCount = sourceValues.resolveSource().getCount();
        seriesData.resolveSource().setName(sourceValues.resolveSource().normalizedName);
        return seriesData;
    }

    public static double computeDeviation(SeriesData data, NumericValue mean, double amount) {

        // Sum of squared deviations from the mean.
        double mngpvd = 0.0;
        int ngpt = data.resolveSource().getCount();

        for (int i = 0; i < ngpt; i++) {
            NumericValue item = data.getItem(i);
            if (!NumericValue.isNullOrNaN(item)) {
                // Each squared term is narrowed to float before it is added.
                mngpvd += (float)Math.pow(item.toDouble() - mean.toDouble(), 2.0);
            }
        }
        // Divides by the full point count, nulls and NaNs included: values 2, NaN, 4 with mean 3
        // give sqrt(2 / 3). An empty series gives 0 / 0, which is NaN.
        double stdev = Math.sqrt(mngpvd / ngpt);

        // Population standard deviation times the amount (1 when isUnitScale holds).
        return stdev * (MathUtil2.isUnitScale(amount) ? 1.0 : amount);
    }


    public final NumericValue getMeanPoint() {
        if (meanPoint == null) {
            SeriesData data;
            if (valueSource == 0) {
                data = chart.getPrimaryValues();
            } else {
                data = chart.getValues();
            }
            
            double mngpsum = 0.0;
            int ngpt = 0;
            int ngpvc = data.resolveSource().getCount();
            
            for (int i = 0; i < ngpvc; i++) {
                NumericValue item = data.getItem(i);
                NumericValue primaryItem = chart.getPrimaryValues().getItem(i);
                NumericValue valueItem = chart.getValues().getItem(i);
                
                // The divisor counts only points where both primary and other values are present,
                // while the sum takes every present item of the chosen data. Values 2 and 4 with
                // the second primary missing give 6 / 1 = 6.
                if (!NumericValue.isNullOrNaN(primaryItem) && !NumericValue.isNullOrNaN(valueItem)) {
                    ngpt++;
                }
                
                if (!NumericValue.isNullOrNaN(item)) {
                    mngpsum += item.toDouble();
                }
            }
            
            // With no counted point the mean is 0 instead of a division by zero.
            double avg = ngpt != 0 ? mngpsum / ngpt : 0.0;
            meanPoint = new NumberValue4(0, avg, data.resolveSource().normalizedName);
        }
        return meanPoint;
    }

    public final SeriesData getCustomMinus() {
        if (customMinus == null) {
            customMinus = new SeriesData();
        }
        return customMinus;
    }

    public final SeriesData getCustomPlus() {
        if (customPlus == null) {
            customPlus = new SeriesData();
        }
        return customPlus;
    }



    public final ErrorBars copy() {
        ErrorBars copy;
        try {
            copy = (ErrorBars) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        // Fields not replaced below keep the values clone() gave them, such as chart and the mode
        // settings.
        if (style != null) copy.style = style.deepCopy();
        if (upperValues != null) copy.upperValues = upperValues.copy();
        if (lowerValues != null) copy.lowerValues = lowerValues.copy();
        if (meanPoint != null) copy.meanPoint = meanPoint.duplicate();
        copy.items = getItems();
        if (customPlus != null) copy.customPlus = customPlus.copy();
        if (customMinus != null) copy.customMinus = customMinus.copy();
        return copy;
    }

    public final ElementProperties getStyle() {
        if (style == null) {
            style = new ElementProperties();
        }
        return style;
    }

    // --- methods ---

    public final void computeErrorBars() {
        SeriesData actualValues;
        if (valueSource == 0) {
            actualValues = chart.getPrimaryValues();
        } else {
            actualValues = chart.getValues();
        }
        SeriesData baseValues;
        if (valueSource == 0) {
            baseValues = chart.getPrimaryValues();
        } else {
            baseValues = chart.getAltValues();
        }
        // distr is indexed by loop position, and modes 0, 1 and 2 read distr[i] for each non-null
        // point, so it needs at least as many entries as the series has points.
        double[] distr = ChartUtil.computeTotals(chart.parent);

        // Result series shaped like the source values.
        upperValues = newValuesLike(actualValues);
        lowerValues = newValuesLike(actualValues);

        double mngpv = 0.0;
        // Modes 3 and 4 use one offset for every point: a deviation of 2 over 4 points gives a
        // standard error of 2 / sqrt(4) = 1. Modes 0 and 2 leave it at 0 and work per point.
        switch (errorMode) {
            case 1: // fixed value
                mngpv = (float) amount;
                break;
            case 3: // standard deviation
                mngpv = computeDeviation(actualValues, getMeanPoint(), amount);
                break;
            case 4: // standard error
                int ngpn = actualValues.resolveSource().getCount();
                mngpv = computeDeviation(actualValues, getMeanPoint(), amount) / Math.sqrt(ngpn);
                break;
        }

        NumericValue actualItem;

        // Compute variable error bar arrays.
        int ngpvc = actualValues.resolveSource().getCount();
        for (int i = 0; i < ngpvc; i++) {
            actualItem = actualValues.getItem(i);
            // A null point gets no bound, so the results can hold fewer items than the source;
            // each bound carries the point's start index to stay aligned.
            if (actualItem == null) {
                continue;
            }

            double mngpvmax = actualItem.toDouble();
            double mngpvmin = actualItem.toDouble();
            double modifier = 0.0;

            switch (errorMode) {
                case 0: // custom
                    // Custom amounts are found by the point's start index, not the loop index, and
                    // a missing entry counts as 0.
                    NumericValue minus = getCustomMinus().getItem(actualItem.start);
                    NumericValue plus = getCustomPlus().getItem(actualItem.start);
                    
                    double mngpvm = minus != null ? minus.toDouble() : 0.0;
                    double mngpvp = plus != null ? plus.toDouble() : 0.0;
                    
                    modifier = scaleIfRelative(mngpvm, distr[i]);
                    mngpvmax += modifier;
                    modifier = scaleIfRelative(mngpvp, distr[i]);
                    mngpvmin -= modifier;
                    break;

                case 1: // fixed value
                case 2: // percentage
                    if (errorMode == 2) {
                        NumericValue baseValue = baseValues.getItem(i);
                        float mngpv1 = (float) amount;
                        // The percentage is taken of the base series: base 50 with amount 10 gives
                        // 5, so the bounds are value plus and minus 5. A missing base gives 0.
                        modifier = NumericValue.isNullOrNaN(baseValue) ? 0.0 : (baseValue.toDouble() * mngpv1 / 100.0);
                    } else {
                        modifier = mngpv;
                    }
                    double effectiveModifier = scaleIfRelative(modifier, distr[i]);
                    mngpvmax += effectiveModifier;
                    mngpvmin -= effectiveModifier;
                    break;

                case 3: // standard deviation
                    // These bounds centre on the mean, not the point: mean 3 and offset 1 give 4
                    // and 2 for every point.
                    mngpvmax = getMeanPoint().toDouble() + mngpv;
                    mngpvmin = getMeanPoint().toDouble() - mngpv;
                    break;

                default:
                    // Covers mode 4 and any unknown mode. An unknown mode left the offset at 0, so
                    // both bounds equal the value.
                    mngpvmax += mngpv;
                    mngpvmin -= mngpv;
                    break;
            }

            // Push the calculated boundaries back onto the arrays
            upperValues.resolveSource().addItem(new NumberValue4(actualItem.start, mngpvmax, null));
            lowerValues.resolveSource().addItem(new NumberValue4(actualItem.start, mngpvmin, null));
        }
    }

    /**
     * When the plot's grouping (property 12) is 1, percent stacked, the value is divided by the baseline: 5 with baseline 2 gives 2.5.
     * Double division by 0 yields an infinity or NaN instead of throwing. The option must be
     * stored as an Integer.
     */
    public final double scaleIfRelative(double value, double baseline) {
        int barValueSource = ((Integer) chart.parent.properties.get(12)).intValue();
        return barValueSource == 1 ? value / baseline : value;
    }


}
