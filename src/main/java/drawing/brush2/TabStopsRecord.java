/*
 * Holds an array of character ranges and an array of float tab stops, computes its size from their
 * lengths and prints both as comma-separated lists.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class TabStopsRecord extends ObjectRecord {
    public IntRange[] charRanges;

    public float[] tabStops;


    @Override
    public int size() {
        // Each tab stop adds 4 bytes and a null array adds none; with 3 tab stops and 2 ranges the
        // size is 12 + 16 = 28.
        int size = this.tabStops != null ? 4 * this.tabStops.length : 0;
        if (this.charRanges != null) {
            for (IntRange item : this.charRanges) {
                // A null range entry is rejected with NullPointerException instead of being
                // counted.
                if (item == null) {
                    throw new NullPointerException();
                }
                // each character range takes 8 bytes
                size += 8;
            }
        }
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        TabStopsRecord typedObj = (TabStopsRecord) o;
        return ArrayUtil.arrayEquals(this.charRanges, typedObj.charRanges) && ArrayUtil.arrayEquals(this.tabStops, typedObj.tabStops);
    }

    @Override
    public String toString() {
        TextBuilder tabStopBuilder = new TextBuilder(null);
        if (this.tabStops != null) {
            for (float item : this.tabStops) {
                // Each value is written in invariant formatting and followed by a comma, so a
                // non-empty list ends with a trailing comma.
                tabStopBuilder.appendString(StringUtils.concatStrings(ValueConverter.formatFloatInvariantText(item), ","));
            }
        }
        TextBuilder rangeBuilder = new TextBuilder(null);
        if (this.charRanges != null) {
            for (IntRange item : this.charRanges) {
                // Calls toString on each range directly, so a null entry here throws
                // NullPointerException.
                rangeBuilder.appendString(StringUtils.concatStrings(item.toString(), ","));
            }
        }
        // Ranges are placed first in the output even though the tab stop text was built first.
        return StringUtils.format("CharRange: [{0}], TabStops: [{1}]", rangeBuilder, tabStopBuilder);
    }

    @Override
    public int hashCode() {
        return (this.charRanges != null ? SystemArray.wrap(this.charRanges).hashCode() : 0) * 397 ^ (this.tabStops != null ? SystemArray.wrap(this.tabStops).hashCode() : 0);
    }
}
