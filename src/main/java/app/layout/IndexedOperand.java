/*
 * Resolves a fill color by looking up a border at a stored index in the context, and includes that
 * index in equality, hashing and copying.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;

// Resolves its color through the indexed entry of the context
public final class IndexedOperand extends FillTransform {
    public int index;

    @Override
    public final Color2 resolveColor(Marker8 context) {
        // A null context yields Transparent before the cast below is reached.
        if (context == null) return Color2.Transparent;

        int i = index;
        // The cast requires any non-null context to be a DocumentState; any other type throws
        // ClassCastException.
        DocumentState renderer = (DocumentState) context;
        return renderer.getBorderFor(i).resolveColor(context, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        return ChartXmlWriter.equalsOrBothNull(((IndexedOperand) obj).index, this.index);
    }

    @Override
    public final FillTransform copy() {
        IndexedOperand clone = new IndexedOperand();
        clone.index = this.index;
        this.copyTo(clone);
        return clone;
    }

    @Override
    public final int getKind() {
        return 5;
    }

    @Override
    public final int hashCode() {
        return super.hashCode() ^ this.index;
    }
}
