package app.layout;

/**
 * One merge-field token of an address or greeting-line template: the field name with the text
 * written before and after its value.
 */
public final class LabelStyle {
    public String fieldName;
    public String prefix;
    public String suffix;

    public LabelStyle(String fieldName, String prefix, String suffix) {
        this.fieldName = fieldName;
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
