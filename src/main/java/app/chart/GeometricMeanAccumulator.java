/*
 * Accumulates the geometric mean of positive values through both a running product and a sum of
 * logarithms; zeros and non-positive values yield a NUM error.
 */
package app.chart;

public class GeometricMeanAccumulator extends StatisticsBase {
  @Override
  public Formattable result() {
    if (this.count < 1) return ErrorToken.NUM;
    // A product past the range of a double has overflowed or underflowed; the logarithms still hold the mean.
    if (Double.isInfinite(this.product) || this.product < Double.MIN_NORMAL) return new NumberValue(Math.exp(this.logSum / this.count));
    // For the values 2 and 8, product is 16 and count is 2, so the result is 16^(1/2) = 4.
    return new NumberValue(Math.pow(this.product, 1.0/this.count));
  }

  @Override
  public boolean isFinished() {
    return false;
  }

  @Override
  public Formattable addZeros(int n) {
    return ErrorToken.NUM;
  }

  @Override
  public Formattable addValue(double value, boolean weighted) {
    // A rejected value leaves count, product and logSum unchanged, while null means the value was
    // taken.
    if (value <= 0.0) return ErrorToken.NUM;
    this.count++;
    this.product *= value;
    this.logSum += Math.log(value);
    return null;
  }

  @Override
  public Formattable addWeightedValue(double value, int n) {
    if (value <= 0.0) return ErrorToken.NUM;
    this.count += n;
    // n copies of a value enter at once: value 3 with n of 2 multiplies the product by 9 and adds
    // 2·ln 3 to logSum.
    if (n > 1) this.product *= Math.pow(value, n);
    else this.product *= value;
    this.logSum += (n > 1 ? n : 1) * Math.log(value);

    return null;
  }

  @Override
  public Formattable addZero() {
    return ErrorToken.NUM;
  }

  public GeometricMeanAccumulator() {
    super(false, false, false);
    this.count = 0;
    this.product = 1.0;
  }
  public int count;
  public double product;
  public double logSum;
}
