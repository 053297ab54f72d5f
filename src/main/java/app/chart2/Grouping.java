/*
 * FontBundle subtype that adds a graphic data element and left and right chained nodes as plain
 * public fields.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.GraphicDataElement;

public class Grouping extends FontBundle {
    public GraphicDataElement graphicData;

    public ChainedNode leftNode;
    public ChainedNode rightNode;
}
