package app.layout;

/**
 * Holds a bound node together with its key and value strings.
 */
public final class PropertyBinding extends KeyValuePair {
    public DocumentNode binding;
    public String bindingKey;
    public String bindingValue;
}
