/*
 * Double-valued number that reports its value as a double or a float. It is valid according to its
 * enabled flag, is never empty, and has empty text.
 */
package app.layout;

public final class RtfNumber extends NumericValue {
    public double value;
    public boolean enabled;

    public RtfNumber(int start, double value) {
        super(start, 0);
        this.value = value;
        this.enabled = true;
    }

    @Override
    public final double toDouble() {
        return value;
    }

    @Override
    public final boolean isValid() {
        return enabled;
    }

    @Override
    public final float toFloat() {
        return (float) value;
    }

    /**
     * Unlike the two-argument constructor, this one can start the value disabled so isValid
     * returns false.
     */
    public RtfNumber(int start, double value, boolean enabled) {
        super(start, 0);
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final String toText() {
        return "";
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
