/*
 * Pairs a mutable count with a boolean flag, both set at construction.
 */
package app.layout;

public final class CountedFlag {
    public int count;
    public boolean flag;

    public CountedFlag(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }
}
