package app.chart;

/**
 * An ODS graphic style, the look of a drawing frame: its fill and line and, for pictures, the
 * image adjustments (percentages as written, such as "10%") and clipping.
 */
public class GraphicStyle {
    public String name;
    /** "none", "solid", "bitmap", "gradient" or "hatch". */
    public String fill;
    public String fillColor;
    /** "none", "solid" or "dash". */
    public String stroke;
    public String strokeColor;
    /** The line width in points, -1 when not given. */
    public double strokeWidth = -1;
    public String opacity;
    public String luminance;
    public String contrast;
    public String gamma;
    public String red;
    public String green;
    public String blue;
    /** The fo:clip rectangle, such as "rect(0cm, 0cm, 0cm, 0cm)". */
    public String clip;
    public String mirror;
}
