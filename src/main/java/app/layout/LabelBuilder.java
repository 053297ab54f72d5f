/*
 * Rebuilds the segments of a TextIndex from characters appended one at a time. append calls
 * markOffset to record the buffer position where each source segment ends. flush then trims the
 * buffer after the last recorded end, splits the buffer back into the index's segments and
 * recomputes the index offsets, so every append must come before flush.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.CharBuffer2;
import app.codec2.ChartXmlWriter;
import app.helpers.Calculations;
import java.util.Arrays;

public final class LabelBuilder {
  public TextIndex source;
  public CharBuffer2 buffer;
  public int[] offsets;
  public int lastIndex;
  public LabelBuilder(final TextIndex source) {
    this.source = source;
    this.offsets = new int[source.segmentCount()];
    this.lastIndex = 0;
    this.buffer = new CharBuffer2(source.totalLength);
  }
  public final char charAt(final int index) {
    return this.buffer.charAt(index);
  }
  public final void append(char ch, final int index) {
    this.markOffset(index);
    this.buffer.ensureCapacity(this.buffer.length + 1);
    this.buffer.chars[this.buffer.length++] = ch;
  }
  public final void flush() {
    final int length = this.offsets.length;
    // A last segment that never received a character inherits the previous end: offsets {3, 7, 0}
    // become {3, 7, 7}, and the buffer keeps only its first 8 characters.
    if (length > 1 && this.offsets[length - 1] == 0) {
      this.offsets[length - 1] = this.offsets[length - 2];
    }
    final int actualLength = this.offsets[length - 1] + 1;
    if (this.buffer.length > actualLength) {
      // Remove everything after the last offset.
      final int count = this.buffer.length - actualLength;
      RuntimeHelpers.checkNonNegative(actualLength, "index");
      RuntimeHelpers.checkNonNegative(count, "count");
      final int end = actualLength + count;
      if (end > this.buffer.length) {
        throw new IllegalArgumentException("The given index or/and count specify an invalid offset length.");
      }
      if (count != 0) {
        this.buffer.length -= count;
        if (actualLength < this.buffer.length) {
          ChartXmlWriter.copyChars(this.buffer.chars, end, this.buffer.chars, actualLength, this.buffer.length - actualLength);
        }
        Arrays.fill(this.buffer.chars, this.buffer.length, count + this.buffer.length, '\0');
      }
    }
    TextIndex index = this.source;
    int offset = 0;
    final String formula = this.toString();
    int lengths[] = this.offsets;
    int index2 = 0;
    for (; index2 < index.segments.size() - 1; index2++) {
      // A segment that received no characters becomes a single NUL; with exactly two segments the
      // second is set to NUL and the loop stops.
      if (lengths[index2] == 0) {
        if (index.segments.size() == 2) {
          index.segments.set(1, "\0");
          break;
        }
        index.segments.set(index2, "\0");
        continue;
      }
      final String diff = Calculations.substringDiffStart(lengths[index2], offset, offset, formula, offset);
      index.segments.set(index2, diff);
      offset = lengths[index2];
    }
    // The last segment takes all of the text after the previous segment's end.
    final String data = formula.substring(offset);
    index.segments.set(index2, data);
    index.computeOffsets();
  }
  public final void markOffset(final int offset) {
    final int offset2 = this.buffer.length;
    final int index1 = this.source.findSegment(offset);
    // The current buffer length is stored as the end of the segment that holds the source offset;
    // when the segment changes, the previous segment's end is set to the same length, so each
    // segment ends where the next begins.
    this.offsets[index1] = offset2;
    if (index1 != this.lastIndex) {
      this.offsets[this.lastIndex] = offset2;
      this.lastIndex = index1;
    }
  }
  @Override
  public final String toString() {
    final StringBuilder result = new StringBuilder(this.buffer.length);
    for (int index = 0; index < this.buffer.length; result.append(this.buffer.charAt(index)), index++)
      ;
    return result.toString();
  }
}
