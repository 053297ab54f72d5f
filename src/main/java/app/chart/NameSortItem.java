package app.chart;

/**
 * A defined name with its index before the names are sorted.
 */
public class NameSortItem {
    public DefinedName2 name;
    public int originalIndex;

    public NameSortItem(DefinedName2 name) {
        this.name = name;
    }
}
