package app.chart;

/**
 * Walks the nodes of a formula value tree.
 */
public interface NodeCursor extends Navigable {
    boolean setValue(Formattable value);

    Formattable nextNode(boolean follow);

    Formattable getChildNode();

    boolean setPrevious(Formattable nd);

    Formattable peekNode();

    boolean isEmpty();

    Navigable withKey(CellCalculator sub);
}
