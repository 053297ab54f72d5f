package app.chart;

/** The cell comments of a sheet. */
public class CommentList extends ItemList15 {
    public Worksheet sheet;

    public CommentList(Worksheet sheet) {
        this.sheet = sheet;
    }
}
