package app.chart2;

import odf.elements.ChainedNode;

/**
 * Defaults make a fresh instance visible, with an empty label and no fill node.
 */
public class ShapeSettings extends SeriesBase
{
    // Fields
    public boolean visible = true;
    public ChainedNode fillData;
    public String label = "";
    public boolean isItalic;
    public boolean isUnderline;
    public RenderOptions extraData = new RenderOptions();
}
