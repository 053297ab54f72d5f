package app.layout;

/**
 * A walk over the characters of document nodes: the current node and character, the cursor, the
 * walk mode and limits, and the step to the next character. CursorWalker implements it.
 */
public interface ChartDisplayOptions {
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
