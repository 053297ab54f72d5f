package app.chart;

/**
 * The FORMULA record (type 6) of a cell, made from the record bytes the cell keeps: row, column,
 * format, cached result, option flags, then the parsed expression. The bytes are copied, so the
 * writer's patches leave the cell's own bytes as they are.
 */
public class FormulaCellRecord extends RecordHeader4 {
    public FormulaCellRecord(byte[] stored) {
        this.recordType = 6;
        this.data = stored.clone();
        this.dataLength = (short) this.data.length;
    }
}
