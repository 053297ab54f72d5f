/*
 * Ties a font key to an offset and a fresh Counts; the one-argument constructor leaves offset at
 * zero.
 */
package font.opentype.layout;

public class TableRecord2 {
    public IdentityKey font;
    public Counts cache;
    public long offset;

    public TableRecord2(IdentityKey font, long offset) {
        this.font = font;
        this.cache = new Counts();
        this.offset = offset;
    }

    public TableRecord2(IdentityKey font) {
        this.font = font;
        this.cache = new Counts();
    }

}
