/*
 * Number that carries a text label. Numeric reads return start plus one, so start 4 reads as 5.0,
 * text reads return the label, and isEmpty is always false.
 */
package app.layout;

public final class LabelledNumber extends NumericValue {
    public String text;

    public LabelledNumber(int i, String str) {
        super(i, 1);
        this.text = str;
    }

    @Override
    public final double toDouble() {
        return this.start + 1;
    }

    @Override
    public final float toFloat() {
        return (float) (double) (this.start + 1);
    }

    @Override
    public final String toText() {
        return this.text;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
