/*
 * Tracks a position inside a Span as an element plus a chunk index, where a line-break span covers
 * getExtra chunks and any other span one. A cursor whose parent is set reads its element and index
 * from that parent and rejects both setters, so it mirrors the parent read-only. resetTo and
 * advanceTo move to the first or last chunk of a span, and isAtEnd tests for the last one.
 */
package app.layout;

public final class ChunkCursor {
    public ChunkCursor parent;
    public Span element;
    public int index;

    /**
     * Starts detached, with a null element (so isNull is true) and index Integer.MIN_VALUE.
     */
    public ChunkCursor() throws Exception {
        setElement(null);
        setIndex(Integer.MIN_VALUE);
    }

    public ChunkCursor(Span element, int index) throws Exception {
        setElement(element);
        setIndex(index);
    }

    public static int countChunks(Span span) throws Exception {
        if (span.isLineBreak()) {
            return span.getExtra();
        }
        return 1;
    }

    public char currentChar() throws Exception {
        return getElement().charAt3(getIndex());
    }

    public int getIndex() {
        return parent == null ? index : parent.index;
    }

    public void setIndex(int index) throws Exception {
        if (this.parent != null) {
            throw new Exception("ChunkIndex, instance is read-only");
        }

        this.index = index;
    }

    public Span getElement() {
        return parent == null ? element : parent.element;
    }

    public void setElement(Span element) throws Exception {
        if (this.parent != null) {
            throw new Exception("ChunkIndex, instance is read-only");
        }

        this.element = element;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        ChunkCursor number = ChunkCursor.class.isInstance(obj) ? (ChunkCursor) obj : null;
        if (number == null) {
            return false;
        }
        // Spans are compared by identity, which matches the identityHashCode used in hashCode.
        return getElement() == (number.getElement()) && getIndex() == (number.getIndex());
    }

    public void resetTo(Span element) throws Exception {
        setElement(element);
        setIndex(0);
    }

    public void advanceTo(Span element) throws Exception {
        setElement(element);
        // Example: a line-break span with getExtra 3 gives index 2. A count of 0 is clamped to
        // index 0.
        setIndex(Math.max(0, countChunks(getElement()) - 1));
    }

    public boolean isAtEnd() throws Exception {
        return !isNull() && getIndex() >= countChunks(getElement()) - 1;
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(getElement()) + getIndex();
    }

    public boolean isNull() {
        return getElement() == null;
    }
}
