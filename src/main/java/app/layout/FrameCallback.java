/*
 * Supplies chart-style lookups to subclasses from the primary, secondary and tertiary slots of
 * settings. settings must be assigned before any method here runs, because the constructor sets
 * only context. Colour and reference arrays are indexed cyclically. Lookups that need the document
 * go through context.mode, cast to SheetContext2, and its formula engine, cast to DocumentState.
 * The chart node and axis holder are built on first use and then kept.
 */
package app.layout;

public abstract class FrameCallback implements HasOptions {
    public LayoutContext2 context;
    public StyleRecord settings;
    public app.codec2.BoundsCalculator layout;
    public ElementState chartNode;
    public PropertyBag5 chartTemplate;
    public LayoutContext axisHolder;

    public FrameCallback(LayoutContext2 context) {
        this.context = context;
    }

    /**
     * Picks an entry cyclically; index 7 over three entries gives entry 1. A negative index or an
     * empty array makes the modulo or the array access fail.
     */
    public LayoutNode8 paletteColor(int index) {
        LayoutNode8[] palette = this.settings.secondary.handlers;
        return palette[index % palette.length];
    }

    /**
     * Same cycling as paletteColor, but reads the primary slot and returns null when it has no
     * colour array.
     */
    public LayoutNode8 fallbackColor(int index) {
        LayoutNode8[] colorArray = this.settings.primary.handlers;
        if (colorArray == null) {
            return null;
        }
        return colorArray[index % colorArray.length];
    }

    @Override
    public final FillStyleBase getOptions() {
        return null;
    }

    /**
     * Chooses a style id cyclically from primary.keys and resolves it with the document's
     * getBorderFor. Returns null when there are no keys.
     */
    public final FillTransform resolveRef(int index) throws Exception {
        int[] styleRefs = this.settings.primary.keys;
        if (styleRefs == null) {
            return null;
        }
        int styleId = styleRefs[index % styleRefs.length];
        return ((DocumentState) ((SheetContext2) this.context.mode).getFormulaEngine()).getBorderFor(styleId);
    }

    /**
     * Returns null without a primary slot. A scale of zero or below leaves the fetched properties'
     * primary value alone. The border chosen for index is applied last.
     */
    public final ShapeStyle2 createSeriesObject(int index) throws Exception {
        if (this.settings.primary == null) {
            return null;
        }
        ShapeStyle2 props = ((DocumentState) ((SheetContext2) this.context.mode).getFormulaEngine()).getRunProperties(this.settings.primary.index);
        if (this.settings.primary.scale > 0.0d) {
            props.setPrimaryValue(this.settings.primary.scale);
        }
        props.applyTo(resolveRef(index));
        return props;
    }

    public final LayoutNode8 interpolateStyle(int index, LayoutNode8[] nodes3) {
        // With at least getMaxDepth() nodes, each index maps straight to a node cyclically and no
        // shade is computed.
        if (nodes3 != null && nodes3.length >= this.context.getMaxDepth()) {
            return nodes3[index % nodes3.length];
        }
        LayoutNode8 nodeA = null;
        if (nodes3 != null) {
            nodeA = nodes3[index % nodes3.length];
        }
        int segCount = this.context.getMaxDepth();
        // When nodes repeat, indexes are grouped by node count. Example: maxDepth 5, two nodes,
        // index 3 gives nodeA = node 1, segCount = 6 / 2 = 3, index = 1.
        if (nodes3 != null && nodes3.length < segCount) {
            segCount = (segCount + 1) / nodes3.length;
            index /= nodes3.length;
        }
        int segCount2 = segCount + 2;
        // Spreads indexes over a scale centred on 0; continuing the example, segCount2 = 5 and pos
        // = 2 / 5 * 140 - 70 = -14. With no nodes and maxDepth 3, indexes 0 to 3 give -42, -14, 14
        // and 42.
        double pos = (double) (index + 1) / segCount2 * 140.0d + -70.0d;
        ColorEffect offset = null;
        // A positive pos gives ratio(100 - pos), e.g. 14 gives ratio(86). A negative pos gives
        // percentRate(pos + 100), e.g. -14 gives percentRate(86). A pos of exactly 0 leaves offset
        // null, so null is returned.
        if (pos > 0.0d) {
            offset = PresetTable.ratio(Math.abs(100.0d - pos));
        }
        if (pos < 0.0d) {
            offset = PresetTable.percentRate(Math.abs(pos + 100.0d));
        }
        if (nodeA != null && offset != null) {
            ColorModifierList builder = new ColorModifierList();
            app.chart2.ByteUtil.addItem(builder.modifiers, nodeA);
            app.chart2.ByteUtil.addItem(builder.modifiers, offset);
            return builder;
        }
        return offset;
    }

    /** Whether the chart names a 2010 chart style (c14:style, kept in minValue; -1 without one). */
    public final boolean hasData() {
        // A minValue of 0 also counts as having no style.
        return this.context.root.minValue > 0;
    }

    /**
     * Built once. A chartTemplate assigned beforehand is reused as is; otherwise one is made from
     * the index of each settings slot that is present.
     */
    public final ElementState getOrCreateChart() {
        if (this.chartNode == null) {
            TokenMarker mode = this.context.mode;
            if (this.chartTemplate == null) {
                PropertyBag5 props2 = new PropertyBag5();
                if (this.settings.primary != null) {
                    props2.listProps = new SpanMetrics();
                    props2.getListProps().count = this.settings.primary.index;
                }
                if (this.settings.secondary != null) {
                    props2.paraProps = new IndexedNodeLoader();
                    props2.getParaProps().level = this.settings.secondary.index;
                }
                if (this.settings.tertiary != null) {
                    props2.charProps = new BaseRecord2();
                    props2.getCharProps().count = this.settings.tertiary.index;
                }
                this.chartTemplate = props2;
            }
            this.chartNode = new ElementState(this, mode, this.chartTemplate);
            // Scales are set to 1 only at creation; later changes to the cached node are kept.
            this.chartNode.scaleX = 1.0d;
            this.chartNode.scaleY = 1.0d;
        }
        return this.chartNode;
    }

    public final LayoutContext getOrCreateAxis() throws Exception {
        // Cached only once found. With no tertiary slot, or a null bundle, the next call looks
        // again.
        if (this.axisHolder == null && this.settings.tertiary != null) {
            this.axisHolder = ((DocumentState) ((SheetContext2) this.context.mode).getFormulaEngine()).getStyleBundle(this.settings.tertiary.index);
        }
        return this.axisHolder;
    }
}
