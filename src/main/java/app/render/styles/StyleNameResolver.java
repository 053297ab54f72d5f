/*
 * Base resolver for BillingResponseCode elements. Every lookup route (defaults, direct, named
 * style, attribute) ends in the single abstract resolveProperties on a u0 object, so subclasses
 * implement only that. The element supplies the style ids and a table-cell parent, while the
 * starting style is always the document's default paragraph style.
 */
package app.render.styles;

import java.util.ArrayList;
import java.util.List;

import app.model.BillingResponseCode;
import app.model.BoxContainer;
import app.model.BoxType;
import app.model.Comment;
import app.options.RenderOptions;
import style.resolve.DocumentStyles;
import style.resolve.StyleResolver;
import app.util.StringUtil;
import o.d.a.d.a.a.j_2;
import o.d.a.d.a.a.m1;
import o.d.a.d.a.a.n1;
import o.d.a.d.a.a.u0;
import o.d.a.d.a.a.v0;
import o.d.a.d.a.a.w1;

/**
 * {@link StyleResolver} that takes over the task to find the value for a specified style property.
 *
 * @param <Value> a type of property's value
 *
 */
public abstract class StyleNameResolver<Value> extends StyleResolver<Value, BillingResponseCode> {

    @Override
    public n1 findStyle(Object element, DocumentStyles docStyles) {
        BillingResponseCode styleRef = (BillingResponseCode) element;
        return docStyles.defaultParagraphStyle;
    }

    @Override
    public Comment findStyleRef(Object element) {
        BoxContainer element1 = ((BillingResponseCode) element).getElement().parent;
        // Only a parent whose container type is TABLECELL is returned, cast to Comment; a missing
        // parent or any other type gives null.
        return element1 != null && element1.getContainerType() == BoxType.TABLECELL ? (Comment) element1 : null;
    }

    @Override
    public String[] getStyleIds(Object element) {
        BillingResponseCode styleRef = (BillingResponseCode) element;

        List<String> ids = RenderOptions.clipRegion(styleRef.getElement());

        u0 pPr = styleRef.source.c();
        if (pPr != null) {
            m1 style = pPr.j3();
            if (style != null) {
                if (ids == null) {
                    ids = new ArrayList<>();
                }

                // Index 0 places the paragraph's own style id ahead of the ids from clipRegion;
                // the list is created here only when clipRegion returned null.
                ids.add(0, style.a());
            }
        }
        // Null is returned only when clipRegion gave null and the paragraph has no style.
        return ids != null ? ids.toArray(StringUtil.EMPTY_STRING_ARRAY) : null;
    }

    @Override
    public Value resolveFromDefaults(j_2 rPr, DocumentStyles docStyles) {
        return resolveProperties(extractStyle(rPr), docStyles);
    }

    @Override
    public Object resolveDirect(Object element, DocumentStyles docStyles) {
        return resolveProperties(((BillingResponseCode) element).source.c(), docStyles);
    }

    @Override
    public Value resolveStyle(n1 style, DocumentStyles docStyles) {
        return resolveProperties(style.c(), docStyles);
    }

    @Override
    public Value resolveAttribute(w1 attribute, DocumentStyles docStyles) {
        return resolveProperties(attribute.c(), docStyles);
    }

    /**
     * rPr must be non-null. A missing I6 entry yields a null style, which ColorResolver,
     * FontNameResolver and PointSizeResolver handle by returning null or a fallback.
     */
    public u0 extractStyle(j_2 rPr) {
        v0 rPrChange = rPr.I6();
        return rPrChange == null ? null : rPrChange.c();
    }

    /**
     * Resolves the property's value, starting from the provided object.
     *
     * @param style     the {@code u0} object to start from
     * @param docStyles DocumentStyles
     * @return the property's value
     */
    public abstract Value resolveProperties(u0 style, DocumentStyles docStyles);

}
