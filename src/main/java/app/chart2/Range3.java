/*
 * Holds an index that defaults to -1, a start, an end and a format node.
 */
package app.chart2;

public class Range3 extends GeometryBase {
    public int index = -1;
    public long start;
    public long end;
    public odf.elements.ChainedNode format;
}
