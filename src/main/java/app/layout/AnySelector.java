/*
 * Universal selector: it matches any node whose name passes the given name filter, adds no
 * specificity, and prints as "*" or as "*" decorated by the filter.
 */
package app.layout;

public final class AnySelector extends AbstractTextProperty
{
    /**
     * Every AnySelector returns this one shared (0,0,0) instance, so changing its contents would
     * change the specificity reported by all of them.
     */
    public static Version2 anyValue = new Version2(0, 0, 0);
    public NameFilter2 selectorName;

    public AnySelector(NameFilter2 name) {
        this.selectorName = name;
    }

    @Override
    public final Version2 getSpecificity() {
        return anyValue;
    }

     /** Return the selector text of the universal selector. */
    @Override
    public final String toSelectorString(boolean all) {
        // The bare "*" comes back only when all is set and the filter is the WildcardPrefixer
        // singleton; in every other case the filter decides how "*" is written.
        boolean hasBoth = (all && this.selectorName == WildcardPrefixer.INSTANCE) ? true : false;
        if (hasBoth) {
            return "*";
        }
        return this.selectorName.wrapName("*");
    }

    @Override
    public final boolean matches(Descriptor node, int level) {
        return this.selectorName.matchesName(node.getName());
    }

    /** Return node name ("any"). */
    @Override
    public final String getName() {
        return "any";
    }
}
