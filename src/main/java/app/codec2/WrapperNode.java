package app.codec2;

/**
 * A stock object slot of the object table that holds no object of its own (the DC brush and DC
 * pen): selecting it changes nothing.
 */
public final class WrapperNode implements Typed {
    public int index;

    @Override
    public final int getType() {
        return 11;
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
