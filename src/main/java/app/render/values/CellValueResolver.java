package app.render.values;

import app.model.BoxType;
import app.model.ElementBox;
import style.resolve.DocumentStyles;
import o.d.a.d.a.a.b0;
import o.d.a.d.a.a.e3;
import o.d.a.d.a.a.n0;

/**
 * {@link BaseValueResolver} that takes over the task to find the value for a specified style property in a cell.
 *
 * @param <Value> a type of property's value
 */
public abstract class CellValueResolver<Value> extends BaseValueResolver<Value> {

    /**
     * Table cells get a "_cell" suffix on the inherited key, so a base key "k" becomes "k_cell"
     * and cell results never share a cache entry with non-cell ones.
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
     * The default implementation resolves the value starting from the node {@link b0} object.
     */
    @Override
    public Value resolveRun(n0 cs) {
        // A null cs or a null f8() gives null here, so resolveValue is only ever called with a
        // non-null argument.
        b0 nodeProperties = cs == null || cs.f8() == null ? null : cs.f8();
        if (nodeProperties == null) {
            return null;
        }
        return resolveValue(nodeProperties);
    }

    /**
     * Resolves the value starting from the node {@link b0} object.
     *
     * @param nodeProperties the {@code b0} object of the node to start from
     * @return the value found in the node {@code b0} object
     */
    public abstract Value resolveValue(b0 nodeProperties);

}
