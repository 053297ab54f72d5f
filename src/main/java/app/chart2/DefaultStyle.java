package app.chart2;

import odf.elements.ChainedNode;

/**
 * Holds the major and minor fonts and the colour scheme, with no behaviour. As a group shape's
 * holder (ShapeReader), majorFont keeps the group locks' extension list, minorFont the group's part
 * reference and colorScheme the SmartArt frame the group belongs to.
 */
public class DefaultStyle extends TextStyleHolder3 {
    public ChainedNode majorFont;
    public ChainedNode minorFont;
    public StyledShape colorScheme;
}
