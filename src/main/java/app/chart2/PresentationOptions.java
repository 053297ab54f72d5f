package app.chart2;

import odf.elements.ChainedNode;

public class PresentationOptions extends SeriesBase
{
    public ChainedNode fontSettings;

    /**
     * New options start enabled; fontSettings stays null until assigned.
     */
    public boolean enabled = true;

    /** The slide's id in the presentation's slide list (p:sldId id) and that entry's extLst. */
    public long id;
    public odf.elements.ExtensionList4 idExtensionList;
    /** The timing's build list and extension list, kept with the timing (layout). */
    public odf.elements.BuildListElement buildList;
    public odf.elements.ExtListModify extensionList;
}
