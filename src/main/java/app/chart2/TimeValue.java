/*
 * Named long value that can be parsed from text of the form "val N", given directly, or copied.
 * Copies start with pending set, and setTicks clears it. setMinutes and getMinutes convert through
 * a factor of 60000.
 */
package app.chart2;

import com.aspose.slides.PptxReadException;

import app.text.StringUtils;
import xml.namespace.writer.XmlValues;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class TimeValue extends GeometryBase {
    public String name;
    public long ticks;
    public boolean pending;

    /**
     * The copy is marked pending, unlike instances built by the other constructors.
     */
    public TimeValue(TimeValue timeValue) {
        this.name = timeValue.name;
        this.ticks = timeValue.ticks;
        this.pending = true;
    }

    public TimeValue(String str, String str2) {
        int i;
        this.name = str;
        // The text must start with "val " exactly; extra spaces after it are skipped, so "val
        // 5400000" gives 5400000, and anything else throws a PptxReadException naming the value.
        if (str2.length() >= 4 && str2.charAt(0) == 'v' && str2.charAt(1) == 'a' && str2.charAt(2) == 'l' && str2.charAt(3) == ' ') {
            i = 4;
            while (i < str2.length() && str2.charAt(i) == ' ') {
                i++;
            }
        } else {
            i = -1;
        }
        if (i < 0) {
            throw new PptxReadException(StringUtils.format("Error reading adjustment value: {0} = \"{1}\"", this.name, str2));
        }
        this.ticks = XmlValues.parseLong(StringUtils.substringFrom(str2, i));
    }

    public TimeValue(String str, long j) {
        this.name = str;
        this.ticks = j;
    }

    public final void setTicks(long j) {
        this.ticks = j;
        this.pending = false;
    }

    public final void setMinutes(float f) {
        // Rounds half to even after scaling: 1.5 gives 90000, then pending is cleared.
        setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(f * 60000.0d), 14));
    }

    public final float getMinutes() {
        // Inverse of setMinutes: 90000 gives 1.5.
        return (float) (this.ticks / 60000.0d);
    }
}
