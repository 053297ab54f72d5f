/*
 * Wraps one PointLookup, given at construction and left public for later reassignment.
 */
package app.layout;

public final class ShapeRef
{
  public ShapeRef(PointLookup shape)
  {
    this.shape = shape;
  }

  public PointLookup shape;
}
