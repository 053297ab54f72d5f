package app.codec2;

import app.layout.TypedList;

/**
 * A TypedList of LongPoint. The capacity some callers give is only a hint; the base list grows
 * as needed.
 */
public final class ElementList2 extends TypedList<LongPoint> {
    public ElementList2() {
        super();
    }

    public ElementList2(int capacity) {
        super();
    }
}
