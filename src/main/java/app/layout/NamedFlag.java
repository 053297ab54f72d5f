/*
 * Mutable pair of a public name string and an enabled boolean.
 */
package app.layout;

public final class NamedFlag
{
    public String name;
    public boolean enabled;
    public NamedFlag(String name, boolean enabled)
    {
        this.name = name;
        this.enabled = enabled;
    }
}
