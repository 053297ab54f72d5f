/*
 * Tracks a read position between a threshold and a limit; size reports where the last contains
 * call left it.
 */
package app.chart;

public class ReadBuffer implements ColumnSet {
  public int position;
  public int chunk;
  public int limit;
  public int threshold;
  public int base;
  public int start;
  public byte[] buffer = new byte[PackedCellList.widthOf(268435455) + 10];

  @Override
  public int size() {
    return this.position;
  }

  @Override
  public boolean contains(int pos) {
    if (pos >= this.limit) {
      this.position = this.limit;
      return true;
    }
    // threshold is computed lazily on first use
    if (this.threshold < 0) {
      this.threshold = this.base + this.chunk*2;
    }
    // With base 10 and chunk 4 the threshold is 18: pos 20 under a limit of 30 is stored and
    // passes, while pos 15 moves position to the limit and fails.
    if (pos >= this.threshold) {
      this.position = pos;
      return true;
    }
    this.position = this.limit;
    return false;
  }
}
