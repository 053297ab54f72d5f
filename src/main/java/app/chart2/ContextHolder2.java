/*
 * A geometry base type that adds one public chained-node context field.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class ContextHolder2 extends GeometryBase {

    public ChainedNode context;
}
