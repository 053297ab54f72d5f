/*
 * Wraps another Resolver in parentheses for display only: resolve passes straight through, while
 * toString and describe put the inner text between ( and ).
 */
package app.chart2;

import app.text.StringUtils;

public class ParenthesizedWrapper implements Resolver {
    public final Resolver inner;

    public ParenthesizedWrapper(Resolver inner) {
        this.inner = inner;
    }

    @Override public String toString() {
        return StringUtils.format("({0})", this.inner);
    }

    @Override public final CellValue resolve(OwnerHolder context) {
        return this.inner.resolve(context);
    }

    @Override public final String describe(CellReference2 startCell) {
        return StringUtils.format("({0})", this.inner.describe(startCell));
    }
}
