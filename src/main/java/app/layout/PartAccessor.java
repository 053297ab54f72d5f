package app.layout;

public final class PartAccessor {
    public FieldInstruction2 document;

    public PartAccessor(FieldInstruction2 fieldInstruction2) {
        this.document = fieldInstruction2;
    }

    /**
     * The table cell (node type 7) the field stands in; null outside a table.
     */
    public final ContentNode2 getMainPart() {
        return (ContentNode2) this.document.state.startNode.findAncestor(7);
    }

    /**
     * Null outside a table, otherwise the table of the cell's row.
     */
    public final TableElement getPartRoot() {
        return getMainPart() != null ? getMainPart().getSection().getContainer() : null;
    }
}
