package app.chart;

/**
 * The workbook's shared string pool, indexed by slot.
 */
public interface CellStyleList {
    IntHolder create(String name);

    IntHolder get(int index);

    long sizeLong();

    void removeAt(int index);

    int length();

    void remove(IntHolder holder);

    IntHolder find(IntHolder holder);

    boolean isReadOnly();

    IntHolder findByName(String name);

    void put(IntHolder holder);

    void add(IntHolder holder);

    int size();
}
