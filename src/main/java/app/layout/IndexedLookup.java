/*
 * Resolves an object from an integer index for implementing classes.
 */
package app.layout;

public interface IndexedLookup {
    Object lookup(int index);
}
