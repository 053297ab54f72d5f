/*
 * Base for keys whose equality and hash come from getIndex alone, once the other object passes
 * ChartXmlWriter.isEquivalent. transform returns its color input unchanged unless a subclass
 * overrides it.
 */
package app.layout;

import app.codec2.Color2;

/**
 * Key compared and hashed by its index.
 */
public abstract class OrderedKey implements LayoutNode8 {

    @Override
    public abstract int getIndex();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!app.codec2.ChartXmlWriter.isEquivalent(this, other)) {
            return false;
        }
        return ((OrderedKey) other).getIndex() == getIndex();
    }

    @Override
    public int hashCode() {
        return getIndex();
    }

    @Override
    public Color2 transform(Color2 input) {
        return input;
    }

}
