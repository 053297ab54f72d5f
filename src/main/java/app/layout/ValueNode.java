/*
 * Integer value node. It reads as a double, a string and through readInto directly, reads as true
 * for any nonzero value, and formats through CurrencyNumber.formatNumber. readInto always returns
 * true, and isBlockLike returns 1.
 */
package app.layout;

public class ValueNode extends AbstractValueNode {

    public int value;

    public ValueNode(int value) {
        this.value = value;
    }

    @Override
    public final MarkedReference createView(ValueList2 cultureInfo, boolean isLeft, boolean leadOut, DateNumberFormatter displayFlags) {
        return CurrencyNumber.formatNumber(value, cultureInfo, isLeft, leadOut, displayFlags);
    }

    @Override
    public final boolean readInto(DoubleRef holder) {
        holder.value = value;
        return true;
    }

    @Override
    public final boolean readBoolean() {
        return 0 != value;
    }

    @Override
    public final String readString() {
        return Integer.toString(value);
    }

    @Override
    public final double readDouble() {
        return value;
    }

    @Override
    public final int isBlockLike() {
        return 1;
    }
}
