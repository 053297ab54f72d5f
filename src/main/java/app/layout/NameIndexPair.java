/*
 * Pairs a name with an integer index.
 */
package app.layout;

public final class NameIndexPair {
    public String name;
    public int index;

    public NameIndexPair(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
