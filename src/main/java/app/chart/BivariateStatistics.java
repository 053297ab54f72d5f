/*
 * Accumulates paired x and y samples with running means and, on getFill, reduces them to one
 * statistic chosen by functionId. getFillAt adds one pair and getStrokeAt adds a pair repeated a
 * given number of times. Both append to xValues and yValues together and update meanX and meanY,
 * so the two lists stay the same length. getFill walks both lists against the stored means, so
 * every pair must be added before it is called.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

public class BivariateStatistics implements ValueSource2 {
    public double meanX = 0.0d;
    public double meanY = 0.0d;
    public int functionId;
    public DoubleList xValues;
    public DoubleList yValues;

    public BivariateStatistics(int functionId, int capacity) {
        this.functionId = functionId;
        // Each list gets half the requested capacity once the request reaches 100, so 200 gives
        // 100 while 50 stays 50. yValues is sized from the x list's backing array.
        DoubleList doubleList = this.xValues = new DoubleList(capacity >= 100 ? capacity / 2 : capacity, 0);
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
                        // Id 515 divides the helper sum by count minus one, so it needs at least
                        // two pairs; ids 308 and 514 below divide by count and need only one.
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
            // Id 307 needs two pairs. Id 314 returns earlier when fewer than three are held,
            // because it divides by count minus two.
            if (count < 2) {
                return ErrorToken.DIV_ZERO;
            }
        }
        double coMoment = 0.0d;
        double sumSquaresX = 0.0d;
        double sumSquaresY = 0.0d;
        for (; i < count; i++) {
            double deltaX = this.xValues.data[i] - this.meanX;
            double deltaY = this.yValues.data[i] - this.meanY;
            coMoment += deltaX * deltaY;
            sumSquaresX = deltaX * deltaX + sumSquaresX;
            sumSquaresY += deltaY * deltaY;
        }
        int statId = this.functionId;
        if (statId != 307) {
            if (statId != 314) {
                // Ids that reach this point but are neither 307 nor 314 still run the loop above
                // and then give an empty value.
                return EmptyValue.INSTANCE;
            }
            if (sumSquaresX == 0.0d) {
                return ErrorToken.DIV_ZERO;
            }
            // A zero x sum of squares gives the error token. Otherwise the helper combines the
            // co-moment, passed twice, with both sums of squares, and that is divided by count
            // minus two before the square root.
            return new NumberValue(Math.sqrt(Calculations.subtractRatioProduct(coMoment, coMoment, sumSquaresY, sumSquaresX) / (count - 2)));
        }
        // For (1,2), (2,4), (3,6) the means are 2 and 4, the co-moment is 4 and the sums of
        // squares are 2 and 8, so the result is 4 / sqrt 2 / sqrt 8 = 1.
        if (sumSquaresX != 0.0d && sumSquaresY != 0.0d) {
            return new NumberValue((coMoment / Math.sqrt(sumSquaresX)) / Math.sqrt(sumSquaresY));
        }
        return ErrorToken.DIV_ZERO;
    }

    @Override // app.chart.ValueSource2
    public Formattable getStrokeAt(double x, double y, int times) {
        double oldMeanX = this.meanX;
        DoubleList doubleList = this.xValues;
        int count = doubleList.count;
        double repeat = times;
        // The mean uses the count read before the values are appended. With 2 values of mean 3,
        // adding x = 6 twice gives (12 + 6) / 4 = 4.5.
        this.meanX = ((x * repeat) + (oldMeanX * count)) / (count + times);
        double oldMeanY = this.meanY;
        int countY = this.yValues.count;
        this.meanY = ((repeat * y) + (oldMeanY * countY)) / (countY + times);
        doubleList.addRepeated(x, times);
        this.yValues.addRepeated(y, times);
        // Always null; the call only records data.
        return null;
    }

    @Override // app.chart.ValueSource2
    public Formattable getFillAt(double x, double y) {
        this.xValues.add(x);
        this.yValues.add(y);
        double oldMeanX = this.meanX;
        int count = this.xValues.count;
        // Here the point is appended first, so count already includes it. The helper gets count,
        // 1.0, the old mean and the new value, and its result is divided by the new count.
        this.meanX = Calculations.diffProductPlus(count, 1.0d, oldMeanX, x) / count;
        double oldMeanY = this.meanY;
        int countY = this.yValues.count;
        this.meanY = Calculations.diffProductPlus(countY, 1.0d, oldMeanY, y) / countY;
        return null;
    }

    @Override // app.chart.ValueSource2
    public Formattable getStroke() {
        // Always the division-by-zero token, whatever has been added.
        return ErrorToken.DIV_ZERO;
    }
}
