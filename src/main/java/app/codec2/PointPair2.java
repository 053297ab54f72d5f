/*
 * Groups two Matrix2 values as a first and second pair.
 */
package app.codec2;

public final class PointPair2 {
  public Matrix2 first;
  public Matrix2 second;

  public PointPair2(Matrix2 first, Matrix2 second) {
    this.first = first;
    this.second = second;
  }
}
