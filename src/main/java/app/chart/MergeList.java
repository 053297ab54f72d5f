package app.chart;

/** The merge records of a sheet. */
public class MergeList extends ItemList15 {
    public Worksheet sheet;

    public MergeList(Worksheet sheet) {
        this.sheet = sheet;
    }
}
