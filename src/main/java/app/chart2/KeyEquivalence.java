/*
 * Treats two ColorSource2 objects as equal when length and flags match, and hashes exactly those
 * two values.
 */
package app.chart2;

public class KeyEquivalence extends Equivalence
{
    public static final KeyEquivalence INSTANCE;
    
    @Override
    public int computeHash(final Object o) {
        final ColorSource2 colorSource2 = (ColorSource2)o;
        // Uses the same seed offset and multiplier as AdEquivalence; flags is added after the
        // multiply.
        final int n = (colorSource2.getLength() - 324743029) * 486187739;
        return colorSource2.getFlags() + n;
    }
    
    @Override
    public boolean computeEquals(final Object o, final Object o2) {
        final ColorSource2 colorSource2 = (ColorSource2)o;
        final ColorSource2 colorSource3 = (ColorSource2)o2;
        return colorSource2.getLength() == colorSource3.getLength() && colorSource2.getFlags() == colorSource3.getFlags();
    }
    
    static {
        INSTANCE = new KeyEquivalence();
    }
}
