package f.g.a.mc.draw;

import java.util.HashMap;

/**
 * The names of the resource dictionaries, by the resource kind of Vector2D.getKind.
 */
public final class ResourceTypeNames {
    public static final HashMap<Integer, NameValuePair> byType = new HashMap<Integer, NameValuePair>();

    static {
        byType.put(1, new NameValuePair("Font", null));
        byType.put(2, new NameValuePair("Pattern", null));
        byType.put(3, new NameValuePair("ExtGState", null));
        byType.put(4, new NameValuePair("XObject", null));
        byType.put(5, new NameValuePair("Shading", null));
    }
}
