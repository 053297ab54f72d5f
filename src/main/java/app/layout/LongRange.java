package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.DoubleFormatter;
import app.codec2.FixedVector;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;

/**
 * Range between two long values.
 */
public final class LongRange {
  public long start = 0;

  public long end = 0;

  public FixedVector range;

  public LongRange(long start, long end) {
    this.start = start;
    this.end = end;
    range = new FixedVector(start, end);
  }

  /**
   * Gets whether the range is empty.
   * 
   * @return <c>true</c> when the start and end are approximately the same.
   */
  public boolean isEmpty() {
    return MathUtil2.approxEqual(FontUtils.getY(start), FontUtils.getY(end));
  }

  /**
   * Computes the intersection of two ranges.
   * 
   * @param other Range to intersect with this range.
   * @return Intersection values, or an empty array when ranges do not overlap.
   */
  public long[] intersect(LongRange other) {
    // One-element buffer filled by intersectInto; it is returned only when that call reports
    // success.
    long[] scratch = new long[1];
    if (FixedVector.intersectInto(range, new FixedVector(other.start, other.end), scratch,
        true))
      return scratch;
    else
      return new long[0];
  }

  @Override public boolean equals(Object o) {
    if (RuntimeHelpers.isSameRef(null, o)) {
      return false;
    } else if (RuntimeHelpers.isSameRef(this, o)) {
      return true;
    } else {
      // Exact class match; null and other types are never equal.
      if (o.getClass() != LongRange.class) {
        return false;
      }
      LongRange other = (LongRange) o;
      return FontUtils.isEqual(start, other.start) && FontUtils.isEqual(end, other.end);
    }
  }

  @Override public int hashCode() {
    // Multiplication binds tighter than XOR, so this is (hash(start) * 397) ^ hash(end).
    return DoubleFormatter.hashOf(start) * 397 ^ DoubleFormatter.hashOf(end);
  }
}
