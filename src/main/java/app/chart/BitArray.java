/*
 * Abstract store of cell values and flag bytes over RangeTree, where subclasses supply the storage
 * through the abstract methods. The concrete part adds three things: one flag-byte toggle, a bulk
 * copy from another BitArray that reads through a cursor and writes all values in one writeBlocks
 * call, and many extra method names that just forward to the abstract operations with the same
 * arguments. Some forwards change the meaning of an argument, such as a flags value passed on as a
 * count.
 */
package app.chart;

public abstract class BitArray extends RangeTree {

  /**
   * Callers such as appendRange accept either the passed target filled in, or another instance
   * that may be shared with the store.
   */
  public abstract CellValue2 readInto(int index, CellValue2 target, int flags);

  public abstract void writeByte(int index, byte value);

  public abstract void writeValue(int index, CellValue2 value);

  public abstract void writeRange(int index, CellValue2 value, int count);

  public abstract void insertBit(CharStyle style, int index);

  public abstract CellValue2 takeValue(int index, CellValue2 target);

  public abstract boolean isEmpty();

  public abstract void removeAt2(int index);

  public abstract boolean isFull();

  public abstract int capacity();

  public abstract int nextSetBit(int from);

  public abstract int prevSetBit(int from);

  public abstract void clear();

  public abstract int lastIndex();

  public abstract Object getAt(int index);

  public abstract int getSize();

  public abstract int resolveIndex(int index);

  public abstract void setRange(int start, int end);

  public abstract int bitCount();

  public abstract void ensureCapacity(int size);

  public abstract void swapBits(int first, int second);

  public abstract byte getByte(int index);

  public abstract Object getData();

  public abstract boolean isRangeSet(int start, int end);

  public abstract void trimTo(int size);

  public abstract int indexOf(int start, CellValue2 value);

  /**
   * Reads flag byte 0 and writes it back only when its bit-20 state differs from value, so an
   * unchanged state causes no write.
   */
  public void setBit(boolean value) {
    byte current = this.getByte(0);
    if (CharStyle.isBit20(current) != value) {
      this.writeByte(0, CharStyle.withBit20(current, value));
    }
  }

  // Reads count values from source; when copy is set, shared instances are copied into fresh ones.
  public int appendRange(int index, BitArray source, int sourceIndex, int count, boolean copy) {
    // A count of 0 gives an empty array and writes nothing. A negative count throws
    // NegativeArraySizeException before any read.
    CellValue2[] values = new CellValue2[count];
    Cursor2 cursor = source.openCursor(sourceIndex, -1, false);
    int i = 0;

    CellValue2 buffer;
    // The buffer is replaced as soon as it is stored, so the next readInto cannot overwrite a
    // value already in the array. For example, if both reads fill the buffer for a count of 2, two
    // separate objects end up in values.
    for (buffer = new CellValue2(); i < values.length; ++i) {
      CellValue2 value = source.readInto(cursor.next(), buffer, 7);
      if (value == buffer) {
        values[i] = value;
        buffer = new CellValue2();
      } else if (copy) {
        buffer.copyFrom(value);
        values[i] = buffer;
        buffer = new CellValue2();
      } else {
        values[i] = value;
      }
    }

    // Returns whatever writeBlocks returns for the whole batch, starting at offset 0 of values.
    return this.writeBlocks(index, values, 0, count);
  }

  public abstract int writeBlocks(int index, CellValue2[] values, int offset, int count);

  /**
   * Calls removeAt(-1) first, then copies every value of source, passing -1 as both the target and
   * the source index.
   */
  public int appendAll(BitArray source, boolean copy) {
    this.removeAt(-1);
    return this.appendRange(-1, source, -1, source.size(), copy);
  }

  public abstract CharStyle withBit(CharStyle style, int index);

  // The operations above under the names some callers use.
  public int typeAt(int index) { return prevSetBit(index); }

  public int styleAt(int index) { return nextSetBit(index); }

  /**
   * These three names pass their arguments unchanged to readInto.
   */
  public CellValue2 read(int index, CellValue2 target, int flags) { return readInto(index, target, flags); }

  public CellValue2 get(int index, CellValue2 target, int flags) { return readInto(index, target, flags); }

  public CellValue2 readRow(int index, CellValue2 target, int flags) { return readInto(index, target, flags); }

  /**
   * The flags argument is passed as the count argument of writeRange.
   */
  public void update(int index, CellValue2 value, int flags) { writeRange(index, value, flags); }

  /**
   * Returns the result of indexOf searching from index for value; nothing is written here.
   */
  public int insert(int index, CellValue2 value) { return indexOf(index, value); }

  public void put(int index, CellValue2 value) { writeValue(index, value); }

  public Object objectAt(int index) { return getAt(index); }

  public int getInt(int index) { return resolveIndex(index); }

  public int sharedIndexAt(int index) { return resolveIndex(index); }

  public int getCellValue(int index) { return resolveIndex(index); }

  /**
   * The value argument is used as the second position passed to swapBits.
   */
  public void setSharedIndex(int index, int value) { swapBits(index, value); }

  /**
   * The style argument is passed as the end argument of setRange.
   */
  public void setStyle(int index, int style) { setRange(index, style); }

  public int getRowIndex() { return lastIndex(); }

  public int rowIndex() { return lastIndex(); }

  public int getRow() { return lastIndex(); }

  public int position() { return lastIndex(); }

  public int getRowStyle() { return getSize(); }

  public int defaultStyle() { return getSize(); }

  /**
   * Forwards to ensureCapacity with style as the size.
   */
  public void setDefaultStyle(int style) { ensureCapacity(style); }

  /**
   * Forwards to trimTo with height as the size.
   */
  public void setHeight(int height) { trimTo(height); }

  public byte getFlagByte(int index) { return getByte(index); }

  public void setFlagByte(int index, byte value) { writeByte(index, value); }

  public void applyStyle(CharStyle style, int mode) { insertBit(style, mode); }

  public int merge(BitArray source, boolean copy) { return appendAll(source, copy); }

  /**
   * Returns isEmpty(); both isProtected and hasValueStore below return isFull().
   */
  public boolean isShared() { return isEmpty(); }

  public boolean hasValueStore() { return isFull(); }

  public boolean isProtected() { return isFull(); }

  public int styleIndexAt(int index) { return nextSetBit(index); }

  /**
   * Returns the range from createEmptyRange as the cursor.
   */
  public Cursor2 iterator() { return createEmptyRange(); }

  /** Moves the cells from the index on by shift columns (insertAt); a shift of 0 leaves them where they are. */
  public void setOrigin(int index, int shift) { insertAt(index, shift); }
}
