/*
 * A comparable border measure made of a size type, a width, a dimension and an optional
 * borderSpec, with value 2. copy clones the object and gives the copy its own borderSpec.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class MeasuredBorder extends ComparableValue implements Cloneable
{
  public FillTransform borderSpec;
  public int sizeType;
  public double widthValue;
  public CircularTime dimension = new CircularTime(0.0);

  @Override
  public final ComparableValue copy()
  {
    MeasuredBorder copy;
    try
    {
      copy = (MeasuredBorder)clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
    if (borderSpec != null)
      copy.borderSpec = borderSpec.copy();
    return copy;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (!super.equals(obj))
      return false;
    MeasuredBorder style = (MeasuredBorder)obj;
    MeasuredBorder st = style;
    // Widths are compared with MathUtil2.nearlyEqual. borderSpec and dimension each count as equal
    // when both are null or both are equal.
    return st.sizeType == sizeType && MathUtil2.nearlyEqual(st.widthValue, widthValue) &&
      ChartXmlWriter.equalsOrBothNull(st.borderSpec, borderSpec) &&
      ChartXmlWriter.equalsOrBothNull(st.dimension, dimension);
  }

  @Override
  public final int getValue()
  {
    return 2;
  }

  @Override
  public final int hashCode()
  {
    // XOR of value 2, borderSpec's hash or 0, the hashed dimension millis, the hashed width and
    // sizeType.
    return getValue() ^
      (borderSpec != null ? borderSpec.hashCode() : 0) ^
      DoubleFormatter.hashDouble(dimension.millis) ^
      DoubleFormatter.hashDouble(widthValue) ^ sizeType;
  }
}
