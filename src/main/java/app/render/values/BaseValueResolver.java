package app.render.values;

import java.util.List;

import app.model.BoxContainer;
import app.model.BoxType;
import app.model.Comment;
import app.model.ElementBox;
import app.options.RenderOptions;
import style.resolve.DocumentStyles;
import style.resolve.StyleResolver;
import app.util.StringUtil;
import o.d.a.d.a.a.j_2;
import o.d.a.d.a.a.n0;
import o.d.a.d.a.a.n1;
import o.d.a.d.a.a.p0;
import o.d.a.d.a.a.w1;

/**
 * Base {@link StyleResolver} implementation.
 *
 * @param <Value> a type of property's value
 */
public abstract class BaseValueResolver<Value> extends StyleResolver<Value, ElementBox> {

    /**
     * The element is ignored; every element starts from the document's default paragraph style.
     */
    @Override
    public n1 findStyle(Object element, DocumentStyles docStyles) {
        ElementBox styleRef = (ElementBox) element;
        return docStyles.defaultParagraphStyle;
    }

    @Override
    public Comment findStyleRef(Object element) {
        // Only a table-cell parent counts as a style reference, and such a container must be a
        // Comment for the cast to hold.
        BoxContainer element1 = ((ElementBox) element).parent;
        return element1 != null && element1.getContainerType() == BoxType.TABLECELL ? (Comment) element1 : null;
    }

    @Override
    public String[] getStyleIds(Object element) {
        // Gives null, not an empty array, when clipRegion returns no list.
        List<String> ids = RenderOptions.clipRegion((ElementBox) element);
        return ids != null ? ids.toArray(StringUtil.EMPTY_STRING_ARRAY) : null;
    }

    @Override
    public Value resolveFromDefaults(j_2 pNode, DocumentStyles docStyles) {
        // A missing R5() passes null on, which resolveRun treats as no value.
        p0 rPr = pNode.R5();
        return resolveRun(rPr == null ? null : rPr.g());
    }

    @Override
    public Object resolveDirect(Object element, DocumentStyles docStyles) {
        // All four sources funnel into resolveRun, so a subclass implements only that step; node
        // must be non-null here.
        return resolveRun(((ElementBox) element).node.g());
    }

    @Override
    public Value resolveStyle(n1 style, DocumentStyles docStyles) {
        return resolveRun(style.g());
    }

    @Override
    public Value resolveAttribute(w1 attribute, DocumentStyles docStyles) {
        return resolveRun(attribute.g());
    }

    /**
     * Resolves the value starting from the root node {@code n0} object.
     *
     * @param r the {@code n0} object of the root node to start from
     * @return the value found in the root node {@code n0} object
     */
    public abstract Value resolveRun(n0 r);

}
