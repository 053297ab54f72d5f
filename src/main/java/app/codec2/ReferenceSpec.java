/*
 * Named value with a kind rectangle and a flag marking whether the name is a reference.
 */
package app.codec2;

public final class ReferenceSpec {
    public int extra;

    public FloatRect kind = FloatRect.EMPTY;

    public boolean isReference;

    public String name;

    public String value;

    public ReferenceSpec(FloatRect kind, String name, String value) {
        this.kind = kind;
        // A leading '#' marks a reference: it is dropped and the rest escaped, so "#a" stores the
        // escaped "a" with isReference true. A null name throws NullPointerException.
        if (name.startsWith("#")) {
            isReference = true;
            this.name = SanitizedName.escapeName(name.substring(1));
        } else {
            isReference = false;
            this.name = name;
        }

        this.value = value;
    }

    /**
     * Stores the name as given, with no '#' stripping or escaping.
     */
    public ReferenceSpec(FloatRect kind, boolean isReference, String name, String value) {
        this.kind = kind;
        this.isReference = isReference;
        this.name = name;
        this.value = value;
    }

}
