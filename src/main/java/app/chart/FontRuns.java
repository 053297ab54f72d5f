package app.chart;

import java.util.ArrayList;

/** A list of font runs made with a given capacity; copies take the other list's runs. */
public class FontRuns {
    public final ArrayList<Object> runs;
    private final int capacity;

    public FontRuns(int capacity) {
        this.capacity = capacity;
        this.runs = new ArrayList<Object>(capacity);
    }

    public int getCapacity() {
        return this.capacity;
    }

    public void copyFrom(FontRuns other, SheetMapper helper) {
        this.runs.clear();
        this.runs.addAll(other.runs);
    }
}
