package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;

/** A run's resolved text style, interned in PropertyMaps.cellMap like the other formatting objects. */
public final class TextStyle3 extends HashBuilder {
    public FontResolver2 fontResolver;

    public TextStyle3(PropertyMaps maps, FontResolver2 fontResolver) {
        super(maps);
        this.fontResolver = fontResolver;
    }

    /** A changeable copy of the source style. */
    public static TextStyle3 copy(TextStyle3 src) {
        TextStyle3 copy = new TextStyle3(src.owner, src.fontResolver);
        return copy;
    }

    public static TextStyle3 copyOf(TextStyle3 src) {
        return copy(src);
    }

    /** Returns an equal cached instance if one exists, else registers src and returns it. */
    public static TextStyle3 intern(TextStyle3 src) {
        PropertyMaps map = src.owner;
        if (map != null) {
            TextStyle3 result = FieldOps2.findCached(map.cellMap, src);
            if (result != null)
                return result;
            ByteUtil.cacheState(map.cellMap, src, src);
        }
        return src;
    }

    public static TextStyle3 freeze(TextStyle3 src) {
        return intern(src);
    }

    @Override
    public void computeHash() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!isHashEqual(obj))
            return false;
        TextStyle3 other = (TextStyle3) obj;
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
