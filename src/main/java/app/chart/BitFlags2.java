package app.chart;

/**
 * Holds a width, a flag word and a 12-bit mask. Each bit setter changes one bit of flags and keeps
 * the others.
 */
public class BitFlags2
{
  public int width = 0x401;
  public int flags = 2560;
  public short mask = (short)4095; public short maskCopy = (short)0xFFF;



  public BitFlags2(int width, int flags)
  {
    this.width = width; this.flags = flags;
  }

  /**
   * The mask is narrowed to a short and stored in both fields, so mask and maskCopy stay equal.
   */
  public void setMask(int mask) { maskCopy = (this.mask = (short)mask); }

  /** The shape type is the mask (setMask under the name the drawing objects use). */
  public void setShapeType(int shapeType) { setMask(shapeType); }

  /** Bit 0x40 of the shape flags is the horizontal flip, bit 0x80 the vertical one. */
  public boolean isFlippedHorizontally() { return isBit64(); }

  public boolean isFlippedVertically() { return isBit128(); }

  public void setBit2(boolean _bit2)

  {
    // Clears bit 1 (value 2), then sets it again only when asked.
    flags = (flags & 0xFFFFFFFD | (_bit2 ? 2 : 0));
  }

  public void setBit128(boolean _bit128)
  {
    flags = ((flags & 0xFFFFFF7F) | (_bit128 ? 128 : 0));
  }

  public boolean isBit128() {
    return (flags & 0x80) != 0;
  }

  public void setBit64(boolean _bit64)
  {
    flags = ((flags & 0xFFFFFFBF) | (_bit64 ? 64 : 0));
  }

  public boolean isBit64() {
    return (flags & 0x40) != 0;
  }
}
