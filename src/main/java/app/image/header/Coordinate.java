/*
 * Plain pair of ints; RleBitmap.toRegion passes column and row as each run's horizontal values.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;

public class Coordinate extends CloneableNode
{
  public int column, row;
}
