package app.render.values;

import app.model.BoxType;
import app.model.ElementBox;
import style.resolve.DocumentStyles;
import o.d.a.d.a.a.e3;
import o.d.a.d.a.a.l1;
import o.d.a.d.a.a.n0;

/**
 * {@link BaseValueResolver} that takes over the task to find the value for a specified style property in a node.
 *
 * @param <Value> a type of property's value
 *
 */
public abstract class RunValueResolver<Value> extends BaseValueResolver<Value> {

    /**
     * Table cells get a "_cell" suffix on the inherited key, so "k" becomes "k_cell" and cell
     * results stay apart from non-cell ones.
     */
    @Override
    public StringBuilder cacheKey(Object element, DocumentStyles docStyles, String styleId, e3.a wPart) {
        // If the element is a table cell we have to use a specific cache key
        ElementBox styleRef = (ElementBox) element;
        return styleRef.getType() == BoxType.TABLECELL ? super.cacheKey(styleRef, docStyles, styleId, wPart).append("_cell") : super.cacheKey(styleRef, docStyles, styleId, wPart);
    }

    /**
     * {@inheritDoc}
     * <p>
     * The default implementation resolves the value starting from the node {@link l1} object.
     */
    @Override
    public Value resolveRun(n0 r) {
        // A null r or a null c0() gives null here, so resolveValue never receives a null argument.
        l1 nodeProperties = r == null ? null : r.c0();
        if (nodeProperties == null) {
            return null;
        }
        return resolveValue(nodeProperties);
    }

    /**
     * Resolves the value starting from the node {@link l1} object.
     *
     * @param nodeProperties the {@code l1} object of the node to start from
     * @return the value found in the node {@code l1} object
     */
    public abstract Value resolveValue(l1 nodeProperties);

}
