package app.layout;

/** A double passed by reference: the callee sets value and the caller reads it back. */
public final class DoubleRef {
    public double value;

    public DoubleRef(double value) {
        this.value = value;
    }
}
