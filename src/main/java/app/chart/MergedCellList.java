package app.chart;

/** The merged cell areas of a sheet. */
public class MergedCellList extends ItemList15 {
    public Worksheet sheet;

    public MergedCellList(Worksheet sheet) {
        this.sheet = sheet;
    }
}
