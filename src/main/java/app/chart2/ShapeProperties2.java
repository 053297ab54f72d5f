/*
 * Shape-level formatting in which every field has an unset value: -1 for flagD, flagE and the
 * style types of shadow and effects, 0 for flagF and flagI, and a null format for fill. hasValues
 * tells whether any of these is set. merge overlays only the set fields of another instance and
 * then bumps the version.
 */
package app.chart2;

public class ShapeProperties2 implements ParentProvider {
    public ChartModel2 owner;
    public ColorFormat3 shadow;
    public ColorFormat3 effects;
    public byte flagD;
    public byte flagE;
    public byte flagF;
    public byte flagI;
    public ChartLabelFormat fill;
    public FontSettings2 lineStyle;
    public long version;

    public ShapeProperties2(ChartModel2 model) {
        flagD = -1;
        flagE = -1;
        flagF = 0;
        flagI = 0;
        fill = new ChartLabelFormat();
        this.owner = model;
        // owner must already be assigned, because the font cache comes from its table, which must
        // be a Presentation.
        lineStyle = new FontSettings2(((Presentation) this.owner.getTable()).slideLoader.fontCache);
        shadow = new ColorFormat3(this);
        effects = new ColorFormat3(this);
    }

    public boolean hasValues() {
        // lineStyle is not checked here.
        return flagF != 0 || flagI != 0 || shadow.getStyleType() != -1 || effects.getStyleType() != -1 || flagD != -1 || flagE != -1 || fill.format != null;
    }

    public final void merge(ShapeProperties2 other) {
        if (other.flagD != -1) {
            flagD = other.flagD;
        }

        if (other.flagE != -1) {
            flagE = other.flagE;
        }

        if (other.shadow.getStyleType() != -1) {
            shadow.assignColor(other.shadow);
        }

        if (other.effects.getStyleType() != -1) {
            effects.assignColor(other.effects);
        }

        if (other.flagF != 0) {
            flagF = other.flagF;
        }

        if (other.flagI != 0) {
            flagI = other.flagI;
        }

        // lineStyle is copied when the other instance has at least one of its ASCII, East Asian or
        // complex fonts set.
        if (other.lineStyle.getAsciiFont() != null || other.lineStyle.getEastAsiaFont() != null || other.lineStyle.getComplexFont() != null) {
            lineStyle.copyFrom(other.lineStyle);
        }

        if (other.fill.format != null) {
            // Taken through copyDeep rather than by sharing the other instance's format reference.
            fill.format = other.fill.format.copyDeep();
        }

        // The version is bumped even when the other instance had nothing set.
        bumpVersion();
    }

    public final void bumpVersion() {
        ++version;
    }

    @Override
    public ParentProvider getParent() {
        return owner;
    }
}
