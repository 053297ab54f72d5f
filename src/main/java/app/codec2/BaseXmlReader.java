package app.codec2;

/**
 * A forward-only XML reader: advance steps to the next node, getEventType names it (1 start
 * element, 2 end element, 3 processing instruction, 4 text, 5 comment, 8 end of document,
 * 10 attribute), getDepth tells how deep it is, and the attribute cursor is left with
 * moveToFirstAttribute.
 */
public abstract class BaseXmlReader {
    public abstract int getDepth();

    public abstract int getEventType();

    public abstract boolean advance();

    public abstract boolean isEmptyElement();

    public abstract boolean moveToFirstAttribute();
}
