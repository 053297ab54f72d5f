/*
 * Record header variant whose constructor sets record type 255 and a thickness of 8.
 */
package app.chart;

public class ShapeStyle3 extends RecordHeader4 {
    public short thickness;
    public ShapeStyle3() {
        super();
        recordType = 255;
        thickness = 8;
    }
}
