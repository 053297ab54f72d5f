/*
 * Scales values by a factor: getMin multiplies, getCount divides, getValue divides by twenty times
 * the factor, and the other two return their input.
 */
package app.chart;

public class ScaleMapper implements IndexMapper2
{
  public double factor;
  public double scaledFactor;

  public ScaleMapper(double factor)
  {
    this.factor = factor;
    this.scaledFactor = (this.factor * 20.0D);
  }

  @Override
  public int getMin(int value) {
    // The cast truncates: factor 1.5 and value 3 give (3 + 1) * 1.5 = 6.
    return (int)((value + 1) * this.factor);
  }

  @Override
  public int getMax(int value) {
    return value;
  }

  @Override
  public int getCount(int value) {
    return (int)(value / this.factor);
  }

  @Override
  public int getSize(int value) {
    return value;
  }

  @Override
  public double getValue(int value) {
    return value / this.scaledFactor;
  }

  @Override
  public void setValue(double factor) {
    // scaledFactor is recomputed here, keeping getValue in step with the new factor.
    this.factor = factor;
    this.scaledFactor = (this.factor * 20.0D);
  }
}
