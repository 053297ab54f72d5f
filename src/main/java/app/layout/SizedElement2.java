/*
 * Abstract base keeping one int value, with subclasses reporting size and validity.
 */
package app.layout;

public abstract class SizedElement2 {
    public int value;

    public SizedElement2(int value) {
        this.value = value;
    }

    public abstract int size();

    public abstract boolean isValid();
}
