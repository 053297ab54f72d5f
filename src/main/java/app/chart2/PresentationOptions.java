package app.chart2;

import odf.elements.ChainedNode;

public class PresentationOptions extends SeriesBase
{
    public ChainedNode fontSettings;

    /**
     * New options start enabled; fontSettings stays null until assigned.
     */
    public boolean enabled = true;
}
