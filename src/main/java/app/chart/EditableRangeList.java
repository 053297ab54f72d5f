package app.chart;

/** The ranges users may edit while the sheet is protected of a sheet. */
public class EditableRangeList extends ItemList15 {
    public Worksheet sheet;

    public EditableRangeList(Worksheet sheet) {
        this.sheet = sheet;
    }
}
