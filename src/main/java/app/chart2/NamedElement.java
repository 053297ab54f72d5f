/*
 * Adds a readable and writable name, and a ColorSchemeCollection parent, to StyledOwner.
 */
package app.chart2;

public interface NamedElement
    extends StyledOwner
{
    public abstract String getName();

    public abstract void setName(String value);

    public abstract ColorSchemeCollection getParentShape();
}
