package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * cells holds IntPair2 entries of key and count; stats.second is the running total of all
 * additions.
 */
public class RecordBuffer2
{
  public ArrayList cells = new ArrayList();
  public IntTriple2 stats = new IntTriple2();
  public int size;
  
  public RecordBuffer2(LazyModelHolder paramBufferOwner) {}
  
  /**
   * Deep copy: stats and size are copied, old cells are dropped, and each pair is duplicated so
   * the two buffers share none.
   */
  public void copyFrom(RecordBuffer2 paramRecordBuffer2)
  {
    this.stats.first = paramRecordBuffer2.stats.first;
    this.stats.second = paramRecordBuffer2.stats.second;
    this.stats.third = paramRecordBuffer2.stats.third;
    this.size = paramRecordBuffer2.size;
    this.cells.clear();
    IntPair2 localIntPair2;
    for (int i = 0; i < paramRecordBuffer2.cells.size(); i++)
    {
      localIntPair2 = (IntPair2)paramRecordBuffer2.cells.get(i);
      IntPair2 localCopy = new IntPair2();
      localCopy.firstIndex = localIntPair2.firstIndex;
      localCopy.secondIndex = localIntPair2.secondIndex;
      ByteUtil.appendItem(this.cells, localCopy);
    }
  }
  
  /**
   * Rounds stats.first up when it needs more 1024-blocks than there are cells: 3000 with 2 cells
   * gives ceil(2999/1024) = 3 > 2, so 3073.
   */
  public final int nextOffset()
  {
    int i = Calculations.sizeScaleOffset(this.cells, 1024, 1);
    if (i < this.stats.first) {
      if ((int)Math.ceil((this.stats.first - 1) * 1.0D / 1024.0D) > this.cells.size()) {
        i = (this.stats.first / 1024 + 1) * 1024 + 1;
      }
    }
    return i;
  }
  
  /**
   * The total grows even when no cell has the key, and only the newest matching pair changes.
   * Returns the new offset on a block rollover, else -1.
   */
  public int addToCell(int paramInt1, int paramInt2)
  {
    this.stats.second += paramInt2;
    for (int i = this.cells.size() - 1; i >= 0; i--)
    {
      IntPair2 localIntPair2 = (IntPair2)this.cells.get(i);
      if (localIntPair2.firstIndex == paramInt1)
      {
        // With 3 cells this sets stats.first to 4097.
        if ((i == this.cells.size() - 1) && (this.stats.first / 1024 <= this.cells.size())) {
          this.stats.first = (this.cells.size() + 1) * 1024 + 1;
        }
        localIntPair2.secondIndex = localIntPair2.secondIndex + paramInt2;
        // A full block of 1024 starts a new cell entry
        if ((paramInt2 == 1) && (localIntPair2.secondIndex != 1) && (localIntPair2.secondIndex % 1024 == 1))
        {
          // A count of 1025 goes back to 1024 and a new pair starts at 1. Only a step of exactly 1
          // splits, so larger steps can carry a count past a block boundary.
          localIntPair2.secondIndex = localIntPair2.secondIndex - 1;
          IntPair2 localIntPair22 = new IntPair2();
          localIntPair22.firstIndex = paramInt1;
          localIntPair22.secondIndex = 1;
          ByteUtil.appendItem(this.cells, localIntPair22);
          
          int j = nextOffset();
          this.stats.first = j;
          return this.stats.first;
        }
        break;
      }
    }
    return -1;
  }
}
