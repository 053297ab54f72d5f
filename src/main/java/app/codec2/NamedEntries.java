/*
 * Exposes a group of FontSource entries for iteration, together with their count.
 */
package app.codec2;

public interface NamedEntries {

    Iterable<FontSource> entries();

    int count();
}
