package app.layout;

/**
 * A run of spacing among the parts of a formula. A required marker stays in the part list even
 * between two style name references, where SpacingListFilter drops the others.
 */
public final class SpacingMarker {
    public boolean required;

    public final boolean isRequired() {
        return this.required;
    }
}
