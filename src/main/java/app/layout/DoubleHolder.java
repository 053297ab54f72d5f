package app.layout;

/** A double passed by reference: the callee sets value and the caller reads it back. */
public final class DoubleHolder {
    public double value;

    public DoubleHolder(double value) {
        this.value = value;
    }
}
