/*
 * Provides hashing and equality for Transformer collections element by element, and hands each
 * element to PairKeyComparer. Two collections match only if they have the same size and equal
 * elements at each position.
 */
package app.chart2;

public class ElementListEquivalence extends Equivalence
{
    public static final ElementListEquivalence INSTANCE = new ElementListEquivalence();
    @Override
    public int computeHashCode(Object obj)
    {
        Transformer axes = (Transformer)obj;
        // An empty collection hashes to 0 rather than the seed 17.
        if (axes.size() == 0)
            return 0;
        int hc = 17;
        for (int i = 0; i < axes.size(); ++i)
        {
            Weighted axis = axes.getAt(i);
            // The hash depends on element order; int overflow wraps silently.
            hc = hc * 486187739 + PairKeyComparer.INSTANCE.getHashCode(axis);
        }

        return hc;
    }
    @Override
    public boolean computeEquals(Object first, Object second)
    {
        Transformer axes = (Transformer)first;
        Transformer axes2 = (Transformer)second;
        if (axes.size() != axes2.size())
            return false;

        for (int i = 0; i < axes.size(); ++i)
        {
            Weighted a1 = axes.getAt(i);
            Weighted a2 = axes2.getAt(i);
            if (!PairKeyComparer.INSTANCE.areEqual(a1, a2))
                return false;
        }

        return true;
    }
}
