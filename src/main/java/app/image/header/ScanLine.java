/*
 * Plain holder; RleBitmap.toRegion reads only start, end and runs from it.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;

public class ScanLine extends CloneableNode
{
  public int rowIndex;
  public int start;
  public int end;
  public Coordinate[] runs;
  public int count;
}
