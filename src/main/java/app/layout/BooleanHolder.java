package app.layout;

/** A boolean passed by reference: the callee sets value and the caller reads it back. */
public final class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
