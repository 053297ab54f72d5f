package app.layout;

/**
 * Axis attributes of a diagram layout item (axis, ptType, hideLastTrans, st, cnt, step). A new
 * table holds the attribute defaults: axis none, ptType all, hideLastTrans true, st 1, cnt 0 and
 * step 1.
 */
public final class FontIndexTables {
    public int[] ids = {7};
    public int[] offsets = {0};
    public boolean[] flags = {true};
    public int advances = 1;
    public int indices;
    public int lengths = 1;
}
