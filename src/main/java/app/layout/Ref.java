package app.layout;

/** A value passed by reference: the callee sets value and the caller reads it back. */
public final class Ref<T> {
    public T value;

    public Ref(T value) {
        this.value = value;
    }
}
