/*
 * Plain holder of a key, a value and an integer kind.
 */
package app.layout;

public class KeyValueEntry {
    public String key;
    public String value;
    public int kind;
}
