/*
 * GeometryBase with one mutable ChainedNode fill slot, unset by default.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class FillHolder extends GeometryBase
{
    // Fields
    public ChainedNode fill;
}
