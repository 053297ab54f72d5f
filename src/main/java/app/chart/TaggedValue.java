/*
 * Pairs a string tag with a Formula value in two public fields.
 */
package app.chart;

public class TaggedValue
{
    public String tag;
    public Formula value;

}
