/*
 * Holds a 128-bit identifier as four fields, with field-wise equality and a braced hexadecimal
 * text form. clone and copyValue both return a new instance with the same four values.
 */
package f.g.b.yf0.guid2;

import app.registry.BaseValue;
import app.draw.formatting.NumberFormatter;
import globalization.NumberFormatInfo;
import app.wmf.math.ValueConverter;
import app.system.lang.Primitives;
import app.text.StringUtils;

public class Guid extends BaseValue {
    public long timeLow;
    public int timeMid;
    public int timeHigh;
    public long clockSeqAndNode;

    @Override
    public Object clone()
    {
        return new Guid(timeLow, timeMid, timeHigh, clockSeqAndNode);
    }

    public Guid ( long timeLow, int timeMid, int timeHigh, long clockSeqAndNode) {
        this.timeLow = timeLow;
        this.timeMid = timeMid;
        this.timeHigh = timeHigh;
        this.clockSeqAndNode = clockSeqAndNode;
    }

    @Override
    public String toString( ) {
        // E.g. timeLow 1, timeMid 2, timeHigh 3 and clockSeqAndNode 0x123456789ABCDEF0 format as
        // {00000001-0002-0003-1234-56789ABCDEF0}; X8 pads timeLow to at least eight digits.
        long node=clockSeqAndNode;
        // clock sequence is the top 16 bits, node the low 48 bits
        return StringUtils.format("{{{0}-{1}-{2}-{3}-{4}}}",Primitives.formatInt64 (timeLow, "X8"), Primitives.formatInt32 (timeMid, "X4"), Primitives.formatInt32 (timeHigh, "X4"),  Primitives.formatInt32 (((int) ((node >> 48) & 0xFFFF)),"X4"),NumberFormatter.format("X12",node & 0xFFFFFFFFFFFFL,NumberFormatInfo.getInvariantInfo ()));
    }

    @Override
    public Object copyValue() {
    	return new Guid(timeLow, timeMid, timeHigh, clockSeqAndNode);
    }

    /**
     * Leaves every field at Java's default of zero.
     */
    public Guid() {
    }
    
    @Override
    public boolean equals(Object obj) {
        // null and non-Guid objects are unequal, while a subclass instance with equal fields
        // counts as equal.
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof Guid)) {
            return false;
        }

        Guid other = (Guid)obj;
        return timeLow == other.timeLow && timeMid == other.timeMid
                && timeHigh == other.timeHigh && clockSeqAndNode == other.clockSeqAndNode;
    }
}
