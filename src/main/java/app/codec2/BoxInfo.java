package app.codec2;

/**
 * The box of a tagged element of the drawing tree: its rectangle and the packed top it is
 * measured from (read through ByteUtil.toFloatValue).
 */
public class BoxInfo {
    public FloatRect box;

    public long top;

    public BoxInfo(FloatRect box, long top) {
        this.box = box;
        this.top = top;
    }
}
