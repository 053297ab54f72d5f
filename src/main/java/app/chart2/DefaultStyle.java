package app.chart2;

import odf.elements.ChainedNode;

/**
 * Holds the major and minor fonts and the colour scheme, with no behaviour.
 */
public class DefaultStyle extends SeriesPoint {
    public ChainedNode majorFont;
    public ChainedNode minorFont;
    public StyledShape colorScheme;
}
