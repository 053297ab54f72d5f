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
        setEmptyCondition(2);
    }

    /** Shows only non-blank cells: one condition "not equal to empty". */
    public void clearAll() {
        setEmptyCondition(4);
    }

    private void setEmptyCondition(int operator) {
        PropertyList conditions = new PropertyList();
        PropertyValue condition = new PropertyValue();
        condition.setTypedValue(operator, 0, null);
        conditions.items.add(condition);
        this.kind = 1;
        this.payload = conditions;
    }

    /**
     * Sets the custom conditions: operator and value, and a second operator (6 for none) and value;
     * and tells whether both must hold (else either).
     */
    public void addEntry(int operator, Object value, boolean and, int operator2, Object value2) {
        PropertyList conditions = new PropertyList();
        conditions.flag = and;
        PropertyValue first = new PropertyValue();
        first.setValue(operator, value);
        conditions.items.add(first);
        if (operator2 != 6) {
            PropertyValue second = new PropertyValue();
            second.setValue(operator2, value2);
            conditions.items.add(second);
        }
        this.kind = 1;
        this.payload = conditions;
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
