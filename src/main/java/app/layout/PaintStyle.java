/*
 * Value object for paint attributes (colour, alpha, fill mode, bold, italic, stroke width, hidden)
 * that is hashed and interned per owner, so equal styles under one PropertyMaps resolve to a
 * single shared instance. Fields are meant to be written only before interning: create, copyOf and
 * setColor call checkNotCached ahead of each write. create builds a style and interns it, while
 * copyOf returns an uninterned copy that can still be changed. isVisible and measureExtent derive
 * drawing size from fill mode, alpha and stroke width through LineAttributes.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;

public final class PaintStyle extends HashBuilder {
    /**
     * Built with no owner, so intern hands it back unregistered; hidden stays false.
     */
    public static PaintStyle defaultInstance;
    /**
     * Like defaultInstance but with alpha 0.1 and fill mode 1, and marked hidden.
     */
    public static PaintStyle emptyInstance;
    public static int defaultScale = FontUtils.toThousandths(1.45);
    public Color2 color;
    public float alpha;
    public int fillMode;
    public boolean bold;
    public boolean italic;
    public float strokeWidth;
    public boolean hidden;

    static {
        // hidden is set after create returns because create never sets it; this works since an
        // ownerless style comes back from intern without being registered.
        defaultInstance = create(null, 0.0f, 0, Color2.Transparent, 0.0f, false, false);
        defaultInstance.checkNotCached();
        defaultInstance.hidden = false;
        emptyInstance = create(null, 0.1f, 1, Color2.Transparent, 0.0f, false, false);
        emptyInstance.checkNotCached();
        emptyInstance.hidden = true;
    }

    public PaintStyle(PropertyMaps propertymaps) {
        super(propertymaps);
        // Other fields keep Java defaults: alpha and stroke width 0, flags false.
        color = Color2.Transparent;
        fillMode = 0;
    }

    /**
     * A null source gives a blank ownerless style. The copy is never interned even when the source
     * is, and its colour passes through setColor, so it ends up opaque.
     */
    public static PaintStyle copyOf(PaintStyle lineattributes) {
        if (lineattributes == null)
            return new PaintStyle(null);
        PaintStyle lineattributes1 = new PaintStyle(lineattributes.owner);
        lineattributes1.setColor(lineattributes.color);
        lineattributes1.checkNotCached();
        lineattributes1.alpha = lineattributes.alpha;
        lineattributes1.checkNotCached();
        lineattributes1.fillMode = lineattributes.fillMode;
        lineattributes1.checkNotCached();
        lineattributes1.bold = lineattributes.bold;
        lineattributes1.checkNotCached();
        lineattributes1.italic = lineattributes.italic;
        lineattributes1.checkNotCached();
        lineattributes1.strokeWidth = lineattributes.strokeWidth;
        lineattributes1.checkNotCached();
        lineattributes1.hidden = lineattributes.hidden;
        return lineattributes1;
    }

    /**
     * Null throws. Ownerless or already cached styles are returned as they are. Otherwise the
     * owner's sectionMap is searched for an equal style; if none is found this one is registered
     * and returned. Callers must keep the returned reference, not the argument.
     */
    public static PaintStyle intern(PaintStyle lineattributes) {
        if (lineattributes == null)
            throw new IllegalArgumentException("src");
        if (lineattributes.owner == null || lineattributes.cached)
            return lineattributes;
        PaintStyle lineattributes1 = FieldOps2.findCached(lineattributes.owner.sectionMap, lineattributes);
        if (lineattributes1 == null) {
            ByteUtil.linkStyle(lineattributes.owner.sectionMap, lineattributes, lineattributes);
            return lineattributes;
        }
        return lineattributes1;
    }

    /**
     * The colour is made opaque through opaque(), so a null colour fails with a
     * NullPointerException, and hidden is left false before interning.
     */
    public static PaintStyle create(PropertyMaps propertymaps, float alpha, int fillMode, Color2 color, float strokeWidth, boolean bold, boolean italic) {
        PaintStyle lineattributes = new PaintStyle(propertymaps);
        lineattributes.checkNotCached();
        lineattributes.alpha = alpha;
        lineattributes.checkNotCached();
        lineattributes.fillMode = fillMode;
        lineattributes.checkNotCached();
        lineattributes.color = color.opaque();
        lineattributes.checkNotCached();
        lineattributes.strokeWidth = strokeWidth;
        lineattributes.checkNotCached();
        lineattributes.bold = bold;
        lineattributes.checkNotCached();
        lineattributes.italic = italic;
        return intern(lineattributes);
    }

    @Override
    public final void computeHash() {
        addBoolean(bold);
        addBoolean(italic);
        addBoolean(hidden);
        addInt(color.argb);
        addInt(fillMode);
        addInt(Float.floatToIntBits(alpha));
        addInt(Float.floatToIntBits(strokeWidth));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!isHashEqual(obj))
            return false;
        // The cast relies on isHashEqual having returned true.
        PaintStyle lineattributes = (PaintStyle) obj;
        return alpha == lineattributes.alpha
                && fillMode == lineattributes.fillMode
                && ChartXmlWriter.equalsOrBothNull(color, lineattributes.color)
                && bold == lineattributes.bold
                && italic == lineattributes.italic
                && strokeWidth == lineattributes.strokeWidth
                && hidden == lineattributes.hidden;
    }

    public final boolean isVisible() {
        return LineAttributes.hasVisibleLine(fillMode, alpha, strokeWidth);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    public final void setColor(Color2 color) {
        checkNotCached();
        this.color = color.opaque();
    }

    /**
     * Returns 0 when not visible. Otherwise it adds the dash length for this fill mode and alpha,
     * doubled when bold, to the stroke width, both in thousandths. For example, a dash of 500 and
     * a stroke of 100 give 1100 when bold and 600 when not.
     */
    public final int measureExtent() {
        if (isVisible()) {
            int ls = FontUtils.toThousandths(LineAttributes.dashLengthFor(fillMode, alpha));
            return (bold ? ls * 2 : ls) + FontUtils.toThousandths(strokeWidth);
        } else {
            return 0;
        }
    }
}
