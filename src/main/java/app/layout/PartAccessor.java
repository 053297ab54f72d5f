package app.layout;

public final class PartAccessor {
    public FieldInstruction2 document;

    public PartAccessor(FieldInstruction2 fieldInstruction2) {
        this.document = fieldInstruction2;
    }

    /**
     * Part 7 of the document's parts, cast to ContentNode2; may be null.
     */
    public final ContentNode2 getMainPart() {
        return (ContentNode2) this.document.state.parts.getPart(7);
    }

    /**
     * Null when there is no main part, otherwise the root of its section.
     */
    public final TableElement getPartRoot() {
        return getMainPart() != null ? getMainPart().getSection().getRoot() : null;
    }
}
