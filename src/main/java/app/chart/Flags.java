/*
 * Holds two public boolean flags, hidden and locked, with no behavior.
 */
package app.chart;

public class Flags
{
    public boolean hidden;
    public boolean locked;
}
