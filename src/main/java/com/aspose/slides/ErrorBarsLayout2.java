/*
 * Lays out the error bar of one i0 point. for__8 sets the bar's ends from the point value
 * according to the value type. layoutElements places the three layout parts using the axis, and
 * goto__2 draws one or both halves with optional end caps. Bar charts use the point's long__2()
 * value and other types its this__2(). long__2 averages the series values, and try__4 reuses that
 * average.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.e1.class_;
import com.aspose.slides.internal.lo.for_;
import app.text.IDisposable;
import com.aspose.slides.ms.System.af;

import java.util.Iterator;

class ErrorBarsLayout2 extends l2 {
    ErrorBarsLayout2(i0 owner) {
        do__8(owner);
    }

    private boolean isBarChart() {
        final int chartType = else__3().void__2().this__2().try__3().getType();
        return ChartTypeCharacterizer.isChartTypeBar(chartType);
    }

    @Override
    protected l3 byte__3() {
        return else__3().void__2().goto__2();
    }

    @Override
    protected void for__8() {

        final double fValue = isBarChart() ? else__3().long__2() : else__3().this__2();

        // Value types 1 to 4 each use their own computation and 0 reads custom values; any other
        // value makes no call, so the ends are left as they were.
        switch (byte__3().do__4().getValueType()) {
            case 1:
                do__4(fValue);
                break;
            case 2:
                if__7(fValue);
                break;
            case 3:
                for__3(fValue);
                break;
            case 4:
                int__3(fValue);
                break;
            case 0: {
                if__9(else__3());
                break;
            }
        }
    }

    @Override
    protected void goto__2() {
        // Type 1 draws only the do__5 half, type 2 only the if__4 half, and type 0 both; each end
        // cap runs 3 units either side of switch__2, so at 100 it spans 97 to 103.
        if (byte__3().do__4().getType() == 1
                || byte__3().do__4().getType() == 0) {
            byte__3().do__6(do__5.throws__2().int__3(), new class_(for__4.static__2(), for__4.switch__2()));
            if (byte__3().do__4().hasEndCap()) {
                byte__3().do__5(do__5.static__2(), do__5.switch__2() - 3.0F, do__5.static__2(),
                        do__5.switch__2() + 3.0F);
            }
        }

        if (byte__3().do__4().getType() == 2
                || byte__3().do__4().getType() == 0) {
            byte__3().do__6(if__4.throws__2().int__3(), new class_(for__4.static__2(), for__4.switch__2()));
            if (byte__3().do__4().hasEndCap()) {
                byte__3().do__5(if__4.static__2(), if__4.switch__2() - 3.0F, if__4.static__2(),
                        if__4.switch__2() + 3.0F);
            }
        }
    }

    @Override
    protected void if__9(i0 point) {
        final double fValue2 = isBarChart() ? else__3().long__2() : else__3().this__2();
        // Get interval for current point
        final boolean xyCustomVal = ((ChartData) point.void__2().this__2().try__3().getChart()
                .getChartData()).int__3();

        // The flag chooses the source: the series' own custom value lists converted to double, or
        // the X minus and plus entries of getErrorBarsCustomValues.
        final double fn = xyCustomVal ? (Double) for_.int__5(
                        point.void__2().else__2().long__2().do__4(),
                        double.class)
                : DoubleChartValue.if__4(
                point.void__2().else__2().getErrorBarsCustomValues().getXMinus());

        final double fp = xyCustomVal ? (Double) for_.int__5(
                        point.void__2().else__2().goto__2().do__4(),
                        double.class)
                : DoubleChartValue.if__4(
                point.void__2().else__2().getErrorBarsCustomValues().getXPlus());

        // With a value of 10, a minus of 2 and a plus of 3, the ends become 8 and 13.
        new__2(fValue2 - fn);
        try__3(fValue2 + fp);
    }

    @Override
    protected double long__2() {
        List<i0> errorBarSeriesData =
                ((aiz) for_
                        .do__14(else__3().import__2(), aiz.class))
                        .if__4;
        double errorBarSeriesAverage = 0.0;

        // The iterator is disposed in finally when it is IDisposable, even if reading a value
        // throws.
        Iterator<i0> enumerator = errorBarSeriesData.iterator();
        try {
            for (; enumerator.hasNext(); ) {
                i0 ip = enumerator.next();
                errorBarSeriesAverage += isBarChart() ? ip.long__2() : ip.this__2();
            }
        } finally {
            if (for_
                    .do__18(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
        // An empty series divides 0.0 by 0 and returns NaN instead of throwing.
        errorBarSeriesAverage /= errorBarSeriesData.size();
        return errorBarSeriesAverage;
    }

    final void layoutElements() {
        AxisElementBase axis = ((aiz) for_.do__14(
                import__2(), aiz.class))
                .this__2().for__4;

        class_ barBounds = else__3().do__11().int__3();

        // Value type 3 anchors for__4 at the axis position of the series average; other types use
        // the bar bounds' if__5.
        if (byte__3().do__4().getValueType() == 3) {
            for__4.new__3(axis.do__14(long__2()));
        } else
            for__4.new__3(barBounds.if__5());
        for__4.try__5(barBounds.for__4());

        if ((byte__3().do__4().getType() == 1) ||
                (byte__3().do__4().getType() == 0)) {
            do__5.new__3(axis.do__14(
                    for_.if__7(axis, dc.class) ?
                            case__2() + 0.5 : case__2()));
            do__5.try__5(for__4.extends__2());
        }

        if ((byte__3().do__4().getType() == 2) ||
                (byte__3().do__4().getType() == 0)) {
            if__4.new__3(axis.do__14(
                    for_.if__7(axis, dc.class) ?
                            char__2() + 0.5 : char__2()));
            if__4.try__5(for__4.extends__2());
        }

        for__4.abstract__2();
        if__4.abstract__2();
        do__5.abstract__2();
    }

    @Override
    protected double try__4() {
        List<i0> errorBarSeriesData =
                ((aiz) for_
                        .do__14(else__3().import__2(), aiz.class))
                        .if__4;
        // Compute average
        double errorBarSeriesAverage = long__2();
        // Calculate standard deviation

        double standardDeviation = 0.0;

        for (int d = 0; d < errorBarSeriesData.size(); d++) {
            double dataPointValue = isBarChart()
                    ? errorBarSeriesData
                    .get_Item(d).long__2()
                    : errorBarSeriesData.get_Item(d).this__2();
            standardDeviation += af.new__3(dataPointValue - errorBarSeriesAverage, 2.0d);
        }
        // Divides by one less than the point count, so a one-point series divides by zero and
        // gives NaN or infinity in double arithmetic.
        double errorBarSeriesDeviation = af.catch__2(
                standardDeviation / (errorBarSeriesData.size() - 1));
        return errorBarSeriesDeviation;
    }
}
