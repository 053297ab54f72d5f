package app.layout;

/**
 * Single accessor; implementers supply their sprm code as an int.
 */
public interface IndexedItem {
    int getSprmCode();
}
