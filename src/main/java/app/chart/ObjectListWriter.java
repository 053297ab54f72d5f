/*
 * Writes the workbook's property list as a framed block: a list header 399 carrying the item
 * count, marker 401, one extended record per entry and closing marker 403. Nothing is written when
 * properties is null.
 */
package app.chart;

public class ObjectListWriter extends AbstractStreamTask {
    public LayoutSource workbook;

    public ObjectListWriter(LayoutSource exportOptions2) {
        this.workbook = exportOptions2;
    }

    @Override // app.chart.AbstractStreamTask
    public void prepare() throws Exception {
        ItemList15 properties = this.workbook.properties;
        if (properties == null) {
            return;
        }
        BiffRecord.writeListHeader(399, properties.getCount(), 2, this.stream);
        BiffRecord.writeMarker(401, this.stream);
        for (CellRecord cellRecord : (Iterable<CellRecord>) this.workbook.properties) {
            new ExtendedRecord(cellRecord).write(this.stream);
        }
        BiffRecord.writeMarker(403, this.stream);
    }
}
