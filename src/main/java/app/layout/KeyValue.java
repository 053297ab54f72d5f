/*
 * Mutable pair of string key and value, both null until assigned.
 */
package app.layout;

public class KeyValue {
    public String key;
    public String value;
}
