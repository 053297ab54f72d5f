/*
 * Abstract base that holds an integer index set once at construction.
 */
package app.layout;

public abstract class IndexedItem2 {
    public int index;

    public IndexedItem2(int index) {
        this.index = index;
    }
}
