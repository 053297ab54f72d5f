/*
 * Loads the styles, theme and numbering parts of a word-processing package into parsed objects,
 * and can index every style by id. The constructor reads the single styles part through relations
 * of type y.k.b, then scans all parts by content type for numbering templates, themes and the
 * first numbering definitions part. indexStyles fills styleById and the two default styles, and
 * hands each style to the subclass's processStyle. The cache and tableContexts maps are shared
 * working state that StyleResolver subclasses read and fill while resolving properties.
 */
package style.resolve;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import o.a.d.k.a.g_2;
import o.a.d.k.a.h_2;
import o.a.d.p.a.a.l_2;
import o.a.d.p.a.a.q.g.e_2;
import o.a.d.p.a.a.q.g.f_2;
import o.a.d.p.a.a.r.c_2;
import o.a.d.p.c.c0;
import o.a.d.p.c.f0;
import o.a.d.p.c.g0;
import o.a.d.p.c.k_2;
import o.a.d.p.c.y;
import o.a.e.b0;
import o.a.e.w;
import o.d.a.a.a.b.n_2;
import o.d.a.d.a.a.h1;
import o.d.a.d.a.a.l3;
import o.d.a.d.a.a.m1;
import o.d.a.d.a.a.m2;
import o.d.a.d.a.a.m3;
import o.d.a.d.a.a.n1;
import o.d.a.d.a.a.o1;
import o.d.a.d.a.a.p_2;
import o.d.a.d.a.a.z2;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.xmlbeans.XmlException;

/**
 * Resolves styles for the whole document.
 */
public abstract class DocumentStyles {

    /**
     * Cached to mean "looked up, nothing found". This keeps it apart from a key that was never
     * cached, for which getCached returns null.
     */
    public static final Object NONE = new Object();

    /**
     * Stores the default paragraph style of the document; may be null.
     */
    public n1 defaultParagraphStyle;

    /**
     * Stores the default table style of the document; may be null.
     */
    public n1 defaultTableStyle;

    /**
     * Parsed styles part. indexStyles walks its O2() list, and resolvers read its Q1() for
     * document defaults.
     */
    public o1 styles;

    /**
     * Filled only by indexStyles, so it stays empty when the constructor gets index false until
     * indexStyles is called.
     */
    public final Map<String, n1> styleById;

    /**
     * Keys come from StyleResolver.cacheKey: the resolver class name, then "_" and the style id,
     * then "_table" and the override type code. For a resolver class x.R and style id Heading1,
     * the key is "x.R_Heading1".
     */
    public final Map<String, Object> cache;

    /**
     * Created on first use by StyleResolver.resolveProperty, with one context per table.
     */
    public Map<f0, TableStyleContext> tableContexts;

    public List<n_2> themes;

    /**
     * Stays null when there is no numbering definitions part or its parsing fails.
     */
    public h1 numbering;

