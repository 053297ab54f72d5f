package app.chart;

/**
 * Node type 13 of the math tree (BaseRecord.addChild). MathLayout measures its type 3 part (num)
 * and type 17 part (den) into these fields and reads them back when placing and drawing; stacked
 * drops the type 17 part from the width.
 */
public class FractionNode extends BaseRecord {
    public boolean stacked;
    public float halfWidth;
    public float eighthHeight;
    public float numTop;
    public float numWidth;
    public float numOffset;
    public float denTail;
    public float denTop;
    public float denWidth;
    public float denOffset;

    public FractionNode(Workbook workbook, Node parent, int type) {
        super(workbook, parent, type);
    }
}
