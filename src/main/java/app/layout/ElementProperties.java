/*
 * Layered formatting properties in which an instance inherits its text and pattern specs through a
 * parent chain. resolveFontSpec and resolveFillPattern walk up the chain to the first value that
 * is set. If none is set, they create a default and store it on the topmost ancestor, so later
 * lookups through any descendant find that same object. equals and hashCode use these resolved
 * values plus the border, shadow and effect specs held directly on each instance, so even a
 * comparison can write to an ancestor.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class ElementProperties extends ItemHolder implements Cloneable {
    public ElementProperties parent;
    public FillStyleBase textSpec;
    public ShapeStyle2 patternSpec;
    public ItemNodeList effectSpec;
    public DrawState borderSpec;
    public EffectProperties shadow;

    /**
     * parent is not copied, so the copy keeps the same parent reference that the clone gave it.
     */
    public final ElementProperties deepCopy() {
        ElementProperties other;
        try {
            other = (ElementProperties) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        if (textSpec != null) {
            other.textSpec = textSpec.copy();
        }
        if (patternSpec != null) {
            other.patternSpec = patternSpec.copy();
        }
        if (effectSpec != null) {
            other.effectSpec = effectSpec.copy();
        }
        if (borderSpec != null) {
            other.borderSpec = borderSpec.copy();
        }
        if (shadow != null) {
            other.shadow = shadow.copy();
        }
        other.items = getItems();
        return other;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!app.codec2.ChartXmlWriter.isEquivalent(this, obj)) {
            return false;
        }

        ElementProperties other = (ElementProperties) obj;
        // Because the comparison uses resolved specs, two instances with different parents can be
        // equal when their inherited values match.
        if (!resolveFontSpec().equals(other.resolveFontSpec())
                || !resolveFillPattern().equals(other.resolveFillPattern())) {
            return false;
        }

        // Both null counts as a match; otherwise this side must be non-null and equal to the other
        // side's value.
        if (!app.codec2.ChartXmlWriter.bothNull(borderSpec, other.borderSpec)
                && (borderSpec == null || !borderSpec.equals(other.borderSpec))) {
            return false;
        }

        if (!app.codec2.ChartXmlWriter.bothNull(shadow, other.shadow)
                && (shadow == null || !shadow.equals(other.shadow))) {
            return false;
        }

        if (!app.codec2.ChartXmlWriter.bothNull(effectSpec, other.effectSpec)
                && (effectSpec == null || !effectSpec.equals(other.effectSpec))) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // XOR of the resolved font and fill hashes with the hashes of any non-null border, shadow
        // and effect specs; like equals, it may store defaults on the top ancestor.
        int hash = resolveFontSpec().hashCode() ^ resolveFillPattern().hashCode();
        if (borderSpec != null) {
            hash ^= borderSpec.hashCode();
        }
        if (shadow != null) {
            hash ^= shadow.hashCode();
        }
        if (effectSpec != null) {
            hash ^= effectSpec.hashCode();
        }
        return hash;
    }

    public final FillStyleBase resolveFontSpec() {
        ElementProperties current = this;
        // Example: a child with no textSpec whose parent has none and no parent of its own gets a
        // new DelegatingNode stored on that parent; the child's own field stays null.
        for (; current.textSpec == null; current = current.parent) {
            if (current.parent == null) {
                FillStyleBase base = new DelegatingNode();
                current.textSpec = base;
                return base;
            }
        }
        return current.textSpec;
    }

    public final ShapeStyle2 resolveFillPattern() {
        ElementProperties current;
        for (current = this; current.patternSpec == null; current = current.parent) {
            if (current.parent == null) {
                ShapeStyle2 pattern = new ShapeStyle2();
                current.patternSpec = pattern;
                return pattern;
            }
        }
        return current.patternSpec;
    }

    public final boolean isEmpty() {
        // Fill type 6 and zero property or effect counts count as empty; the border and shadow are
        // not looked at.
        return (textSpec == null || textSpec.getFillType() == 6)
                && (patternSpec == null || patternSpec.getPropertyCount() == 0)
                && (effectSpec == null || effectSpec.getCount() == 0);
    }
}
