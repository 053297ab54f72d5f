/*
 * Holds an integer kind together with a CharBuffer2 value, both mutable.
 */
package app.media.chunks;

public class IndexedEntry {
    public int kind;

    public CharBuffer2 value;

    public IndexedEntry(int kind, CharBuffer2 value) {
        this.kind = kind;
        this.value = value;
    }
}
