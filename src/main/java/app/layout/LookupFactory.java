/*
 * Abstract factory that holds a capacity and creates Token entries from a string and an integer.
 */
package app.layout;

public abstract class LookupFactory {
    public int capacity;

    public abstract Token createEntry(String str, int i);

    public LookupFactory(int capacity) {
        this.capacity = capacity;
    }
}
