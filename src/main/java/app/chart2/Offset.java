/*
 * Holds an X offset, a Y offset and a text label as public fields.
 */
package app.chart2;

public class Offset extends GeometryBase
{
    public double offsetX;
    public double offsetY;
    public String label;
}
