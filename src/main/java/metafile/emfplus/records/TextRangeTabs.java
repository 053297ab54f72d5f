/*
 * Holds character ranges and float tab stops. size() counts 4 bytes per tab stop and 8 per range.
 * toString lists both with comma separators, and equality and hashing compare the two arrays
 * element by element.
 */
package metafile.emfplus.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;

public class TextRangeTabs extends BaseData {
    public RangeData[] ranges;
    public float[] tabStops;

    @Override
    public int size() {
        // A null array adds nothing, so an object with neither array has size 0.
        int size = 0;

        if (tabStops != null) {
            size += 4 * tabStops.length;
        }

        if (ranges != null) {
            for (RangeData range : ranges) {
                // A null range element throws even though size() never reads its contents, because
                // each range counts a flat 8 bytes. For example, 3 tab stops and 2 ranges give
                // 3*4+2*8 = 28.
                if (range == null) {
                    throw new NullPointerException();
                }

                size += 8;
            }
        }

        return size;
    }


    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        return app.chart2.ArrayUtil.arrayEquals(ranges, ((TextRangeTabs) obj).ranges) && app.chart2.ArrayUtil.arrayEquals(tabStops, ((TextRangeTabs) obj).tabStops);
    }

    @Override
    public String toString() {
        TextBuilder tabsBuilder = new TextBuilder(null);
        if (tabStops != null) {
            for (float tabStop : tabStops) {
                // Every value is followed by a comma, so the text ends with one. For example,
                // stops 1 and 2.5 produce "1,2.5,".
                tabsBuilder.appendString(StringUtils.concatStrings(ValueConverter.formatFloatInvariantText(tabStop), ","));
            }
        }

        TextBuilder rangesBuilder = new TextBuilder(null);
        if (ranges != null) {
            for (RangeData range : ranges) {
                // Each range is printed through its own toString and followed by a comma, so a
                // null element throws here.
                rangesBuilder.appendString(StringUtils.concatStrings(range.toString(), ","));
            }
        }

        return StringUtils.format("CharRange: [{0}], TabStops: [{1}]", rangesBuilder, tabsBuilder);
    }

    @Override
    public int hashCode() {

        // A null array adds 0, and ranges is mixed in before tabStops.
        int hashCode = (ranges != null) ? SystemArray.wrap(ranges).hashCode() : 0;
        hashCode = (hashCode * 397) ^ ((tabStops != null) ? SystemArray.wrap(tabStops).hashCode() : 0);
        return hashCode;
    }
}
