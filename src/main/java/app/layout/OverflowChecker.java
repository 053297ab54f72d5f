/*
 * Advances a cursor through an ElementRange one step per tryPlace call and reports whether it
 * still lies within the range.
 */
package app.layout;

/**
 * Steps a cursor through a range until the range's end is reached.
 */
public final class OverflowChecker {
    public ElementRange source;
    public NodeCursor2 cursor;

    public OverflowChecker(ElementRange source) {
        this.source = source;
    }

    public final boolean tryPlace(boolean forward) {
        // Bounded or empty ranges never yield a position.
        if (source.isBounded() || source.isEmpty()) {
            return false;
        }

        if (cursor == null) {
            // The first call only copies the start and succeeds at once unless the start is at its
            // end.
            cursor = source.start.duplicate();

            if (!source.start.isAtEnd()) {
                return true;
            }
        }

        if (isExhausted()) {
            return false;
        }

        boolean moved = cursor.moveTo(null, true,
                  true, true, !forward, true);

        if (moved && !isExhausted()) {
            // Landing at the end of a leaf node takes one more step.
            if (!cursor.node.isComposite()
                    && cursor.isAtEnd()) {
                moved = cursor.moveTo(null, true,
                          true, true, !forward, true);
            }
        }

        // the cursor could not move
        if (!moved) {
            return false;
        }

        if (!isExhausted()) {
            return true;
        }

        // At the range end, success only when the cursor rests at the end of a composite node.
        return cursor.isAtEnd() && cursor.node.isComposite();
    }

    public final boolean isExhausted() {
        return source.end.samePosition(cursor);
    }
}
