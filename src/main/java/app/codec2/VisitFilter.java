package app.codec2;

/** What a visitor is asked about before it visits an element: the element's kind. */
public class VisitFilter {
    public int kind;

    public VisitFilter(int kind) {
        this.kind = kind;
    }
}
