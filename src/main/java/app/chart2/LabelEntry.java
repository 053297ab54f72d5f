/*
 * GeometryBase subtype holding one label string and one tooltip string.
 */
package app.chart2;

public class LabelEntry extends GeometryBase {
    public String label;

    public String tooltip;
}
