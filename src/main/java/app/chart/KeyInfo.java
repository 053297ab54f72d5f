package app.chart;

/**
 * One filter column of an auto filter, kept in its SortedEntryList2 by key (the column's offset
 * in the filter range). kind tells what payload holds: 1 custom conditions (PropertyList of
 * PropertyValue), 3 a list of values (ItemList7 of strings), 5 a top/bottom setting (Settings2).
 */
public class KeyInfo {
    public SortedEntryList2 list;
    public int key;
    public int kind;
    public Object payload;
    public Object extra;
    public boolean flag;
    public boolean enabled;

    public KeyInfo(SortedEntryList2 list, int key) {
        this.list = list;
        this.key = key;
    }

    /** Shows only blank cells: one condition "equals empty". */
    public void resetAll() {
        this.kind = 1;
        this.payload = null;
        addEntry(2, null, true, 0, null);
    }

    /** Shows only non-blank cells: one condition "not equal to empty". */
    public void clearAll() {
        this.kind = 1;
        this.payload = null;
        addEntry(4, null, true, 0, null);
    }

    /** Adds a custom condition (operator type, value of the given value type); and joins the conditions. */
    public void addEntry(int operator, Object value, boolean and, int valueType, Object extra) {
        if (this.kind != 1 || this.payload == null) {
            this.kind = 1;
            this.payload = new PropertyList();
        }
        PropertyList conditions = (PropertyList) this.payload;
        conditions.flag = and;
        PropertyValue condition = new PropertyValue();
        condition.setTypedValue(operator, valueType, value);
        conditions.items.add(condition);
        this.extra = extra;
    }

    /** Adds a value to show. */
    public void addText(String text) {
        if (this.kind != 3 || this.payload == null) {
            this.kind = 3;
            this.payload = new ItemList7();
        }
        ((ItemList7) this.payload).items.add(text);
    }
}
