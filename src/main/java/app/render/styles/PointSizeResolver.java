package app.render.styles;

import java.math.BigInteger;

import style.resolve.DocumentStyles;
import o.d.a.d.a.a.j_2;
import o.d.a.d.a.a.u0;
import o.d.a.d.a.a.v0;

/**
 * This is a {@link StyleNameResolver} implementation that resolves the font size in points retrieved from styles.
 */
public class PointSizeResolver extends StyleNameResolver {

    public static PointSizeResolver INSTANCE = new PointSizeResolver();

    @Override
    public Object resolveFromDefaults(j_2 rPr, DocumentStyles docStyles) {
        // Reads the size stored under I6(); the defaults below apply only when that is absent.
        Float sz = toPointSize(extractStyle(rPr));
        if (sz == null && rPr != null) {
            if (rPr.W7()) {
                final v0 rPrChange = rPr.I6();

                // without a size in the properties the default size is used
                u0 style = rPrChange.c();
                // Relies on W7() implying I6() is non-null. A style that has G() but fails n6()
                // keeps null; otherwise 10.
                if (style != null && style.G() != null) {
                    return sz;
                } else {
                    return 10F;
                }
            }

            // Without W7(), a missing size defaults to 11.
            return 11F;
        }
        return sz;
    }

    @Override
    public Object resolveProperties(u0 style, DocumentStyles docStyles) {
        return toPointSize(style);
    }

    public Float toPointSize(u0 style) {
        // Half-points divided by 2: a stored 23 gives 11.5 and 24 gives 12.0.
        return style != null && style.n6() ? style.G().a().floatValue() / 2 : null;
    }

}
