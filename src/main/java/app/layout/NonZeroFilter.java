/*
 * Style filter keeping elements whose level maps to a non-zero kind in NameLookup2.
 */
package app.layout;

public final class NonZeroFilter implements StyleFilter {
    public static StyleFilter INSTANCE = new NonZeroFilter();

    @Override
    public final boolean matches(SizedElement element) {
        return NameLookup2.kindOf(element.level) != 0;
    }
}
