package app.chart2;

public class NamedValue implements Indicator {

    /**
     * NaN and the empty label are only initial values. The single constructor always overwrites
     * them, so a null label passed in stays null.
     */
    public float priority = Float.NaN;

    public String label = "";

    /**
     * The value.
     */
    public Object value;

    public NamedValue(
            final float priority,
            final Object value,
            final String label) {

        this.priority = priority;
        this.value = value;
        this.label = label;
    }

    /**
     * Gets the priority.
     *
     * @return The priority value.
     */
    @Override
    public final float getWeight() {
        return this.priority;
    }

    /**
     * Gets the label.
     *
     * @return The label value.
     */
    @Override
    public final String getLabel() {
        return this.label;
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    @Override
    public final Object getValue() {
        return this.value;
    }
}
