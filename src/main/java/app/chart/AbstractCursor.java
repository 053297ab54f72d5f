/*
 * Tracks a start and an end position inside a RangeTree, each tied to a key, and reports stepped
 * positions to subclasses through onStep. The constructor fills missing positions from the tree's
 * boundaries, and updateRange recomputes both before stepping.
 */
package app.chart;

public abstract class AbstractCursor
  implements Cursor2
{
  public int startKey;
  public int endKey;
  public int startPos;
  public int endPos;
  public RangeTree context;

  @Override
  public void updateRange(int index, int offset)
  {
    if (this.startKey < 0) this.startPos = this.context.findBoundary(-1, false); else {
      this.startPos = this.context.countInRange(this.startKey, this.startPos);
      // A negative result is turned back into a position: -4 becomes 3.
      if (this.startPos < 0) this.startPos = (-this.startPos - 1);
    }
    if (this.endKey < 0) this.endPos = this.context.findBoundary(-1, true); else {
      this.endPos = this.context.countInRange(this.endKey, this.endPos);
      // Unlike the start, a negative end result becomes a boundary search from that decoded point,
      // e.g. -4 searches from 3.
      if (this.endPos < 0) this.endPos = this.context.findBoundary(-this.endPos - 1, true);
    }
    if (index > -1)
      onStep(this.context.findIndex(index, offset));
  }

  public abstract void onStep(int position);

  public AbstractCursor(RangeTree context, int startKey, int startPos, int endKey, int endPos)
  {
    this.context = context;

    this.startKey = startKey;
    this.endKey = endKey;

    this.startPos = (startPos < 0 ? context.findBoundary(-1, false) : startPos);
    this.endPos = (endPos < 0 ? context.findBoundary(-1, true) : endPos);
  }
}
