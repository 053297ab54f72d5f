/*
 * Holds a mutable pair of ints compared by value; copy, clone and copyValue each return a new pair
 * with the same fields.
 */
package font.opentype.layout;

public class IntPair3 extends app.registry.BaseValue {
    public IntPair3() {
    }

    public int first;

    public int second;

    @Override
    public boolean equals(Object o)
    {
        if (app.wmf.math.ValueConverter.referenceEquals(null, o)) return false;
        if (app.wmf.math.ValueConverter.referenceEquals(this, o)) return true;
        if (!(o instanceof IntPair3)) return false;
        IntPair3 other = (IntPair3)o;
        // Equal only to another IntPair3 whose first and second both match; null and other types
        // compare unequal.
        return other.first == this.first && other.second == this.second;
    }

    public IntPair3 copy()
    {
        IntPair3 other = new IntPair3();
        other.first = this.first;
        other.second = this.second;
        return other;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    @Override
    public Object copyValue()
    {
        return this.copy();
    }
}
