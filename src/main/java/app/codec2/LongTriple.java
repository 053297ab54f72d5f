/*
 * Stores records of three longs in a LongArray with stride 3, reading and writing slots 0, 1 and 2
 * of a record by its index, and grows by appending three values in order.
 */
package app.codec2;

import app.helpers.Calculations;

public final class LongTriple extends LongSlotBase {
  public LongTriple() {
    super(3);
  }

  public final long getSecond(int index) {
    LongArray storage = this.storage;
    return Calculations.readLongAt(index, this.stride, 1, storage);
  }

  public final long getThird(int index) {
    LongArray storage = this.storage;
    return Calculations.readLongAt(index, this.stride, 2, storage);
  }

  public final long getFirst(int index) {
    LongArray storage = this.storage;
    return Calculations.readLongAt(index, this.stride, 0, storage);
  }

  public final void setThird(int index, long value) {
    LongArray storage = this.storage;
    Calculations.storeLongAt(index, this.stride, 2, storage, value);
  }

  /**
   * Appends the source's record at index to this store as three add calls in first, second, third
   * order, so the new record keeps the same slot layout.
   */
  public final void copyItem(LongTriple source, int index) {
    LongArray sourceStorage = source.storage;
    int stride = source.stride;
    long first = Calculations.readLongAt(index, stride, 0, sourceStorage);
    LongArray secondStorage = source.storage;
    stride = source.stride;
    long second = Calculations.readLongAt(index, stride, 1, secondStorage);
    long third = source.storage.get(index * source.stride + 2);
    this.add(first);
    this.add(second);
    this.add(third);
  }

  /**
   * Overwrites the record at index in place, except when index equals count(), where the three
   * values are appended instead in slot order.
   */
  public final void setTriple(int index, long first, long second, long third) {
    if (index != this.count()) {
      LongArray storage = this.storage;
      Calculations.storeLongAt(index, this.stride, 0, storage, first);
      storage = this.storage;
      Calculations.storeLongAt(index, this.stride, 1, storage, second);
      storage = this.storage;
      Calculations.storeLongAt(index, this.stride, 2, storage, third);
    } else {
      this.add(first);
      this.add(second);
      this.add(third);
    }

  }
}
