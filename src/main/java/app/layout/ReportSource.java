package app.layout;

import app.codec2.Color2;

/**
 * The line (stroke) format of a drawing shape, as StatsDelegate is its fill: kind 1 shapes read and
 * write their own line properties through a LayoutElement (on 508/380, colour 448, opacity 449,
 * back colour 450, fill type 452, width 459, compound style 461, dash style 462, end cap 471,
 * inset pen 505); other kinds use the container's DrawingML line (ShapeStyle2).
 */
public final class ReportSource {
    public DrawingShape owner;
    public LayoutElement primary;

    public ReportSource(DrawingShape owner) {
        this.owner = owner;
    }

    /** Kind 1 shapes keep their own LayoutElement, created once; other kinds read the container's line. */
    public final ViewportState current() {
        if (owner.kind == 1) {
            return (primary == null) ? (primary = new LayoutElement(owner)) : primary;
        }
        return ((Formattable) owner.container).getRunProps();
    }

    /** Whether the shape is stroked. */
    public final boolean isEnabled() {
        return current().isVisible();
    }

    public final void setEnabled(boolean value) {
        current().setVisible(value);
    }

    public final boolean isVisible() {
        return isEnabled();
    }

    public final void setVisible(boolean value) {
        setEnabled(value);
    }

    /** Set when the shape is stroked, so the line takes room. */
    public final boolean isSet() {
        return isEnabled();
    }

    /** The stroke itself, under the names the shape's visibility setter uses. */
    public final ReportSource getEffect() {
        return this;
    }

    /** The stroke itself, under the names the pen builder uses. */
    public final ReportSource getLineFormat() {
        return this;
    }

    /** The stroke itself, under the names the HTML border writer uses. */
    public final ReportSource getMode() {
        return this;
    }

    /** The line width in points. */
    public final double getWidth() {
        return current().getScaleX();
    }

    public final double getRadius() {
        return getWidth();
    }

    public final double getSize() {
        return getWidth();
    }

    /** The line colour; colour references of kind 1 shapes are resolved against the shape. */
    public final Color2 getColor() {
        Color2 color = current().getBox();
        return owner.kind == 1 ? ListUtil.resolveColorRef(color, owner) : color;
    }

    /** The back colour of a patterned line. */
    public final Color2 getPattern() {
        Color2 color = current().getOrigin();
        return owner.kind == 1 ? ListUtil.resolveColorRef(color, owner) : color;
    }

    /** The line opacity, 0 to 1. */
    public final double getAlpha() {
        return current().getScaleY();
    }

    /** 0 solid, 1 pattern, 2 texture, 3 picture. */
    public final int getFillType() {
        return current().getRight();
    }

    /** The picture of a pattern, texture or picture line. */
    public final byte[] getImageData() throws Exception {
        return current().readBytes();
    }

    /** 0 single, 1 double, 2 thick-thin, 3 thin-thick, 4 triple. */
    public final int getCompoundType() {
        return current().getTop();
    }

    /** The dash style, 0 solid to 10 long dash-dot-dot. */
    public final int getDashType() {
        return current().getHeight();
    }

    public final int getStyleIndex() {
        return getDashType();
    }

    /** 0 round, 1 square, 2 flat. */
    public final int getCapType() {
        if (owner.kind == 1) {
            return (Integer) owner.getAttribute(471);
        }
        return ((ShapeStyle2) current()).getIndex();
    }

    /** 0 centred on the outline, 1 inset. */
    public final int getAlignmentType() {
        if (owner.kind == 1) {
            return (Boolean) owner.getAttribute(505) ? 1 : 0;
        }
        return ((ShapeStyle2) current()).getAlignment();
    }
    /** The stroke as the outline pass (app.codec2.OutlineOptions) takes it. */
    public final app.codec2.StrokeFormat getFormat() {
        return new app.codec2.StrokeFormat(isEnabled(), getWidth(), getDashType(), getCapType(), getCompoundType(), getAlignmentType());
    }
}
