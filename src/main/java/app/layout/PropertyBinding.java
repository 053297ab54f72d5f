/*
 * Extends a key-value pair with a Section binding plus key and value strings.
 */
package app.layout;

public final class PropertyBinding extends KeyValuePair {
    public Section binding;
    public String bindingKey;
    public String bindingValue;
}
