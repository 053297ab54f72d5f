/*
 * Geometry node holding a chained source node and a long timestamp.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class TimedRecord extends GeometryBase {

    public ChainedNode source;
    public long timestamp;
}
