/*
 * A growable list of primitive longs. size counts the used slots in values, which may be longer
 * than size. add grows capacity by doubling, and equals compares the lists element by element.
 */
package app.codec2;

public class LongList {

  /**
   * One shared zero-length array lets every list with no capacity avoid allocating.
   */
  public static long[] EMPTY = new long[0];
  public int size;
  public long[] values = EMPTY;

  public final long get(int index) {
    // Only indices 0 to size - 1 are valid, even when values has spare slots.
    RuntimeHelpers.checkRange(index, 0, this.size - 1, "index");
    return this.values[index];
  }

  public final void add(long item) {
    int minimumSize = this.size + 1;
    if (this.values.length < minimumSize) {
      // An empty array grows to 4 and a full array of 4 grows to 8. If doubling is still short,
      // capacity becomes exactly size + 1.
      int capacity = this.values.length == 0 ? 4 : (this.values.length * 2);
      if (capacity < minimumSize) capacity = minimumSize;
      this.ensureCapacity(capacity);
    }
    this.values[this.size++] = item;
  }

  public final void ensureCapacity(int value) {
    // Any other value reallocates. Capacity can shrink down to size but never below it, and zero
    // switches back to the shared empty array.
    if (value == this.values.length) return;

    ChartXmlWriter.checkNonNegative(value, "value");

    if (value < this.size) throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");

    if (value > 0) {
      final long[] destinationArray = new long[value];
      if (this.size > 0) {
        RuntimeHelpers.copyArray(this.values, 0, destinationArray, 0, this.size);
      }
      this.values = destinationArray;
    } else this.values = EMPTY;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;

    if (RuntimeHelpers.isSameRef(null, obj)) return false;

    if (RuntimeHelpers.isSameRef(this, obj)) return true;

    // The class must match exactly, so a subclass instance never equals a LongList.
    if (obj.getClass() != LongList.class) return false;

    LongList other = (LongList) obj;

    if (RuntimeHelpers.isSameRef(null, other)) return false;

    if (RuntimeHelpers.isSameRef(this, other)) return true;

    if (this.size != other.size) return false;

    for (int i = 0; i < this.size; i++) {
      if (this.get(i) != other.get(i)) return false;
    }
    result = true;

    return result;
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public String toString() {
    // Elements are joined by single spaces, so 1, 2, 3 gives "1 2 3".
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < this.size; i++) {
      if (i != 0) sb.append(" ");

      sb.append(this.values[i]);
    }
    return sb.toString();
  }

}
