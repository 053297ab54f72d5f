package app.layout;

/**
 * Attribute list on elements.
 *
 */
public interface ElementList9 extends Iterable<ScopedNode> {

    /**
     * Finds an attribute by name.
     *
     * @param name The attribute name to look for.
     * @return The attribute found.
     */
    ElementNode4 findByName(String name);

    /**
     * Inserts an item at a specific location.
     *
     * @param index The index at which to insert the item.
     * @param item The item to insert.
     */
    void insertAt(int index, ScopedNode item);

    /**
     * Removes all items.
     */
    void clearAll();

    /**
     * Gets or creates an attribute specification with the specified name/kind.
     *
     * @param name The name of the attribute to find.
     * @param kind The kind of object to create.
     * @param defaultValue The default value.
     * @return The resulting specification.
     */
    ElementNode4 findOrCreate(String name, int kind, int defaultValue);

    /**
     * Returns the number of items in the collection.
     *
     * @return The number of items in the collection.
     */
    int getCount();

    /**
     * Adds an item.
     *
     * @param item The item to add.
     */
    void addItem(ScopedNode item);

    /**
     * Returns the index of an item.
     *
     * @param item The item to look for.
     * @return The index of the item.
     */
    int indexOfItem(ScopedNode item);

    /**
     * Returns the item at the specified index.
     *
     * @param index The index for the item.
     * @return The item at the specified index.
     */
    ScopedNode itemAt(int index);

    /**
     * Removes an item.
     *
     * @param item The item to remove.
     */
    void removeItem(ScopedNode item);

    /** Drops spare capacity once the list is complete; nothing to do for a list that holds no items. */
    default void trimToSize() {
    }

}
