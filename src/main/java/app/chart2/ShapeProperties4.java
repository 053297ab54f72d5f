package app.chart2;

import odf.elements.ChainedNode;

/**
 * Represents drawing shape properties.
 */
public class ShapeProperties4 extends GeometryBase {

    public long shapeId;
    public StyledShape line;
    /**
     * type starts at 9 and hidden starts false.
     */
    public byte type = 9;
    public boolean hidden = false;


    public ChainedNode fill;

}
