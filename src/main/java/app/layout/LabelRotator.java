package app.layout;

/**
 * Repairs a structured document tag whose placeholder name (styleId) names no building block of
 * the glossary: the tag is pointed at the default placeholder of its type, as a new tag gets it
 * (the type's slot of the placeholder registry), or left without one when its type has none.
 */
public final class LabelRotator {
    public StructuredDocTag tag;

    public LabelRotator(StructuredDocTag tag) {
        this.tag = tag;
    }

    public final void apply() {
        NamedCategoryNode placeholder = this.tag.getDocument().getGlossary().getOrCreateSlot(this.tag.getSdtType());
        this.tag.styleRef = placeholder;
        this.tag.styleId = placeholder != null ? placeholder.name : null;
    }
}
