/*
 * Pairs a Style owner with a tag string and has no behavior.
 */
package app.chart;

public class NamedRef2 {

    public Style owner;
    public String tag;
}
