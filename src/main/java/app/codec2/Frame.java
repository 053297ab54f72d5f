/*
 * Mutable node in a chain linked through parent, carrying depth, key and value. Its text, label
 * and index are left unset by the constructor.
 */
package app.codec2;

public final class Frame {

    public Frame parent;
    public int depth, index;
    public String text;
    public String value;
    public String key;
    public String label;

    public Frame(final Frame parent, final int depth, final String value, final String key) {
        this.parent = parent;
        this.depth = depth;
        this.value = value;
        this.key = key;
    }
}
