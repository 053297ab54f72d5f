/*
 * Tracks counts per key, split into IntPair2 entries in cells, with running totals in stats.
 * addToCell adds to the newest entry for a key and starts a new entry when a single-unit step
 * passes a multiple of 1024. It then stores the result of nextOffset in stats.first.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class RecordBuffer2
{
  public ArrayList cells = new ArrayList();
  public IntTriple2 stats = new IntTriple2();
  public int size;
  
  public RecordBuffer2(LazyModelHolder owner) {}
  
  /**
   * Builds fresh IntPair2 objects, so later changes to one buffer's pairs don't reach the other.
   */
  public void copyFrom(RecordBuffer2 other)
  {
    this.stats.first = other.stats.first;
    this.stats.second = other.stats.second;
    this.stats.third = other.stats.third;
    this.size = other.size;
    this.cells.clear();
    IntPair2 pair;
    for (int i = 0; i < other.cells.size(); i++)
    {
      pair = (IntPair2)other.cells.get(i);
      IntPair2 copy = new IntPair2();
      copy.firstIndex = pair.firstIndex;
      copy.secondIndex = pair.secondIndex;
      ByteUtil.appendItem(this.cells, copy);
    }
  }
  
  public final int nextOffset()
  {
    int i = Calculations.sizeScaleOffset(this.cells, 1024, 1);
    if (i < this.stats.first) {
      // Moves past a larger stats.first only when the list has fewer cells than its block count:
      // first 5000 gives ceil(4999/1024) = 5, so with fewer than five cells i becomes (4 + 1) ×
      // 1024 + 1 = 5121.
      if ((int)Math.ceil((this.stats.first - 1) * 1.0D / 1024.0D) > this.cells.size()) {
        i = (this.stats.first / 1024 + 1) * 1024 + 1;
      }
    }
    return i;
  }
  
  public int addToCell(int key, int amount)
  {
    // stats.second grows by amount even when no entry matches the key.
    this.stats.second += amount;
    // Scans backward, so the newest entry for the key is the one updated.
    for (int i = this.cells.size() - 1; i >= 0; i--)
    {
      IntPair2 pair = (IntPair2)this.cells.get(i);
      if (pair.firstIndex == key)
      {
        if ((i == this.cells.size() - 1) && (this.stats.first / 1024 <= this.cells.size())) {
          this.stats.first = (this.cells.size() + 1) * 1024 + 1;
        }
        pair.secondIndex = pair.secondIndex + amount;
        // A full block of 1024 starts a new cell entry
        if ((amount == 1) && (pair.secondIndex != 1) && (pair.secondIndex % 1024 == 1))
        {
          // Only a step of exactly 1 rolls over: 1024 + 1 = 1025 is set back to 1024, and the
          // extra unit opens a new entry holding 1.
          pair.secondIndex = pair.secondIndex - 1;
          IntPair2 newPair = new IntPair2();
          newPair.firstIndex = key;
          newPair.secondIndex = 1;
          ByteUtil.appendItem(this.cells, newPair);
          
          int j = nextOffset();
          this.stats.first = j;
          return this.stats.first;
        }
        break;
      }
    }
    // -1 means no rollover, whether or not the key matched.
    return -1;
  }
}
