package app.layout;

/**
 * A simple OfficeArt property: the id, and its 32-bit value, which the table holds in place of a
 * size; it has no complex data.
 */
public final class FixedSizeNode extends SizedElement2 {
    public int data;

    public FixedSizeNode(int id, int data) {
        super(id);
        this.data = data;
    }

    @Override
    public int size() {
        return data;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
