package app.layout;

/** The character runs of a .doc paragraph collected before the paragraph is emitted. */
public class ElementList4 extends TypedList<CharCursor> {
    public CharCursor get(int index) {
        return this.items.get(index);
    }
}
