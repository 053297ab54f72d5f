package app.layout;

/** A float passed by reference: the callee sets value and the caller reads it back. */
public final class FloatHolder {
    public float value;

    public FloatHolder(float value) {
        this.value = value;
    }
}
