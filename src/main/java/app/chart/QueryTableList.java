package app.chart;

/** The query tables (external data ranges) of a sheet. */
public class QueryTableList extends ItemList15 {
    public Worksheet sheet;
    public Object parent;

    public QueryTableList(Worksheet sheet, Object parent) {
        this.sheet = sheet;
        this.parent = parent;
    }

    public RenderFlags item(int index) {
        return (RenderFlags) this.items.get(index);
    }
}
