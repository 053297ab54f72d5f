/*
 * A text node tied to a comment list and a defined name. The constructor copies the origin
 * coordinates and the cursor into the node's own objects. It also advances the counter on the
 * field's info and stamps the node with the new value, so nodes built from the same field get
 * increasing timestamps.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.text.DateTimeValue;

public final class TextNode implements TextContainer, ParentProvider {
    public String text;
    public Slide2 source;
    public FloatPoint origin = new FloatPoint();
    public TextContainer next;
    public CommentList parent;
    public TimedRecord state;
    public int index;
    public DateTimeValue cursor;
    public DefinedName owner;

    @Override
    public final StyledNamed getParagraphs() {
        return owner;
    }

    @Override
    public final TextContainer getParent4() {
        return next;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final void setText(String text) {
        this.text = text;
    }

    public TextNode(CommentList parent, DefinedName field, String text, Slide2 source, FloatPoint origin, DateTimeValue cursor) {
        state = new TimedRecord();
        this.cursor = new DateTimeValue();
        this.parent = parent;
        owner = field;
        this.text = text;
        this.source = source;
        this.origin.setX(origin.getX());
        this.origin.setY(origin.getY());
        cursor.copyTo(this.cursor);
        // the counter is kept as an unsigned 32-bit value
        field.info.end = (field.info.end & 0xffffffffL) + 1L;
        // For example, if end was 5, this node gets timestamp 6 and the field keeps 6 for the next
        // node.
        state.timestamp = field.info.end;
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }
}
