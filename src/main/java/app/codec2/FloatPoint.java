/*
 * Holds a 64-bit value packed from two floats by ByteUtil.packFloats, together with a kind and a
 * flag. accept calls the visitor's visitTextEnd before the children are visited and visitText
 * after them.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class FloatPoint extends CompositeElement
{
  public long bits = 0L;

  public int kind = 0;
  public boolean flagged;

  public FloatPoint(float value, float value2)
  {
    this(ByteUtil.packFloats(value, value2), 0, false);
  }

  public FloatPoint(long _bits, int kind_, boolean flagged_)
  {
    this.bits = _bits;

    this.kind = kind_;
    this.flagged = flagged_;
  }

  @Override
  public final void accept(ElementVisitor visitor) throws Exception
  {
    visitor.visitTextEnd(this);

    super.accept(visitor);

    visitor.visitText(this);
  }

  public final float getValue()
  {
    return ByteUtil.unpackFloat(bits);
  }

  /**
   * The (int) cast keeps only the low 32 bits, which are then reinterpreted as a float.
   */
  public final float getBitsAsFloat() { return Float.intBitsToFloat((int)bits); }
}
