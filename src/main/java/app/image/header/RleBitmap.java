/*
 * Holds header values and scan lines; toRegion rebuilds the covered area as a Brush.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.Brush;
import app.drawing3.IntRectangle;

public class RleBitmap extends CloneableNode
{
  public short signature, version;
  public int dataSize;
  public short offsetX, offsetY;
  public short flags;
  public Rect16 runTable;
  public ScanLine[] scanLines;

  public final Brush toRegion()
  {
    Brush brush = new Brush();
    brush.makeEmpty();
    for (ScanLine scanLine : scanLines)
    {
      // Start and end are taken as unsigned 16-bit values; with start 5 and end 7, rows 5 and 6
      // each get one rectangle per run.
      for (int y = scanLine.start & 0xffff; y < (scanLine.end & 0xffff); y++)
      {
        for (Coordinate coordinate : scanLine.runs)
        {
          brush.union(new IntRectangle(coordinate.column & 0xffff, y, coordinate.row & 0xffff, y + 1));
        }
      }
    }
    return brush;
  }
}
