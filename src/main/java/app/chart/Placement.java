/*
 * Pairs a Color2 anchor with a float offset in two public fields.
 */
package app.chart;

public class Placement
{
    public Color2 anchor;
    public float offset;
}
