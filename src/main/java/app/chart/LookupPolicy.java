package app.chart;

/**
 * The shared string pool of the sheets while a row-by-row write runs: the lookup's pool, counting
 * the strings added during the write.
 */
public class LookupPolicy extends CountedStyleList {
    public RecordLookup lookup;

    public LookupPolicy(RecordLookup lookup) {
        this.lookup = lookup;
    }

    @Override
    public IntHolder create(String name) {
        this.stringCount++;
        return this.lookup.strings.create(name);
    }

    @Override
    public IntHolder get(int index) {
        return this.lookup.strings.get(index);
    }

    @Override
    public long sizeLong() {
        return this.lookup.strings.sizeLong();
    }

    @Override
    public void removeAt(int index) {
        this.lookup.strings.removeAt(index);
    }

    @Override
    public int length() {
        return this.lookup.strings.length();
    }

    @Override
    public void remove(IntHolder holder) {
        this.lookup.strings.remove(holder);
    }

    @Override
    public IntHolder find(IntHolder holder) {
        return this.lookup.strings.find(holder);
    }

    @Override
    public boolean isReadOnly() {
        return this.lookup.strings.isReadOnly();
    }

    @Override
    public IntHolder findByName(String name) {
        return this.lookup.strings.findByName(name);
    }

    @Override
    public void put(IntHolder holder) {
        this.lookup.strings.put(holder);
    }

    @Override
    public void add(IntHolder holder) {
        this.stringCount++;
        this.lookup.strings.add(holder);
    }

    @Override
    public int size() {
        return this.lookup.strings.size();
    }
}
