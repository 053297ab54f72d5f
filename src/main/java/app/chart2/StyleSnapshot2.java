/*
 * Keeps a snapshot of font-scheme data: a tag string, primary and secondary style collections, and
 * a copied chart format. assign fills the snapshot from a FontScheme, copyFrom and copy take it
 * from another snapshot, and matches compares two snapshots.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

public class StyleSnapshot2 extends SyncedValue implements Assignable, Hint {
    public ValueHolder6<String> tags = new ValueHolder6<>();
    public StyleCollection primary = new StyleCollection();
    public StyleCollection secondary = new StyleCollection();
    public ChartFormatHolder extras;

    public void copyFrom(StyleSnapshot2 other) {
        // A null source leaves this snapshot unchanged. A non-null source must have non-null
        // extras, which the constructor supplies.
        if (other == null) {
            return;
        }
        this.primary.assign(other.primary);
        this.secondary.assign(other.secondary);
        ValueHolder6<String> tags = this.tags;
        ValueHolder6<String> copied = other.tags.copy();
        // Only the value of the copied holder is taken, so this snapshot keeps its own holder
        // object.
        tags.value = copied.value;
        ChartFormatHolder extras = this.extras;
        odf.elements.ChainedNode format = other.extras.format;
        // The result of copyDeep is stored, and a null format stays null.
        extras.format = format != null ? format.copyDeep() : null;
    }

    @Override
    public void assign(Object source) {
        // The source is cast without a check, so anything that is not a FontScheme fails with
        // ClassCastException.
        FontScheme scheme = (FontScheme) source;
        // The tag is set from fontName, along with a flag saying whether the name is non-empty.
        this.tags.setIfChanged(!app.text.StringUtils.isNullOrEmpty(scheme.fontName), scheme, scheme.fontName);
        this.primary.assignFromStyle(scheme.majorFonts);
        this.secondary.assignFromStyle(scheme.minorFonts);
        ChartFormatHolder extras = this.extras;
        odf.elements.ChainedNode format = scheme.fonts.format;
        extras.format = format != null ? format.copyDeep() : null;
    }

    public boolean isEqualTo(StyleSnapshot2 other) {
        // Compares the styles and tags only. Extras take no part, so snapshots that differ only in
        // format still match.
        return other != null
                && this.primary.isEquivalentTo(other.primary)
                && this.secondary.isEquivalentTo(other.secondary)
                && ValueHolder6.valuesEqual(tags, other.tags);
    }

    @Override
    public void dispose(StyleHost graph) {
        throw new NotImplementedException();
    }

    @Override
    public void render(StyleHost graph, StylePair c) {
        throw new NotImplementedException();
    }

    public StyleSnapshot2() {
        // Replaces the initializer's holder with one that holds null. It also creates extras,
        // which copyFrom and assign write into.
        this.tags = new ValueHolder6<>(null);
        this.extras = new ChartFormatHolder();
    }

    @Override
    public boolean matches(SyncedValue other) {
        // Other SyncedValue types fail the cast with ClassCastException.
        return this.isEqualTo((StyleSnapshot2) other);
    }

    @Override
    public void copy(SyncedValue other) {
        this.copyFrom((StyleSnapshot2) other);
    }
}
