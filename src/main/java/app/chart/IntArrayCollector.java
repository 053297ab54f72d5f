package app.chart;

/** Gathers ints into an IntArray; with distinct set, a value already gathered is skipped. */
public class IntArrayCollector {
    public final IntArray values = new IntArray();
    public final boolean distinct;

    public IntArrayCollector(boolean distinct) {
        this.distinct = distinct;
    }

    public void add(int value) {
        if (!this.distinct || !this.values.contains(value)) {
            this.values.add(value);
        }
    }
}
