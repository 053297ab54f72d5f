package app.chart;

/**
 * The type-2 child node of BaseRecord.addChild (the name Dimensions belongs to the listed
 * app.chart.Dimensions); it has no fields of its own, so copying takes the base state only.
 */
public class DimensionsNode extends GenericRecord {

    public DimensionsNode(Workbook workbook, Node parent, int type) {
        super(workbook, parent, type);
    }
}
