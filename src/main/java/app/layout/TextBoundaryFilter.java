/*
 * Accepts a paragraph only when it passes a chain of ancestor, style-index and list-format checks
 * against boundaryContext, and rejects it with null otherwise.
 */
package app.layout;

/**
 * Keeps a paragraph when it shares its ancestor with the reference node and its list text
 * contains at least one matching character.
 */
public final class TextBoundaryFilter extends CachedResolver {
    public FieldInstruction2 filterContext;
    public Section boundaryContext;

    public TextBoundaryFilter(FieldInstruction2 filterContext, Section boundaryContext) {
        this.filterContext = filterContext;
        this.boundaryContext = boundaryContext;
    }

    @Override
    public final Paragraph resolve(Paragraph paragraph) {
        boolean matches = false;
        ParentNode sdt = paragraph.findAncestor(1);
        // The ancestors are compared by reference, so two distinct nodes fail this check even if
        // they look equal.
        if (sdt != null
            && sdt == boundaryContext.findAncestor(1)
            && paragraph.findAncestorOfType(3) != null) {
            int decodedIndex = paragraph.getParagraphFormat().getStyleIndex();
            // The store value under key 2190 must be an Integer, and the paragraph's list item
            // must carry the same style index as its paragraph format.
            if (Codes.isDigitCode(decodedIndex)
                && ((Integer) boundaryContext.store.getValue(2190)).intValue() == decodedIndex
                && paragraph.hasStyleListId()
                && paragraph.getIndentProps().getListItem().getStyleIndex() == decodedIndex
                && paragraph.getIndentProps().getListItem().getNumberFormat() != null) {
                String code = paragraph.getIndentProps().getListItem().getNumberFormat();

                // The scan stops at the first character Font.isValidLevel accepts; an empty number
                // format gives null.
                for (int i = 0; i < code.length(); i++) {
                    if (Font.isValidLevel(code.charAt(i))) {
                        matches = true;
                        break;
                    }
                }
            }
        }

        return matches ? paragraph : null;
    }

    @Override
    public final boolean isResolved() {
        // This always returns false, whatever resolve has returned.
        return false;
    }
}
