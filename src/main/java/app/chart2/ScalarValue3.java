/*
 * A weighted node: its double value is the weight and its int scale is the rank. It also carries a
 * version and an owner from which its TableOwner is found. INSTANCE is a shared object with value
 * and scale 0.
 */
package app.chart2;

import app.chart2.MathUtil;
import app.wmf.math.ValueConverter;

public class ScalarValue3 implements Weighted, VersionedNode {
    public static final ScalarValue3 INSTANCE = new ScalarValue3();
    public TableOwner tableOwner;

    public ScalarValue3()
    {
        value =  0;
        scale = 0;
    }

    public ScalarValue3(double value, int scale)
    {
        this.value = value;
        this.scale = scale;
    }

    public double value;
    public int scale;
    public long version;
    public TabStopCollection owner;

    @Override
    public final ParentProvider getParent() {
        return owner;
    }

    @Override
    public final TableOwner getSheet() {
        // Looks up the first TableOwner ancestor from owner and caches it. A null result is
        // searched for again on the next call.
        if (tableOwner == null) {
            TableOwner[] tmp = new TableOwner[1];
            MathUtil.findAncestor(TableOwner.class, owner, tmp);
            tableOwner = tmp[0];
        }
        return tableOwner;
    }

    @Override
    public final void setWeight(double value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        // other must be a LazyValueProperty; this value is compared against its weight.
        return ValueConverter.compareDouble(value, ((LazyValueProperty)other).getWeight());
    }

    @Override
    public final double getWeight() {
        return value;
    }

    @Override
    public final int getRank() {
        return scale;
    }

    @Override
    public final long getVersion() {
        return version;
    }
}
