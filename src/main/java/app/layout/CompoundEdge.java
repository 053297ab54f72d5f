/*
 * Pairs two CSS values, keeps each in its own field, and passes both to the sequence base as a
 * two-item list with first before second.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class CompoundEdge extends ObjectSequence
{

    public CompoundEdge(CssValue first, CssValue second)
    {
        super(createItems(first, second));
        this.first = first;

        this.second = second;
    }

    public CssValue first;

    public CssValue second;

    // Builds the item list handed to the base constructor
    private static ElementList2 createItems(CssValue c1, CssValue c2)
    {
        // The helper is static because it runs inside the super(...) call, before this object's
        // fields can be assigned.
        CssValue[] items = new CssValue[] { c1, c2 };
        ElementList2 list = new ElementList2();

        java.util.Collections.addAll(list.items, items);
        return list;
    }
}
