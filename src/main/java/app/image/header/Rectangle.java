/*
 * Edge-based rectangle with value equality. Width and height are the differences of opposite
 * edges, and the conversion methods all end in IntRectangle.FromEdges.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.IntRectangle;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class Rectangle extends CloneableNode
{
  public int left, top, right, bottom;

  @Override
  public boolean equals(Object obj)
  {
    return !ValueConverter.referenceEquals(null, obj) && (ValueConverter.referenceEquals(this, obj) 
        || !(ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) 
        && ((Rectangle) obj).left == left && ((Rectangle) obj).top == top
        && ((Rectangle) obj).right == right && ((Rectangle) obj).bottom == bottom);
  }

  public Rectangle()
  {
  }

  public Rectangle(int left, int top, int right, int bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public final int getHeight()
  {
    // Bottom minus top, so top 5 and bottom 20 give 15; a bottom above top yields a negative
    // height.
    return bottom - top;
  }

  public final IntRectangle toBounds()
  {
    // Every IntRectangle getter here ends up in this call, so changing it affects all of them.
    return IntRectangle.FromEdges(left, top, right, bottom);
  }

  /** toBounds */
  public final IntRectangle toRectangle()
  {
    return toBounds();
  }

  /** toRectangle */
  public final IntRectangle getRectangle()
  {
    return toRectangle();
  }

  /** toRectangle */
  public final IntRectangle getTarget()
  {
    return toRectangle();
  }

  public final int getWidth()
  {
    return right - left;
  }

  @Override
  public int hashCode()
  {
    // Folds the four edges in the order left, top, right, bottom with the multiply-by-397 and XOR
    // step, using the same fields equals compares.
    return ((((left * 397) ^ top) * 397) ^ right) * 397 ^ bottom;
  }

  @Override
  public String toString()
  {
    return StringUtils.format("[Left: {0}, Top: {1}, Right: {2}, Bottom: {3}]", left, top, right, bottom);
  }
}
