/*
 * GeometryBase subtype that carries one public ChainedNode fill reference.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class FillHolder2 extends GeometryBase {
    public ChainedNode fill;
}
