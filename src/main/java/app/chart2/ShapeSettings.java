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
    /** The layout's id in the presentation's layout list (p:sldLayoutId id) and that entry's extLst. */
    public long id;
    public odf.elements.ExtensionList4 extList;
    /** The timing's build list and extension list, kept with the timing (layout). */
    public odf.elements.BuildListElement buildList;
    public odf.elements.ExtListModify timingExtensionList;
}
