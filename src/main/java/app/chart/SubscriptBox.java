package app.chart;

/**
 * Node type 15 of the math tree (BaseRecord.addChild): a base (type 3 child) with a script (type 12
 * child). MathLayout measures both into these fields and reads them back to place the script.
 */
public class SubscriptBox extends BaseRecord {
    public float baseHeight;
    public float baseAscent;
    public float baseDescent;
    public float scriptHeight;
    public float scriptAscent;
    public float scriptDescent;

    public SubscriptBox(Workbook workbook, Node parent, int type) {
        super(workbook, parent, type);
    }
}
