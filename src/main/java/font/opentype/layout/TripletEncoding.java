package font.opentype.layout;

/**
 * One entry of the MicroType Express point triplet table: how many bytes a point takes (flag
 * byte included), how many bits of them hold x and y, the base deltas added to the read bits,
 * and the signs.
 */
public class TripletEncoding {
    public int byteCount;
    public int xBits;
    public int yBits;
    public int deltaX;
    public int deltaY;
    public boolean negateX;
    public boolean negateY;

    public final TripletEncoding copy() {
        TripletEncoding copy = new TripletEncoding();
        copy.byteCount = byteCount;
        copy.xBits = xBits;
        copy.yBits = yBits;
        copy.deltaX = deltaX;
        copy.deltaY = deltaY;
        copy.negateX = negateX;
        copy.negateY = negateY;
        return copy;
    }
}
