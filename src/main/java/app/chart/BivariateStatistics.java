package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

/**
 * Collects paired x and y values with running means, and getFill turns them into the statistic
 * chosen by functionId.
 */
public class BivariateStatistics implements ValueSource2 {
    public double meanX = 0.0d;
    public double meanY = 0.0d;
    public int functionId;
    public DoubleList xValues;
    public DoubleList yValues;

    public BivariateStatistics(int i, int i2) {
        this.functionId = i;
        // Capacity is halved once the request reaches 100, and y gets the same capacity as x.
        DoubleList doubleList = this.xValues = new DoubleList(i2 >= 100 ? i2 / 2 : i2, 0);
        this.yValues = new DoubleList(doubleList.data.length, 0);
    }

    @Override // app.chart.ValueSource2
    public Formattable getFill() {
        int count = this.xValues.count;
        int functionId = this.functionId;
        int i = 0;
        // 307 and 314 (and unknown ids) need the full sums of squares; 308, 514 and 515 only the co-moment.
        pairwise: {
            if (functionId != 307) {
                if (functionId != 308) {
                    if (functionId == 314) {
                        if (count < 3) {
                            return ErrorToken.DIV_ZERO;
                        }
                        break pairwise;
                    }
                    if (functionId != 514) {
                        if (functionId != 515) {
                            break pairwise;
                        }
                        if (count < 2) {
                            return ErrorToken.DIV_ZERO;
                        }
                        double sum = 0.0d;
                        for (; i < count; i++) {
                            double deltaX = this.xValues.data[i] - this.meanX;
                            sum = Calculations.diffProductPlus(this.yValues.data[i], this.meanY, deltaX, sum);
                        }
                        return new NumberValue(sum / (count - 1.0d));
                    }
                }
                // 308 and 514 divide the summed co-moment by count and need one pair; 515 divides
                // by count - 1 and needs two.
                if (count < 1) {
                    return ErrorToken.DIV_ZERO;
                }
                double sum = 0.0d;
                for (; i < count; i++) {
                    double deltaX = this.xValues.data[i] - this.meanX;
                    sum = Calculations.diffProductPlus(this.yValues.data[i], this.meanY, deltaX, sum);
                }
                return new NumberValue(sum / count);
            }
            if (count < 2) {
                return ErrorToken.DIV_ZERO;
            }
        }
        // Example for 307 with x = {1, 3} and y = {2, 6}: co-moment 4 and sums of squares 2 and 8
        // give 4 / √2 / √8 = 1.
        double d3 = 0.0d;
        double d = 0.0d;
        double d4 = 0.0d;
        for (; i < count; i++) {
            double d5 = this.xValues.data[i] - this.meanX;
            double d6 = this.yValues.data[i] - this.meanY;
            d3 += d5 * d6;
            d = d5 * d5 + d;
            d4 += d6 * d6;
        }
        int i5 = this.functionId;
        // Ids other than 307 and 314 still run the loop but yield an empty value.
        if (i5 != 307) {
            if (i5 != 314) {
                return EmptyValue.INSTANCE;
            }
            // 314 needs a nonzero x sum of squares and divides by count - 2, hence the three-pair
            // minimum.
            if (d == 0.0d) {
                return ErrorToken.DIV_ZERO;
            }
            return new NumberValue(Math.sqrt(Calculations.subtractRatioProduct(d3, d3, d4, d) / (count - 2)));
        }
        if (d != 0.0d && d4 != 0.0d) {
            return new NumberValue((d3 / Math.sqrt(d)) / Math.sqrt(d4));
        }
        return ErrorToken.DIV_ZERO;
    }

    @Override // app.chart.ValueSource2
    public Formattable getStrokeAt(double d, double d2, int i) {
        double d3 = this.meanX;
        DoubleList doubleList = this.xValues;
        int count = doubleList.count;
        double repeat = i;
        // Means are updated before the lists grow because the old counts weight them. Example:
        // mean 2 over 3 values plus 5 twice gives (10 + 6) / 5 = 3.2.
        this.meanX = ((d * repeat) + (d3 * count)) / (count + i);
        double d4 = this.meanY;
        int count2 = this.yValues.count;
        this.meanY = ((repeat * d2) + (d4 * count2)) / (count2 + i);
        doubleList.addRepeated(d, i);
        this.yValues.addRepeated(d2, i);
        return null;
    }

    @Override // app.chart.ValueSource2
    public Formattable getFillAt(double d, double d2) {
        // Values are appended first, so count already includes the new pair when the means are
        // updated.
        this.xValues.add(d);
        this.yValues.add(d2);
        double d3 = this.meanX;
        int count = this.xValues.count;
        this.meanX = Calculations.diffProductPlus(count, 1.0d, d3, d) / count;
        double d5 = this.meanY;
        int count2 = this.yValues.count;
        this.meanY = Calculations.diffProductPlus(count2, 1.0d, d5, d2) / count2;
        return null;
    }

    @Override // app.chart.ValueSource2
    public Formattable getStroke() {
        // This source always answers with the division error.
        return ErrorToken.DIV_ZERO;
    }
}
