package app.chart;

public class ItemList16 extends ItemList {
    public Worksheet group;

    @Override // app.chart.ItemList
    public FormatStyle get(int index) {
        // Casts the stored item to FormatStyle before returning it.
        return (FormatStyle) items.get(index);
    }

    public ItemList16(Worksheet group) {
        this.group = group;
    }
}
