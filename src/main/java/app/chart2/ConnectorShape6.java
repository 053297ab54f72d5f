/*
 * Geometry with two ChainedNode end references and three style references; the constructor sets
 * only the three style fields, all to null.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.ManualLayoutContainer;
import odf.elements.NumberFormat3;
import odf.elements.ShapeProperties2;

public class ConnectorShape6 extends GeometryBase
{
    public ChainedNode startRef;

    public ChainedNode endRef;

    public ManualLayoutContainer lineStyle;

    public NumberFormat3 fillStyleRef;

    public ShapeProperties2 arrowStyle;

    public ConnectorShape6() {
        lineStyle = null;
        fillStyleRef = null;
        arrowStyle = null;
    }
}
