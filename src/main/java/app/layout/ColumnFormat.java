package app.layout;

/**
 * One part of a shorthand property: the longhand property it sets, and whether the shorthand must
 * give a value for it (font size and family in the font shorthand).
 */
public final class ColumnFormat {
    public StyleProperty owner;
    public boolean required;

    public ColumnFormat(StyleProperty owner, boolean required) {
        this.owner = owner;
        this.required = required;
    }
}
