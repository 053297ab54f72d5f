package app.chart;

public class ItemList16 extends ItemList {
    public Worksheet group;

    @Override // app.chart.ItemList
    public Object get(int index) {
        // Casts the stored item to ReportSource before returning it.
        return (ReportSource) items.get(index);
    }

    public ItemList16(Worksheet group) {
        this.group = group;
    }

    public ReportSource getItem(int index) {
        return items.get(index);
    }
}
