/*
 * Pairs a style name with a Style object, with no behavior of its own.
 */
package app.chart;

public class NamedStyleRef
{
    public String name;
    public Style style;
}
