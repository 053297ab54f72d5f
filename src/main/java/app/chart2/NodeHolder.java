/*
 * Holds a StyleGuid, a ChainedNode and text on top of GeometryBase.
 */
package app.chart2;

import app.text.StyleGuid;
import odf.elements.ChainedNode;

public class NodeHolder extends GeometryBase {
    public StyleGuid guid = new StyleGuid();
    public ChainedNode node;
    public String text;
}
