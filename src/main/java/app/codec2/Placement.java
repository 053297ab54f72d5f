package app.codec2;

/**
 * A region object of a metafile: its bounds and the rectangles it is made of.
 */
public final class Placement implements Typed {
    public FloatRect bounds;
    public ItemList2 rects = new ItemList2();
    public int index;

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final void setType(int value) {
        this.index = value;
    }

    @Override
    public final int count() {
        return this.index;
    }
}
