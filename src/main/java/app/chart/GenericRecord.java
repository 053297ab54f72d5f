package app.chart;

/**
 * A child node of a type that has no fields of its own (BaseRecord.addChild's default branch, such
 * as types 1, 8 and 14); copying takes the base state only.
 */
public class GenericRecord extends BaseRecord {

    public GenericRecord(Workbook workbook, Node parent, int type) {
        super(workbook, parent, type);
    }
}
