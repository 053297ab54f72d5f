/*
 * Maps a small integer code through a static table and checks the arguments of a factory method
 * that ends by throwing UnsupportedOperationException.
 */
package f.g.a.mc.draw;

import app.layout.model.Bitmap2;
import app.layout.model.RasterImage;
import app.io2.ByteStream;

import java.util.HashMap;

public class CodeMapper {
    /**
     * True when assertions are disabled for this class; the null checks in create then do nothing.
     */
    static final boolean assertionsOff = !CodeMapper.class.desiredAssertionStatus();

    /**
     * Keys 1 to 5 map to 6, 5, 3, 4 and 2.
     */
    public static HashMap codeMap = new HashMap();

    static {
        codeMap.put(
            new Integer(1),
            new Integer(6));
        codeMap.put(
            new Integer(2),
            new Integer(5));
        codeMap.put(
            new Integer(5),
            new Integer(2));
        codeMap.put(
            new Integer(3),
            new Integer(3));
        codeMap.put(
            new Integer(4),
            new Integer(4));
    }

    public static ReaderConstants create(RasterImage image, ByteStream stream,
            int i, boolean flag) {
        if (!assertionsOff && image == null)
            throw new AssertionError();
        if (!assertionsOff && stream == null)
            throw new AssertionError();
        if ((i == 2 || i == 3 || i == 4) && image.getType() != 196865) {
            Bitmap2 bitmap = (Bitmap2) image;
        }

        // A code outside 1 to 5 gets null from the map, so unboxing throws NullPointerException.
        int code = ((Integer)codeMap.get(new Integer(i))).intValue();
        throw new UnsupportedOperationException("");
    }
}