    /**
     * Constructs a new instance given the document.
     */
    public DocumentStyles(k_2 d, boolean index)
            throws XmlException,
            IOException,
            InvalidFormatException {

        o.a.d.k.a.d_2[] sp = null;
        h1 n = null;

        try {
            int c = 0;

            String relationType = y.k.b;
            o.a.d.k.a.d_2 packagePart = d.a_4;
            packagePart.a_4.q();
            h_2 rels = packagePart.g(relationType);

            // The array is sized to the relation count, and each relationship is resolved to its
            // part in iteration order.
            sp = new o.a.d.k.a.d_2[rels.size()];

            Iterator<g_2> iterator = rels.iterator();
            while (iterator.hasNext()) {
                sp[c++] = d.a_4.d(iterator.next());
            }
        }
        catch (InvalidFormatException e) {
            throw new IllegalStateException(e);
        }

        // Zero or several styles relations are rejected. With two, the message ends "found 2".
        if (sp.length != 1) {
            throw new IllegalStateException("Expecting one Styles document part, but found "
                    + sp.length);
        }

        o1 s;
        try (InputStream is = sp[0].b()) {
            // Parse errors and I/O errors from this part propagate out of the constructor.
            s = ((m3) b0.f().f(is, m3.A3, null)).G2();
        }

        List<m2> np = new ArrayList<>();

        for (o.a.d.c_2 part : d.h()) {

            String contentType = part.b_3.c;
            // Each part with content type y.i.b is parsed. A failing part is printed and skipped,
            // so np can hold fewer entries than there are matching parts.
            if (y.i.b.equals(contentType)) {

                try (InputStream ss = part.a_4.b()) {

                    m2 numbering = (m2) b0.f().f(ss, m2.A2, null);
                    np.add(numbering);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        List<n_2> themes = new ArrayList<>();

        for (o.a.d.c_2 part : d.h()) {

            String contentType = part.b_3.c;
            // The content type is compared with the theme content type. Any Throwable while
            // parsing, Errors included, is printed and the part skipped.
            if ("application/vnd.openxmlformats-officedocument.theme+xml".equals(contentType)) {

                try (InputStream ss = part.a_4.b()) {

                    n_2 theme = (n_2) b0.f().f(ss, n_2.H1, null);
                    themes.add(theme);
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        o.a.d.c_2 numbering = null;
        // Only the first part with content type y.j.b is used, and later ones are ignored.
        for (o.a.d.c_2 part : d.h()) {
            if (part.b_3.c.equals(y.j.b)) {
                numbering = (c0) part;
                break;
            }
        }
        if (numbering != null) {
            try (InputStream ss = numbering.a_4.b()) {
                n = ((l3) b0.f().f(ss, l3.z3, null)).R1();
            }
            catch (Exception e) {
            }
        }

        this.styles = s;
        this.styleById = new HashMap<>();
        this.cache = new HashMap<>();
        // Maps each template entry name to its kept values. A later entry with the same name
        // replaces an earlier one.
        Map<String, List<String>> tproperties = new HashMap<>();

        for (m2 nx : np) {

            for (p_2 nt : nx.E2().P7()) {

                // collect the non-empty comma separated values of each entry

                m1 template = nt.p6();

                if (template != null && c_2.b(template.a())) {

                    List<String> values = new ArrayList<>();
                    // split(",") drops trailing empty pieces, so "a,b," gives two pieces. Each
                    // remaining piece is then filtered by c_2.b.
                    String[] properties = template.a().split(",");

                    for (int i = 0; i < properties.length; i++) {

                        String property = properties[i];
                        if (c_2.b(property)) {
                            values.add(property);
                        }
                    }

                    tproperties.put(nt.getName(), values);
                }
            }
        }

        Map<String, Map<String, ?>> tvalues = new HashMap<>();

        this.themes = themes;
        this.numbering = n;

        // With index true, processStyle runs inside this constructor, before any subclass field
        // initializers have run.
        if (index) {
            indexStyles();
        }
    }

    /**
     * Returns null for an unknown id, or when the styles have not been indexed.
     */
    public n1 getStyle(String styleId) {
        return styleById.get(styleId);
    }

    public l_2 getStyleByKind(f0 cell, o.a.d.p.a.a.a by) {

        // Maps ordinals 0 to 3 to four different resolvers and returns null for any other.
        // Reordering the enum constants changes this mapping.
        switch (by.ordinal()) {

            case 0:
                return (l_2) f_2.a.resolveProperty(cell, this);

            case 1:
                return (l_2) o.a.d.p.a.a.q.g.c_2.a.resolveProperty(cell, this);

            case 2:
                return (l_2) o.a.d.p.a.a.q.g.d_2.a.resolveProperty(cell, this);

            case 3:
                return (l_2) e_2.a.resolveProperty(cell, this);

            default:
                return null;
        }
    }

    public z2.a getCellStyle(g0 cell) {
        return (z2.a) o.a.d.p.a.a.q.g.g.c_2.a.resolveProperty(cell, this);
    }

    /**
     * The cast is unchecked, so a type mismatch only fails where the caller assigns the result.
     * The result can be the NONE sentinel rather than null.
     */
    public <T> T getCached(String key) {
        return (T) cache.get(key);
    }

    /**
     * Indexes the styles of the document by id.
     */
    public void indexStyles() throws XmlException, IOException {

        for (n1 ps : this.styles.O2()) {

            w destination = ps.a8();
            w type = ps.getType();
            // Only styles whose a8() code is 6 can become defaults. If several match, the last one
            // in list order wins.
            boolean isTableStyle = destination != null && destination.b == 6;
            if (isTableStyle && type != null) {

                // remember the default styles by type
                switch (type.b) {

                    case 1:
                        defaultParagraphStyle = ps;
                        break;

                    case 3:
                        defaultTableStyle = ps;
                        break;

                    default:
                        break;
                }
            }

            processStyle(ps, isTableStyle);

            // Stored after processStyle. A later style with the same id replaces an earlier one.
            styleById.put(ps.k7(), ps);
        }
    }

    public abstract void processStyle(n1 style,
                                      boolean isTableStyle);

}
