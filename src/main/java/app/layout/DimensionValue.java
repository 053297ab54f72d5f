package app.layout;

/**
 * A value with flags telling how it was set.
 */
public final class DimensionValue implements Cloneable {
    public double value;

    public boolean derived;
    public boolean explicit;

    public final boolean isSet()  {
        // A value given only by setValue counts as unset.
        return explicit || derived;
    }

    /** Automatic unless a value was given explicitly ("auto" or no value at all). */
    public final boolean isAutomatic() {
        return !explicit;
    }

    public final void setValue(double value) {
        this.value = value;

        // Both flags are cleared, so ofValue must set explicit after this call.
        explicit = derived = false;
    }

    public static DimensionValue ofValue(double value) {
        final DimensionValue result = new DimensionValue();
        result.setValue(value);
        result.explicit = true;

        return result;
    }

    /**
     * Fields are all primitives, so the clone shares no state.
     */
    public final DimensionValue copy() {
        DimensionValue r;
        try {
            r = (DimensionValue) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }
}
