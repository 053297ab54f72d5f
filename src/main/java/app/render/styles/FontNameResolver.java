/*
 * Finds a font name for a style's font settings, first from the document themes and then from the
 * settings themselves. Both hooks read the style's s3 entry and hand it to lookupFontName. They
 * differ only when that entry is missing: resolveFromDefaults returns a fixed font name and
 * resolveProperties returns null.
 */
package app.render.styles;

import java.util.List;

import style.resolve.DocumentStyles;
import o.d.a.a.a.b.d_2;
import o.d.a.a.a.b.e_2;
import o.d.a.a.a.b.n_2;
import o.d.a.d.a.a.h3;
import o.d.a.d.a.a.j_2;
import o.d.a.d.a.a.q_2;
import o.d.a.d.a.a.u0;

/**
 * This is a {@link StyleNameResolver} implementation that resolves a font name.
 */
public abstract class FontNameResolver extends StyleNameResolver {

    @Override
    public Object resolveFromDefaults(j_2 rPr, DocumentStyles docStyles) {
        u0 style = extractStyle(rPr);

        q_2 rFonts = style == null ? null : style.s3();
        return rFonts != null ? lookupFontName(docStyles, rFonts) : "Times New Roman";
    }

    /**
     * rFonts must be non-null. When O6 is set, themes are tried in list order and the first one
     * yielding a name wins. If none does, only h3.y3 gets a fixed name and every other value
     * returns null, so w5 is reached only when O6 is null or the theme lookup throws.
     */
    public final String lookupFontName(DocumentStyles docStyles, q_2 rFonts) {
        // try and search in theme's fonts
        h3.a l = rFonts.O6();
        if (l != null) {
            try {
                List<n_2> themes = docStyles.themes;

                if (themes.size() > 0) {
                    for (n_2 t : themes) {
                        final e_2 cs = t.p0().a3().q0();

                        d_2 rfr;
                        if (cs != null) {
                            if (l.equals(h3.x3)
                             || l.equals(h3.w3)
                             || l.equals(h3.v3)
                             || l.equals(h3.y3)) {
                                rfr = cs.A4();
                            } else {
                                rfr = cs.n2();
                            }
                        } else {
                            rfr = null;
                        }

                        if (rfr != null && rfr.K2() != null) {
                            return rfr.K2().h1();
                        }
                    }
                }

                // fallback on specific fonts if not found in theme
                if (l.equals(h3.y3)) {
                    return "Calibri";
                }
                return null;

            } catch (Exception e) {
                // A failure is printed and then handled like an unset O6, falling back to w5.
                e.printStackTrace();
            }
        }

        return rFonts.w5();
    }

    @Override
    public String resolveProperties(u0 style, DocumentStyles docStyles) {
        q_2 rFonts = style == null ? null : style.s3();
        return rFonts != null ? lookupFontName(docStyles, rFonts) : null;
    }

}
