package app.chart;

/**
 * Adds up squared differences between paired values and reports the total through getFill.
 * getStroke always yields a division-by-zero error.
 */
public class ErrorAccumulator2 implements ValueSource2 {
  public double sum;

  public ErrorAccumulator2() {
    sum = 0;
  }

  @Override
  public Formattable getStroke() {
    return ErrorToken.DIV_ZERO;
  }

  @Override
  public Formattable getStrokeAt(double x, double y, int weight) {
    // Equal pairs return TRUE and add nothing. Otherwise the squared difference is weighted, so
    // x=3, y=1, weight 2 adds 8.
    if (x == y)
      return BooleanNode.TRUE;
    double diff = x - y;
    sum += diff * diff * weight;
    return null;
  }

  @Override
  public Formattable getFill() {
    return new NumberValue(sum);
  }

  @Override
  public Formattable getFillAt(double x, double y) {
    double diff = x - y;
    sum += diff * diff;
    return null;
  }
}
