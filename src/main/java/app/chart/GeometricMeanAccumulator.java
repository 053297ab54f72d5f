package app.chart;

public class GeometricMeanAccumulator extends StatisticsBase {
  @Override
  public Formattable result() {
    if (this.count < 1) return ErrorToken.NUM;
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
    if (value <= 0.0) return ErrorToken.NUM;
    this.count++;
    this.product *= value;
    return null;
  }

  @Override
  public Formattable addWeightedValue(double value, int n) {
    if (value <= 0.0) return ErrorToken.NUM;
    this.count += n;
    if (n > 1) this.product *= Math.pow(value, n);
    else this.product *= value;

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
}
