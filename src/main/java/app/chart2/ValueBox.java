package app.chart2;

import java.util.Objects;

/**
 * A mutable box around one value of a style or layout setting; the value is null until set.
 */
public class ValueBox<T> {
    public T value;

    /** The value that marks the setting as not set (e.g. NaN or -1), given by setInitial. */
    public T initialValue;

    public ValueBox() {
    }

    /** A box holding value, which is also its unset marker. */
    public ValueBox(T value) {
        this.value = value;
        this.initialValue = value;
    }

    /** A new box with this box's value and unset marker. */
    public ValueBox<T> copy() {
        ValueBox<T> copy = new ValueBox<T>(this.value);
        copy.initialValue = this.initialValue;
        return copy;
    }

    public ValueBox<T> copyValue() {
        return copy();
    }

    /** Puts the box back to the given unset marker. */
    public void setInitial(T value) {
        this.value = value;
        this.initialValue = value;
    }

    /** Whether the box still holds its unset marker. */
    public boolean isInitial() {
        return Objects.equals(this.value, this.initialValue);
    }

    /** Loads a value a source sets: the unset marker (a source's unset value) leaves the box's value. */
    public void setIfDifferent(T value) {
        if (!Objects.equals(value, this.initialValue) && !Objects.equals(this.value, value)) {
            this.value = value;
        }
    }

    /** Loads the value given by a source. */
    public void setIfChangedWhen(T value) {
        setIfDifferent(value);
    }

    /** Loads the value given by a source only when defined is true. */
    public void setIfChangedWhen(boolean defined, Object model, T value) {
        if (defined) {
            setIfDifferent(value);
        }
    }

    /** Takes an inherited value while the box holds no value of its own. */
    public void inherit(T value) {
        if (isInitial()) {
            this.value = value;
        }
    }

    /** Whether both boxes hold equal values (two null values are equal). */
    public static boolean sameValue(ValueBox a, ValueBox b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return Objects.equals(a.value, b.value);
    }
}
