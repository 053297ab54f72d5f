package app.chart;

/**
 * A slicer style: its table-style elements, kept in a ConditionList under the style's name (also
 * reached as root), and the eight slicer elements by slot (0 to 3 the item states, 4 to 7 the same
 * states hovered). A slot never set holds null.
 */
public class TableStyle {
    public String name;
    public SlicerStyleProvider provider;
    public ConditionList elements;
    public ConditionList root;
    public TableStyleElement[] slicerElements = new TableStyleElement[8];

    public TableStyle(TableStyleCollection owner, String name, SlicerStyleProvider provider) {
        this.name = name;
        this.provider = provider;
        this.elements = new ConditionList(owner, name);
        this.root = this.elements;
    }

    public void putElement(int slot, TableStyleElement element) {
        this.slicerElements[slot] = element;
    }

    public void setElement(int slot, TableStyleElement element) {
        putElement(slot, element);
    }

    public void apply(int slot, TableStyleElement element) {
        putElement(slot, element);
    }

    public TableStyleElement getElement(int slot) {
        return slot >= 0 && slot < this.slicerElements.length ? this.slicerElements[slot] : null;
    }
}
