package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SumAccumulator implements ValueSource2 
{ 
  public double total;

  @Override
  public Formattable getFillAt(double value, double weight)
  {
    // Each fill call adds value times weight. Nothing is returned per item.
    total += value * weight;
    return null;
  }

  @Override
  public Formattable getStrokeAt(double value, double weight, int count)
  {
    // For example, value 2, weight 0.5 and count 3 add 3.
    total += value * weight * count;
    return null;
  }

  @Override
  public Formattable getFill()
  {
    return new NumberValue(total);
  }

  @Override
  public Formattable getStroke()
  {
    // The stroke result is always the VALUE error, whatever was accumulated.
    return ErrorToken.VALUE;
  }

}
