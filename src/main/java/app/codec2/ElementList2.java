package app.codec2;

/**
 * A TypedList of LongPoint, with an optional initial capacity.
 */
public final class ElementList2 extends TypedList<LongPoint> {
    public ElementList2() {
        super();
    }

    public ElementList2(int capacity) {
        super(capacity);
    }
}
