/*
 * Holds an ordered list of DML color modifiers and acts as one modifier: transform feeds the color
 * through each entry in list order, each result becoming the next input.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FontUtils;
import java.util.ArrayList;

public final class ColorModifierList implements LayoutNode8, Cloneable {
    public ArrayList<LayoutNode8> modifiers = new ArrayList<LayoutNode8>();

    @Override
    public final Color2 transform(Color2 base) {
        for (LayoutNode8 modifier : this.modifiers) {
            base = modifier.transform(base);
        }
        return base;
    }

    /**
     * Returns a field-by-field clone, so the copy refers to the same modifiers list.
     */
    @Override
    public final LayoutNode8 getParent() {
        try {
            return (LayoutNode8) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void setAttribute(String attr, DocxWriter val) {
        // A modifier list accepts no attributes, so any attribute always throws.
        throw new IllegalArgumentException("Unexpected Dml color modifier type.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Identity is checked first; after isEquivalent passes, the cast assumes obj is a
        // ColorModifierList.
        if (!ChartXmlWriter.isEquivalent(this, obj)) {
            return false;
        }
        return FontUtils.listsEqual(((ColorModifierList) obj).modifiers, this.modifiers);
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        for (LayoutNode8 item : this.modifiers) {
            // XOR ignores order, so lists holding the same items in any order share a hash.
            hashCode ^= item.hashCode();
        }
        return hashCode;
    }

    @Override
    public final int getIndex() {
        return 28;
    }
}
