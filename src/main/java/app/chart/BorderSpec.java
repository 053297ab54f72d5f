package app.chart;

/**
 * The text box insets of a drawing as stored (in EMU), one per side: the element converter keeps
 * them on the element as its text insets.
 */
public class BorderSpec {
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
}
