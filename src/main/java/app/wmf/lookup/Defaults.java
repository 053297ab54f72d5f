/*
 * Holds one shared, eagerly created Defaults instance in a static field.
 */
package app.wmf.lookup;

public class Defaults
{
    public static Defaults instance = new Defaults();
}
