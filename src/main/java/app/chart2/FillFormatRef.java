package app.chart2;

import odf.elements.ChainedNode;

/**
 * A colour scheme's extension list (the clrScheme extLst), kept so it is written back. Copies are
 * deep, as StyleSnapshot2 keeps the font scheme's list in its ChartFormatHolder.
 */
public class FillFormatRef {
    public ChainedNode format;

    /** A null source, or one without a list, leaves no list. */
    public final void copyFrom(FillFormatRef source) {
        this.format = source == null || source.format == null ? null : source.format.copyDeep();
    }

    /** Takes over the given list (the effective scheme written back into a theme scheme). */
    public final void add(FillFormatRef source) {
        copyFrom(source);
    }
}
