package app.codec2;

/**
 * A brush of a metafile's object table (type 1). createBrush gives the fill for the renderer's
 * current state; index is the slot the table gave it.
 */
public abstract class GdiBrush implements Typed {
    public int index;

    public abstract GraphicsObject createBrush(MetafileRenderer4 renderer);

    @Override
    public final int getType() {
        return 1;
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
