/*
 * Converts a name to its canonical form or to its display form.
 */
package app.codec2;

public interface NameMapper
{
    public abstract String toCanonical(String name);
    public abstract String toDisplay(String name);
}
