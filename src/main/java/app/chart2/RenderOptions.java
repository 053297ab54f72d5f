/*
 * Plain holder of four rendering switches and a chained format node, starting false and null.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class RenderOptions {

    public RenderOptions() {
    }

    public boolean visible;
    public boolean locked;
    public boolean smooth;
    public boolean inverted;
    public ChainedNode format;
}
