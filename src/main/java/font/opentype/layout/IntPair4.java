package font.opentype.layout;

/**
 * Mutable pair of ints. Both fields start at zero.
 */
public class IntPair4 {
    public int first;
    public int second;

    public IntPair4() {
        super();
    }
}
