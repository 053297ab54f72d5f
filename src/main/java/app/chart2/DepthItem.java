package app.chart2;

/**
 * Adds a depth value, which is 0 until assigned.
 */
public class DepthItem extends RenderSettings
{
    public int depth;
    /** The media extension list written into the picture's nvPr extLst (created on first write). */
    public odf.elements.ExtensionList4 extensions;
}
