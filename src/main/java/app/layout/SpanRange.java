/*
 * Holds a start span, an offset and an end span; owner starts as null.
 */
package app.layout;

public final class SpanRange {

    public Span start;

    public int offset;

    public Span end;

    public NodeBuilder owner;

    public SpanRange(Span span, int offset2, Span range) {
        start = span;
        offset = offset2;
        end = range;
        owner = null;
    }

}
