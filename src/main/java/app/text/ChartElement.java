package app.text;

/**
 * An object that can make a copy of itself, by cloneObject; the other copy names of
 * {@link ValueProvider} answer through it.
 */
public interface ChartElement extends ValueProvider {
    @Override
    Object cloneObject();
}
