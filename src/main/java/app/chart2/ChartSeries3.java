/*
 * Computes the plotted values of one chart series, works out their ranges, and owns the renderers
 * built for the series. computeValues runs a fixed sequence. It stacks each point on the
 * same-index points of earlier series in the owning ChartGroup3 and optionally rescales them to
 * percentages. It then fills altValue from header values or point numbers, creates marker, fill
 * and child-series renderers, applies the axis transform when an axis is flipped, and finally
 * calls roundValues on each child-series renderer. getBounds reports the altValue-side range and
 * expandBounds the scaledValue-side range, each widened by the renderers. resetItems and renderAll
 * pass layout and drawing on to markers and fills.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.DateTimeValue;
import app.media.chunks.ArrayHelper;
import globalization.CultureInfo;
import app.registry.ObjectConverter;

/**
 * Subclasses may override getKind, computeValues and findRange; every other computing method is
 * final.
 */
public abstract class ChartSeries3
        extends AxisElement {

    /**
     * Its series.type code selects every branch of stacking, axis choice and transform, and its
     * chart supplies the header values read for date axes.
     */
    public SeriesBuilder model;
    /**
     * Stacking reads the earlier series from chart.series, and percentage totals come from
     * chart.collectPoints.
     */
    public ChartGroup3 chart;
    public ResizableArray<ItemBase> points = new ResizableArray();
    /** The points again, under the name the series layouts read them by. */
    public final ResizableArray<ItemBase> items = points;
    public ResizableArray<TextBox> lines = new ResizableArray();
    public ResizableArray<ConnectorRouter> areas = new ResizableArray();
    /**
     * Filled in computeValues from model.childSeries, one entry per child, in child order.
     */
    public ResizableArray<SeriesRenderer> bars = new ResizableArray();
    public ResizableArray<ShapeRenderer> ticks = new ResizableArray();
    /**
     * One per non-blank point with a startEffect; their bounds are transformed with the secondary
     * axis and widen the range in getBounds.
     */
    public ResizableArray<ErrorBarRenderer2> fills = new ResizableArray();
    /**
     * One per non-blank point with an endEffect; their bounds are transformed with the primary
     * axis and widen the range in expandBounds.
     */
    public ResizableArray<ErrorBarRenderer> markers = new ResizableArray();

    public ChartSeries3(ChartGroup3 chart, SeriesBuilder aSeries) {
        super();
        this.model = aSeries;
        this.chart = chart;
    }

    @Override
    public int getKind() {
        return 2;
    }

    /**
     * Adds to each point's scaledValue the sum of the baseValues at the same index in every series
     * placed before this one in chart.series. Earlier series with fewer points add nothing at the
     * missing indexes. The cost grows with points times earlier series.
     */
    public final void stackOffsets() {
        // When set, negative values stack separately from positive ones. Otherwise all earlier
        // values are summed together, so with earlier values 3 and -2 a point gets +1.
        int negate = 0;
        if (CssValues.isCode0To18(model.series.type) || CssValues.isCode32To46(model.series.type)) {
            negate = 1;
        }
        // accumulate the values of the preceding series
        for (int limit = 0; limit < points.size; limit += 1) {
            double offset0 = 0.0;
            double offset1 = 0.0;
            for (int previous = 0; previous < chart.series.indexOf(this); previous += 1) {
                if (chart.series.getAt(previous).points.size - 1 >= limit) {
                    ItemBase other = chart.series.getAt(previous).points.getAt(limit);
                    // Earlier zeros go to the negative sum here, which changes nothing because
                    // they add 0.
                    if (other.baseValue <= 0.0 && negate != 0) {
                        offset0 = offset0 + other.baseValue;
                    } else {
                        offset1 = offset1 + other.baseValue;
                    }
                }
            }
            // With negate set and earlier values 3 and -2, a point with baseValue 5 gets +3 and a
            // point with baseValue -4 gets -2.
            if (points.getAt(limit).baseValue < 0.0 && negate != 0) {
                points.getAt(limit).scaledValue = points.getAt(limit).scaledValue + offset0;
            } else {
                points.getAt(limit).scaledValue = points.getAt(limit).scaledValue + offset1;
            }
        }
    }

    /**
     * Must run once per series, after points hold their baseValue and scaledValue. A second call
     * stacks the offsets again and appends another set of renderers to fills, markers and bars.
     */
    public void computeValues() {
        if (CssValues.isCodeGroupA(model.series.type)) {
            stackOffsets();
        } else if (CssValues.isCodeGroupC(model.series.type)) {
            stackOffsets();
            // convert to percentage
            for (int i = 0; i < points.size; i += 1) {
                // Percentage of the absolute column total: with baseValues 2 and -3 at this index
                // the total is 5, so a stacked value of 2 becomes 40. The result is rounded to 10
                // decimals.
                points.getAt(i).scaledValue = ValueConverter.roundDoubleToDecimals(100.0 / totalAt(i) * points.getAt(i).scaledValue, 10);

                // When both the total and the value are 0, 100/0*0 is NaN, so the point falls back
                // to 0.
                if (Double.isNaN(points.getAt(i).scaledValue)) {
                    points.getAt(i).scaledValue = 0.0;
                }
            }
        }
        // Category 2 reads the secondary axis, category 4 the primary one, and any other category
        // leaves axis null.
        FlowNode axis = null;
        if (CssValues.getCodeCategory(model.series.type) == 2) {
            axis = chart.secondaryAxis;
        }
        if (CssValues.getCodeCategory(model.series.type) == 4) {
            axis = chart.primaryAxis;
        }
        if (ObjectConverter.isInstanceOfType(axis, DateAxisBase.class)) {
            ResizableArray dataSource;
            // The header set is chosen by the seriesIndex of the axis owner.
            if (axis.owner.seriesIndex == 0) {
                dataSource = model.chart.seriesHeaders;
            } else {
                dataSource = model.chart.seriesHeadersAlt;
            }
            int limit = 0;
            double parsed;
            Object rawValue;
            // Stops at the shorter of points and headers; points beyond the last header keep their
            // values.
            while (limit < points.size && limit < dataSource.size) {
                rawValue = ((TextGroup) dataSource.getAt(limit)).value;
                if (rawValue != null) {
                    if (ObjectConverter.isInstanceOfType(rawValue, String.class)) {
                        String text = rawValue.toString();
                        if (!"".equals(text)) {
                            double[] result = {0.0};
                            // Parsed with the current culture; an unparsable string yields NaN
                            // instead of an error.
                            boolean success = ValueConverter.tryParseDoubleWithStyle(text, 111, CultureInfo.getCurrentCulture(), result);
                            parsed = result[0];
                            if (!success) {
                                parsed = Double.NaN;
                            }
                        } else {
                            parsed = Double.NaN;
                        }
                    } else if (ObjectConverter.isInstanceOfType(rawValue, Double.class) || ObjectConverter.isInstanceOfType(rawValue, Integer.class) || ObjectConverter.isInstanceOfType(rawValue, Boolean.class)) {
                        parsed = app.text.ValueConverter.toDouble(rawValue);
                    } else if (ObjectConverter.isInstanceOfType(rawValue, DateTimeValue.class)) {
                        ObjectConverter.requireNotNull(rawValue);
                        // Dates become a serial number computed from their ticks.
                        parsed = FormattedCell.dateToSerial(((DateTimeValue) rawValue).getDateTime().getTicks(), false);
                    } else {
                        // Any other type goes through a culture-aware conversion, and a
                        // RuntimeException from it maps to NaN.
                        try {
                            parsed = app.text.ValueConverter.toDouble(rawValue, CultureInfo.getCurrentCulture());
                        } catch (RuntimeException ignored) {
                            ArrayHelper.noOp();
                            parsed = Double.NaN;
                        }
                    }
                } else {
                    parsed = Double.NaN;
                }

                // The header value replaces baseValue even when it is NaN. This happens after
                // stacking, so scaledValue still reflects the earlier baseValue.
                points.getAt(limit).baseValue = parsed;
                // altValue is set only for non-blank points whose header is neither null nor an
                // empty string; other points keep their previous altValue.
                if (!points.getAt(limit).state.isBlank() && rawValue != null && !"".equals(rawValue.toString())) {
                    ItemBase point = points.getAt(limit);
                    rawValue = ((TextGroup) dataSource.getAt(limit)).value;
                    ObjectConverter.requireNotNull(rawValue);
                    point.altValue = parsed;
                }
                limit = limit + 1;
            }

        } else if (ObjectConverter.isInstanceOfType(axis, AxisTickLayout.class)) {
            // Category axes number the points from 1, so point i gets i + 1.
            int index = 0;
            while (index < points.size) {
                points.getAt(index).altValue = Double.valueOf(index + 1).doubleValue();
                index = index + 1;
            }
        }
        // Category 5 series need an altValue on every point; when none is usable, the points are
        // numbered instead.
        if (CssValues.getCodeCategory(model.series.type) == 5) {
            // number the points when no point has a usable alternative value
            boolean hasPresent = false;
            boolean allMissing = true;
            int limit = 0;
            while (limit < points.size) {
                // hasPresent records whether a non-blank point was seen before the scan stops.
                if (!hasPresent && !points.getAt(limit).state.isBlank()) {
                    hasPresent = true;
                }
                if (points.getAt(limit).state.isBlank() || Double.isNaN(points.getAt(limit).altValue)) {
                    limit = limit + 1;
                    continue;
                }
                // The first non-blank point with a non-NaN altValue ends the scan, and the
                // existing values are kept.
                allMissing = false;
                break;
            }
            // All-blank or empty series are left alone. Otherwise three points become 1, 2 and 3,
            // or 1.5, 2.5 and 3.5 when the secondary axis is an AxisTickLayout.
            if (allMissing && hasPresent) {
                int index = 0;
                while (index < points.size) {
                    int local = index;
                    index = index + 1;
                    points.getAt(local).altValue = Double.valueOf(index).doubleValue();
                    if (ObjectConverter.isInstanceOfType(chart.secondaryAxis, AxisTickLayout.class)) {
                        points.getAt(local).altValue = points.getAt(local).altValue + 0.5;
                    }
                }
            }

        }
        // Blank points get no renderers. A point that has both effects gets one of each.
        ResizableArray.ListEnumerator<ItemBase> enumerator = points.objectIterator();
        try {
            while (enumerator.hasNext()) {
                ItemBase point = enumerator.next();
                if (point.state.startEffect != null && !point.state.isBlank()) {
                    ErrorBarRenderer2 renderer2 = new ErrorBarRenderer2(point);
                    fills.appendItem(renderer2);
                    register(renderer2);
                }
                if (point.state.endEffect != null && !point.state.isBlank()) {
                    ErrorBarRenderer renderer = new ErrorBarRenderer(point);
                    markers.appendItem(renderer);
                    register(renderer);
                }
            }
        } finally {
            Callback.class.isInstance(enumerator);
        }

        // Child renderers are built only when the series has at least two points.
        if (model.childSeries.size > 0 && points.size > 1) {
            ResizableArray.ListEnumerator trendlines = model.childSeries.objectIterator();
            try {
                while (trendlines.hasNext()) {
                    TrendlineLabel label = (TrendlineLabel) trendlines.next();
                    SeriesRenderer renderer = null;
                    switch (label.series.type) {
                        case 0:
                            renderer = new LogTransformedCurve(label, this);
                            break;
                        case 1:
                            renderer = new DataPointLayout(label, this);
                            break;
                        case 2:
                            renderer = new LogScaleSeries(label, this);
                            break;
                        case 3:
                            renderer = new MovingAverageSeries(label, this);
                            break;
                        case 4:
                            renderer = new PolynomialCurve(label, this);
                            break;
                        case 5:
                            renderer = new ScaledSeries(label, this);
                            break;
                        // A type code outside 0 to 5 leaves renderer null, and the null is still
                        // appended and registered; verifyItems throws on such an entry.
                        default:
                    }
                    bars.appendItem(renderer);
                    register(renderer);
                }
            } finally {
                Callback.class.isInstance(trendlines);
            }
        }
        // Flipped axes transform the values: categories 2 and 3 use the primary axis on
        // scaledValue, 4 the secondary axis on scaledValue, and 5 both axes, one per coordinate.
        // Other categories are left unchanged.
        int matchStart = CssValues.getCodeCategory(model.series.type);
        if (matchStart != 2 && matchStart != 3) {
            if (matchStart != 4) {
                if (matchStart == 5) {
                    if (chart.primaryAxis.owner.owner.flipped) {
                        int limit = 0;
                        while (limit < points.size) {
                            // A zero value is hidden rather than transformed, and stays 0.
                            if (points.getAt(limit).scaledValue == 0.0) {
                                points.getAt(limit).state.hidden = true;
                                points.getAt(limit).setVisible(false);
                            } else {
                                points.getAt(limit).scaledValue = chart.primaryAxis.owner.transform(points.getAt(limit).scaledValue);
                            }
                            limit = limit + 1;
                        }
                    }
                    // For category 5 the secondary axis transforms altValue, and a zero there also
                    // hides the point.
                    if (chart.secondaryAxis.owner.owner.flipped) {
                        int limit = 0;
                        while (limit < points.size) {
                            if (points.getAt(limit).altValue == 0.0) {
                                points.getAt(limit).state.hidden = true;
                                points.getAt(limit).setVisible(false);
                            } else {
                                points.getAt(limit).altValue = chart.secondaryAxis.owner.transform(points.getAt(limit).altValue);
                            }
                            limit = limit + 1;
                        }

                    }
                }
            } else if (chart.secondaryAxis.owner.owner.flipped) {
                int limit = 0;
                while (limit < points.size) {
                    if (points.getAt(limit).scaledValue == 0.0) {
                        points.getAt(limit).state.hidden = true;
                        points.getAt(limit).setVisible(false);
                    } else {
                        points.getAt(limit).scaledValue = chart.secondaryAxis.owner.transform(points.getAt(limit).scaledValue);
                    }
                    limit = limit + 1;
                }

            }
        } else if (chart.primaryAxis.owner.owner.flipped) {
            int limit = 0;
            while (limit < points.size) {
                if (points.getAt(limit).scaledValue == 0.0) {
                    points.getAt(limit).state.hidden = true;
                    points.getAt(limit).setVisible(false);
                } else {
                    points.getAt(limit).scaledValue = chart.primaryAxis.owner.transform(points.getAt(limit).scaledValue);
                }

                limit = limit + 1;
            }
        }

        // Zero bounds are left as they are; all others are transformed the same way as the point
        // values.
        if (chart.primaryAxis.owner.owner.flipped) {
            ResizableArray.ListEnumerator markerIterator = markers.objectIterator();
            try {
                while (markerIterator.hasNext()) {
                    ErrorBarRenderer marker = (ErrorBarRenderer) markerIterator.next();
                    if (marker.lowerBound != 0.0) {
                        marker.lowerBound = chart.primaryAxis.owner.transform(marker.lowerBound);
                    }
                    if (marker.upperBound != 0.0) {
                        marker.upperBound = chart.primaryAxis.owner.transform(marker.upperBound);
                    }
                }
            } finally {
                Callback.class.isInstance(markerIterator);
            }
        }

        // Fill bounds are transformed with the secondary axis, matching the altValue side.
        if (chart.secondaryAxis.owner.owner.flipped) {
            ResizableArray.ListEnumerator fillIterator = fills.objectIterator();
            try {
                while (fillIterator.hasNext()) {
                    ErrorBarRenderer2 fill = (ErrorBarRenderer2) fillIterator.next();
                    if (fill.lowerBound != 0.0) {
                        fill.lowerBound = chart.secondaryAxis.owner.transform(fill.lowerBound);
                    }
                    if (fill.upperBound != 0.0) {
                        fill.upperBound = chart.secondaryAxis.owner.transform(fill.upperBound);
                    }
                }
            } finally {
                Callback.class.isInstance(fillIterator);
            }
        }

        // Runs last, after every value and bound has been transformed.
        ResizableArray.ListEnumerator barIterator = bars.objectIterator();
        try {
            while (barIterator.hasNext()) {
                ((SeriesRenderer) barIterator.next()).roundValues();
            }
        } finally {
            Callback.class.isInstance(barIterator);
        }

    }

    /**
     * Sums the absolute baseValues of the points chart.collectPoints returns for this index; for 2
     * and -3 the sum is 5. An empty group gives 0.
     */
    public final double totalAt(int index) {
        ItemBase[] group = chart.collectPoints(index);
        double sum = 0.0;
        int i = 0;
        while (i < group.length) {
            sum = sum + ValueConverter.absDouble(group[i].baseValue);
            i = i + 1;
        }

        return sum;
    }

    /**
     * Overwrites newMin[0] and newMax[0] with the scaledValue range of the non-blank points. Both
     * arrays need at least one slot, and the series needs at least one point.
     */
    public void findRange(double[] newMin, double[] newMax) {
        // The seed comes from point 0 even when that point is blank, so its value always takes
        // part in the range.
        double newMinY = points.getAt(0).scaledValue;
        newMin[0] = newMinY;
        newMax[0] = newMinY;
        int limit = 1;
        if (points.size > 1) {
            while (limit < points.size) {
                if (!points.getAt(limit).state.isBlank()) {
                    if (points.getAt(limit).scaledValue > newMax[0]) {
                        newMax[0] = points.getAt(limit).scaledValue;
                    }
                    if (points.getAt(limit).scaledValue < newMin[0]) {
                        newMin[0] = points.getAt(limit).scaledValue;
                    }
                }
                limit = limit + 1;
            }
        }
    }

    /**
     * Throws NullPointerException when bars holds a null entry.
     */
    public final void verifyItems() {
        ResizableArray.ListEnumerator iterator = bars.objectIterator();
        try {
            while (iterator.hasNext()) {
                if (((SeriesRenderer) iterator.next()) == null) {
                    throw null;
                }
            }
        } finally {
            ObjectConverter.implementsType(iterator, Callback.class);
        }
    }

    /**
     * Computes the altValue range for most series types, widened by fills and the bars'
     * updateRangeX. For isCode32To46 types it uses the scaledValue range widened by markers
     * instead.
     */
    public final void getBounds(double[] newMin, double[] newMax) {
        if (CssValues.isCode32To46(model.series.type)) {
            findRange(newMin, newMax);
        } else {
            double newMinY = points.getAt(0).altValue;
            newMin[0] = newMinY;
            newMax[0] = newMinY;
            int limit = 1;
            if (points.size > 1) {
                while (limit < points.size) {
                    if (!points.getAt(limit).state.isBlank()) {
                        // A NaN seed is replaced by the next non-blank value, because comparisons
                        // with NaN are false. A NaN at point 0 followed by 4 gives min = max = 4.
                        if (points.getAt(limit).altValue > newMax[0] || Double.isNaN(newMax[0])) {
                            newMax[0] = points.getAt(limit).altValue;
                        }
                        if (points.getAt(limit).altValue < newMin[0] || Double.isNaN(newMin[0])) {
                            newMin[0] = points.getAt(limit).altValue;
                        }
                    }
                    limit = limit + 1;
                }
            }
        }
        // The bounds already hold the range from above, so the renderer bounds can only widen it.
        if (CssValues.isCode32To46(model.series.type)) {
            findMarkerBounds(newMin, newMax);
        } else {
            ResizableArray.ListEnumerator iterator = fills.objectIterator();
            try {
                while (iterator.hasNext()) {
                    ErrorBarRenderer2 next = (ErrorBarRenderer2) iterator.next();
                    if (next.upperBound > newMax[0]) {
                        newMax[0] = next.upperBound;
                    }
                    if (next.lowerBound < newMin[0]) {
                        newMin[0] = next.lowerBound;
                    }
                }
            } finally {
                ObjectConverter.implementsType(iterator, Callback.class);
            }
        }
        // Each child-series renderer may widen the range further.
        ResizableArray.ListEnumerator barIterator = bars.objectIterator();
        try {
            while (barIterator.hasNext()) {
                ((SeriesRenderer) barIterator.next()).updateRangeX(newMin, newMax);
            }
        } finally {
            ObjectConverter.implementsType(barIterator, Callback.class);
        }

    }

    /**
     * Recomputes the marker bar positions and the fill layouts; call it after values or bounds
     * change.
     */
    public final void resetItems() {
        ResizableArray.ListEnumerator iterator = markers.objectIterator();
        try {
            while (iterator.hasNext()) {
                ErrorBarRenderer next = (ErrorBarRenderer) iterator.next();
                next.updateBarPositions();
            }
        } finally {
            if (ObjectConverter.implementsType(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
        ResizableArray.ListEnumerator fillIterator = fills.objectIterator();
        try {
            while (fillIterator.hasNext()) {
                ErrorBarRenderer2 next2 = (ErrorBarRenderer2) fillIterator.next();
                next2.updateLayout();
            }
        } finally {
            if (Callback.class.isInstance(fillIterator)) {
                fillIterator.dispose();
            }
        }
    }

    /**
     * The scaledValue range widened by markers and then by each child-series renderer's
     * updateRangeY. Like findRange, it overwrites the arrays rather than merging with earlier
     * contents.
     */
    public final void expandBounds(double[] newMin, double[] newMax) {
        findRange(newMin, newMax);
        findMarkerBounds(newMin, newMax);
        ResizableArray.ListEnumerator iterator = bars.objectIterator();
        try {
            while (iterator.hasNext()) {
                ((SeriesRenderer) iterator.next()).updateRangeY(newMin, newMax);
            }
        } finally {
            ObjectConverter.implementsType(iterator, Callback.class);
        }
    }

    /**
     * Only widens newMin and newMax, so they must already be seeded.
     */
    public final void findMarkerBounds(double[] newMin, double[] newMax) {
        ResizableArray.ListEnumerator iterator = markers.objectIterator();
        try {
            while (iterator.hasNext()) {
                ErrorBarRenderer next = (ErrorBarRenderer) iterator.next();
                if (next.upperBound > newMax[0]) {
                    newMax[0] = next.upperBound;
                }
                if (next.lowerBound < newMin[0]) {
                    newMin[0] = next.lowerBound;
                }
            }
        } finally {
            if (ObjectConverter.implementsType(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
    }

    /**
     * Each marker and then each fill receives accept, prepare and layout in that order, all with
     * the same frame.
     */
    public final void renderAll(Size2F aFrame) {
        ResizableArray.ListEnumerator iterator = markers.objectIterator();
        try {
            ErrorBarRenderer next;
            while (iterator.hasNext()) {
                next = (ErrorBarRenderer) iterator.next();
                next.accept(aFrame);
                next.prepare(aFrame);
                next.layout(aFrame);
            }
        } finally {
            if (ObjectConverter.implementsType(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
        ResizableArray.ListEnumerator fillIterator = fills.objectIterator();
        try {
            ErrorBarRenderer2 next2;
            while (fillIterator.hasNext()) {
                next2 = (ErrorBarRenderer2) fillIterator.next();
                next2.accept(aFrame);
                next2.prepare(aFrame);
                next2.layout(aFrame);
            }
        } finally {
            if (Callback.class.isInstance(fillIterator)) {
                fillIterator.dispose();
            }
        }

    }


}
