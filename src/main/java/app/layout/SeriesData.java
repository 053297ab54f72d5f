package app.layout;

public final class SeriesData implements Cloneable {
  public double[] values;
  public ShapeProps fallback;
  public RunList source;
  public boolean empty = false;
  /**
   * True when neither the source nor the fallback spec exists, or when the empty flag is set.
   */
  public final boolean isEmpty() {
    return this.resolveSource() == null || this.empty;
  }
  public final NumericValue getItem(final int index) {
    // With no source, items are synthesized and labelled one-based: index 0 is labelled "1".
    if (this.resolveSource() == null) {
      return new LabelledNumber(index, Integer.toString(index + 1));
    }
    NumericValue item = this.resolveSource().children.get(index);
    // A missing child in a source of data type 1 or 3 (text) becomes an RtfNumber numbered
    // index + 1. Any other type returns null.
    if (item == null && ((this.resolveSource().capacity == 1) || (this.resolveSource().capacity == 3))) {
      return new RtfNumber(index, index + 1);
    }
    return item;
  }
  public final int getCount() {
    if (this.resolveSource() != null) {
      return this.resolveSource().size;
    }
    return 0;
  }
  /**
   * The series' own source wins over the fallback spec; null when neither exists.
   */
  /** The data type of the values (the kind of NumericValue they hold); 1 (text) without a source. */
  public final int getTypeCode() {
    RunList source = resolveSource();
    return source == null ? 1 : source.capacity;
  }

  public final RunList resolveSource() {
    if (this.source != null) {
      return this.source;
    }
    if (this.fallback != null) {
      return this.fallback.spec;
    }
    return null;
  }
  /**
   * Null and NaN items count as zero. A resolved source is required.
   */
  public final double sumAbsolute() {
    double result = 0.0;
    for (final NumericValue item : this.resolveSource()) {
      final double dValue = Math.abs(!NumericValue.isNullOrNaN(item) ? item.toDouble() : 0.0);
      result += dValue;
    }
    return result;
  }
  /**
   * Obtains all the non-null values in this series.
   */
  public final NumericValue[] getItems() {
    // Uses getItem, so synthesized items are kept. The result is trimmed to the number of non-null
    // items.
    int count = this.resolveSource() == null ? 0 : this.resolveSource().getCount();
    NumericValue[] notNull = new NumericValue[count];
    int n = 0;
    for (int index = 0; index < count; index++) {
      NumericValue item = this.getItem(index);
      if (item != null) {
        notNull[n++] = item;
      }
    }
    NumericValue[] all = new NumericValue[n];
    System.arraycopy(notNull, 0, all, 0, n);
    return all;
  }
  /**
   * Gets the index of the first item that is neither null nor NaN, or -1.
   */
  public final int firstValidIndex() {
    if (this.resolveSource() == null) {
      return -1;
    }
    for (int index = 0; index < this.resolveSource().getCount(); index++) {
      NumericValue value = this.resolveSource().getItem(index);
      if (!NumericValue.isNullOrNaN(value)) {
        return index;
      }
    }
    return -1;
  }
  /**
   * source and fallback are duplicated, but the values array is shared with the original through
   * the shallow clone.
   */
  public final SeriesData copy() {
    SeriesData result;
    try {
      result = (SeriesData)this.clone();
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
    if (this.source != null) {
      result.source = this.source.duplicate();
    }
    if (this.fallback !=  null) {
      result.fallback = this.fallback.copy();
    }
    return result;
  }
  /**
   * Tests the first item that is neither null nor NaN and returns its isEmpty(); false when there
   * is none.
   */
  public final boolean isLastNegative() {
    int index = this.firstValidIndex();
    NumericValue item = index < 0 ? null : this.resolveSource().getItem(index);
    return item != null && item.isEmpty();
  }

    public RunList getSource() {
        return source;
    }

    public final RunList getData() {
        return source;
    }

    public final RunList getRunList() {
        return resolveSource();
    }

    public final NumericValue get(int index) {
        return getItem(index);
    }

    public final NumericValue getAt(int index) {
        return getItem(index);
    }

    public final NumericValue getValue(int index) {
        return getItem(index);
    }

    public final NumericValue valueAt(int index) {
        return getItem(index);
    }

    public final NumericValue getPoint(int index) {
        return getItem(index);
    }

    public final RunList getRuns() {
        return getSource();
    }

    /**
     * The dimension the data was read with: 1 text (strRef, strLit), 2 numbers (numRef, numLit),
     * 3 multi-level text (multiLvlStrRef, strDim), 4 numDim; 0 without data.
     */
    public final int getDimension() {
        return this.resolveSource() != null ? this.resolveSource().capacity : 0;
    }

    /** The cache of another series this one borrows (a linked hidden-axis series); null when none. */
    public RunList linkedCache;

    /** The data comes from a cell reference (strRef, numRef, multiLvlStrRef) rather than a literal. */
    public final boolean isLinked() {
        return this.source == null && this.fallback != null;
    }

    /** The point cache: a borrowed one first, else the resolved source. */
    public final RunList getCache() {
        return this.linkedCache != null ? this.linkedCache : resolveSource();
    }

    /**
     * Numeric categories (numRef, numLit or numDim: dimension 2 or 4) have their missing points
     * extrapolated from the valid ones; other categories are numbered instead.
     */
    public final boolean shouldExtrapolate() {
        int dimension = getDimension();
        return dimension == 2 || dimension == 4;
    }

    /** Categories read from c:multiLvlStrRef (dimension 3). */
    public final boolean isMultiLevel() {
        return getDimension() == 3;
    }
}
