/*
 * Holds a single ChainedNode reference; it adds no behaviour to HashUtils.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class ChainedGeometry extends HashUtils {
    public ChainedNode node;
}
