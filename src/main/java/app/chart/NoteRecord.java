package app.chart;

/**
 * The NOTE record (type 28) of a cell comment; its body (row, column, shown flag, the text
 * object's shape id and the author) is filled in by the sheet writer, as ParseContext.readStyleData
 * reads it.
 */
public class NoteRecord extends RecordHeader4 {
    public NoteRecord() {
        this.recordType = 28;
    }
}
