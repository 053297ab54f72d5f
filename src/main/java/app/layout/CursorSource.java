package app.layout;

/** A walk over document nodes: the current node and character, the cursor, and the limits. */
public interface CursorSource {
    Node2 current();

    boolean isAtBoundary();

    int getMode();

    int getWidthLimit();

    int getHeightLimit();

    NodeCursor2 getCursor();

    boolean moveNext();

    boolean isAtEnd();

    int getMinWidth();

    boolean hasFailed();

    char currentChar();
}
