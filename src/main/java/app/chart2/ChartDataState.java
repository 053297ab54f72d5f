/*
 * Holds a chart data block's scalar metrics and its child formats: two bevels, two color formats,
 * a camera, an effect list and a chart style. Every child except the effect list is built with
 * this object as its owner. The scalar setters bump a local version, and getVersion folds that
 * together with the children's versions, so a change anywhere in the tree gives a different
 * combined value. The owning sheet is resolved lazily through the owner chain and then cached.
 * Equality works against any MetricsHolder through its getters, so other implementations can
 * compare equal.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class ChartDataState implements MetricsHolder, VersionedNode {
    /**
     * Shared instance built by the no-argument constructor with owner null; the eight-argument
     * constructor copies its scalar values as starting values.
     */
    public static final ChartDataState DEFAULT = new ChartDataState();
    public ParentProvider owner;
    public final ShapeBevel outerShadow;
    public final ShapeBevel innerShadow;
    public final ColorFormat3 fillFormat;
    public final ColorFormat3 lineFormat;
    public final Camera3D textFormat;
    public final ColorFormat2 effectList;
    public final ShapeProperties6 chartStyle;
    /**
     * The interface names do not match these fields: getMaximum/setMaximum use opacity,
     * getAverage/setScale use width, getMinimum/setMinimum use thickness and
     * getDecimals/setDecimals use style.
     */
    public double opacity = 0.0D;
    public double width = 0.0D;
    public double thickness = 0.0D;
    public int style = -1;
    /**
     * Local change counter; only incrementVersion raises it, and every scalar setter calls that.
     */
    public long version;
    /**
     * Sheet cache filled on the first getSheet call; it stays null, and is looked up again on the
     * next call, if nothing was resolved.
     */
    public TableOwner cachedWrapper;

    public final void incrementVersion() {
        ++this.version;
    }

    // Sums the version counters with 32-bit wrap-around.
    @Override
    public final long getVersion() {
        // Each term is masked to its low 32 bits and every partial sum is masked again, so a
        // version of 0xFFFFFFFF plus a child version of 1 gives 0 rather than a carry into bit 32.
        // The chart style adds two terms, its own revision and its fill's version.
        long v = this.version & 0xFFFFFFFFL;
        v = v + ((this.chartStyle.revision & 0xFFFFFFFFL) + (this.chartStyle.fill.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        v = v + (this.outerShadow.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        v = v + (this.innerShadow.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        v = v + (this.fillFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        v = v + (this.lineFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        v = v + (this.textFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        v = v + (this.effectList.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        return v;
    }

    @Override
    public final TableOwner getSheet() {
        if (this.cachedWrapper == null) {
            // The one-element holder lets MathUtil.resolveInto write its result back, and slot 0
            // is then copied into the cache.
            Class type = TableOwner.class;
            TableOwner[] holder = new TableOwner[]{this.cachedWrapper};
            MathUtil.resolveInto(type, this.owner, holder);
            this.cachedWrapper = holder[0];
        }

        return this.cachedWrapper;
    }

    @Override
    public final double getAverage() {
        return this.width;
    }

    @Override
    public final void setScale(double value) {
        this.width = value;
        this.incrementVersion();
    }

    @Override
    public final double getMinimum() {
        return this.thickness;
    }

    @Override
    public final void setMinimum(double value) {
        this.thickness = value;
        this.incrementVersion();
    }

    @Override
    public final double getMaximum() {
        return this.opacity;
    }

    @Override
    public final void setMaximum(double value) {
        this.opacity = value;
        this.incrementVersion();
    }

    @Override
    public final int getDecimals() {
        return this.style;
    }

    @Override
    public final void setDecimals(int value) {
        this.style = value;
        this.incrementVersion();
    }

    @Override
    public final Dimensional getFirstSeries() {
        return this.innerShadow;
    }

    @Override
    public final Dimensional getLastSeries() {
        return this.outerShadow;
    }

    @Override
    public final ParagraphFormat getLeftAxis() {
        return this.fillFormat;
    }

    @Override
    public final ParagraphFormat getRightAxis() {
        return this.lineFormat;
    }

    @Override
    public final GeometryParams getTitle() {
        return this.textFormat;
    }

    @Override
    public final ColorSource2 getLegend() {
        return this.effectList;
    }

    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }

    /**
     * The owner stays null here, so getParent and getSheet find no sheet for an object built this
     * way, DEFAULT included.
     */
    public ChartDataState() {
        this.fillFormat = new ColorFormat3(this);
        this.lineFormat = new ColorFormat3(this);
        this.outerShadow = new ShapeBevel(this, true);
        this.innerShadow = new ShapeBevel(this, false);
        this.textFormat = new Camera3D(this);
        this.effectList = new ColorFormat2();
        this.chartStyle = new ShapeProperties6(this);
    }

    /**
     * The children are taken as given rather than created, and the scalars start from DEFAULT: 0.0
     * for opacity, width and thickness and -1 for style.
     */
    public ChartDataState(ParentProvider owner, ShapeBevel outerShadow, ShapeBevel innerShadow, ColorFormat3 fillFormat, ColorFormat3 lineFormat, Camera3D textFormat, ColorFormat2 effectList, ShapeProperties6 chart) {
        this.owner = owner;
        this.outerShadow = outerShadow;
        this.innerShadow = innerShadow;
        this.fillFormat = fillFormat;
        this.lineFormat = lineFormat;
        this.textFormat = textFormat;
        this.effectList = effectList;
        this.chartStyle = chart;
        this.opacity = DEFAULT.opacity;
        this.width = DEFAULT.width;
        this.thickness = DEFAULT.thickness;
        this.style = DEFAULT.style;
    }

    @Override
    public boolean equals(Object obj) {
        // Any MetricsHolder qualifies, and its values are read through the same mismatched
        // getters, so getMaximum is compared with opacity, and so on.
        MetricsHolder other = ObjectConverter.castOrNull(obj, MetricsHolder.class);
        if (other == null) {
            return false;
        } else {
            // The owner, the version and the chart style take no part in the comparison. Scalars
            // are compared with ==, so a NaN value never compares equal.
            return this.opacity == other.getMaximum() && this.width == other.getAverage() && this.thickness == other.getMinimum() && this.style == other.getDecimals() && this.outerShadow.equals(other.getLastSeries()) && this.innerShadow.equals(other.getFirstSeries()) && this.fillFormat.equals(other.getLeftAxis()) && this.lineFormat.equals(other.getRightAxis()) && this.textFormat.equals(other.getTitle()) && this.effectList.equals(other.getLegend());
        }
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into +0.0, so two values that == treats as equal hash alike. Only
        // the four scalars feed the hash, which keeps it consistent with equals.
        int h = Double.hashCode(this.opacity + 0.0D);
        h = 31 * h + Double.hashCode(this.width + 0.0D);
        h = 31 * h + Double.hashCode(this.thickness + 0.0D);
        return 31 * h + this.style;
    }
}
