/*
 * Holds four style collections (two fill collections, a line collection and an effect collection)
 * and one change state for them. The constructor subscribes listener adapters to each collection,
 * so each notification they send runs fireChanged, which clears cachedHash and runs changedHandler
 * when handlers are registered. bumpVersion does the same after raising the builder's own counter.
 * computeHash rebuilds a combined value from all five counters whenever the cache is zero, and
 * applyDefaults replaces every collection's contents with a fixed default set. getTable finds the
 * owning TableOwner through the parent chain and caches it.
 */
package app.chart2;

import java.util.Iterator;

import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.collections.Enumerator;

public class AnimationBuilder implements ByteStream, ParentProvider {
    /**
     * The registry's initializer installs a changedHandler that executes each CommitAction in
     * items in iteration order. fireChanged and bumpVersion consult its isEmpty to decide whether
     * to run the builder's handler.
     */
    public final ItemRegistry<CommitAction> handlerHolder = new ItemRegistry<CommitAction>() {
        {
            changedHandler = new CommitAction() {
                @Override
                public void execute() {
                    for (Iterator it = items.iterator(); it.hasNext(); ) {
                        ((CommitAction) it.next()).execute();
                    }
                }
            };
        }
    };
    /**
     * Starts at 1 and is raised by bumpVersion, and it is one of the five terms summed in
     * computeHash.
     */
    public long version = 1L;
    /**
     * Holds the cached result of the ancestor lookup in getTable and stays null until the first
     * lookup.
     */
    public TableOwner formatScheme;
    public ParentProvider parent;
    public FillFormatCollection slideBuilder;
    public VersionedCollection chartBuilder;
    public EffectStyleCollection shapeBuilder;
    public FillFormatCollection altBuilder;
    public String themeName;
    public CommitAction changedHandler;
    /**
     * Zero means stale, and every change path resets it so the next computeHash recomputes.
     */
    public long cachedHash;
    /**
     * There are three adapters, one for each listener interface the collections accept, and each
     * reacts by calling fireChanged. getText returns the same fixed label string in all three.
     */
    public final RunnableAction schemeListenerA = new RunnableAction() {
        @Override
        public String getText() {
            return "Aspose.Slides.Theme.FormatScheme.OnFormatSchemeChanged()";
        }

        @Override
        public void run() {
            fireChanged(AnimationBuilder.this);
        }
    };
    public final Updatable schemeListenerB = new Updatable() {
        @Override
        public String getText() {
            return "Aspose.Slides.Theme.FormatScheme.OnFormatSchemeChanged()";
        }

        @Override
        public void update() {
            fireChanged(AnimationBuilder.this);
        }
    };
    public final ChangeCallback schemeListenerC = new ChangeCallback() {
        @Override
        public String getText() {
            return "Aspose.Slides.Theme.FormatScheme.OnFormatSchemeChanged()";
        }

        @Override
        public void onChange() {
            fireChanged(AnimationBuilder.this);
        }
    };

    public static void fireChanged(AnimationBuilder builder) {
        // The hash is cleared before the handler runs, so a handler that calls computeHash sees
        // freshly summed counters.
        builder.cachedHash = 0;
        CommitAction handler = builder.changedHandler;
        // With no handler or no registered handler, the change is recorded only through the cleared
        // hash.
        if (handler == null || builder.handlerHolder.isEmpty()) {
            return;
        }
        handler.execute();
    }

    // Rebuilds the default fill, line and effect styles.
    public final void applyDefaults() {
        // The version is bumped once before and once after the rebuild, so a call raises version
        // by at least 2; for example, 1 becomes 3.
        themeName = "Office";
        bumpVersion();
        FillFormatCollection fills = slideBuilder;
        fills.clear();

        // Three entries are added in order: a solid fill and two linear gradients at angle 270.
        // The gradients differ in setLinearScaled, in stop positions (0, 0.35, 1 versus 0, 0.8, 1)
        // and in their transforms, and every stop uses scheme color 12.
        FillFormat fill = ((FillFormat) fills.addNew());
        fill.setType((byte) 1);
        ((ColorFormat3) fill.getSolidFillColor()).setSchemeColor(12);

        FillFormat fill2 = ((FillFormat) fills.addNew());
        fill2.setType((byte) 2);
        fill2.setRotateWithShape((byte) 1);
        ((GradientFill) fill2.getFillSource()).setGradientShape((byte) 0);
        ((GradientFill) fill2.getFillSource()).setLinearAngle(270.0f);
        ((GradientFill) fill2.getFillSource()).setLinearScaled((byte) 1);
        GradientStop stop1 = ((GradientFill) fill2.getFillSource()).getStops().createStop(0.0f, 12);
        ((ColorTransformList) stop1.getColor().getBulletStyle()).addPointWithWeight(0, 0.5f);
        ((ColorTransformList) stop1.getColor().getBulletStyle()).addPointWithWeight(13, 3.0f);
        GradientStop stop2 = ((GradientFill) fill2.getFillSource()).getStops().createStop(0.35f, 12);
        ((ColorTransformList) stop2.getColor().getBulletStyle()).addPointWithWeight(0, 0.37f);
        ((ColorTransformList) stop2.getColor().getBulletStyle()).addPointWithWeight(13, 3.0f);
        GradientStop stop3 = ((GradientFill) fill2.getFillSource()).getStops().createStop(1.0f, 12);
        ((ColorTransformList) stop3.getColor().getBulletStyle()).addPointWithWeight(0, 0.15f);
        ((ColorTransformList) stop3.getColor().getBulletStyle()).addPointWithWeight(13, 3.5f);

        FillFormat fill3 = ((FillFormat) fills.addNew());
        fill3.setType((byte) 2);
        fill3.setRotateWithShape((byte) 1);
        ((GradientFill) fill3.getFillSource()).setGradientShape((byte) 0);
        ((GradientFill) fill3.getFillSource()).setLinearAngle(270.0f);
        ((GradientFill) fill3.getFillSource()).setLinearScaled((byte) 0);
        GradientStop stop4 = ((GradientFill) fill3.getFillSource()).getStops().createStop(0.0f, 12);
        ((ColorTransformList) stop4.getColor().getBulletStyle()).addPointWithWeight(1, 0.51f);
        ((ColorTransformList) stop4.getColor().getBulletStyle()).addPointWithWeight(13, 1.3f);
        GradientStop stop5 = ((GradientFill) fill3.getFillSource()).getStops().createStop(0.8f, 12);
        ((ColorTransformList) stop5.getColor().getBulletStyle()).addPointWithWeight(1, 0.93f);
        ((ColorTransformList) stop5.getColor().getBulletStyle()).addPointWithWeight(13, 1.3f);
        GradientStop stop6 = ((GradientFill) fill3.getFillSource()).getStops().createStop(1.0f, 12);
        ((ColorTransformList) stop6.getColor().getBulletStyle()).addPointWithWeight(1, 0.94f);
        ((ColorTransformList) stop6.getColor().getBulletStyle()).addPointWithWeight(13, 1.35f);

        VersionedCollection chart = this.chartBuilder;
        // Snapshots the collection's computed version into baseVersion before its items are
        // detached and cleared.
        chart.baseVersion = chart.computeVersion();
        Enumerator<LineFormat2> it = chart.items.enumerator();
        try {
            while (it.hasNext()) {
                // Each old line is detached from lineListener before the clear, so later changes
                // to a discarded line no longer reach that listener.
                it.next().listeners.remove(chart.lineListener);
            }
        } finally {
            ObjectConverter.isIteratorOf(it, Callback.class);
        }
        chart.markChanged();
        chart.items.clear();
        // Only the first line adds color transforms to its scheme color, and the values passed to
        // setRotationAngle are 0.75, 2.0 and 3.0 for the three lines.
        LineFormat2 line1 = chart.createItem();
        line1.getFill().setEffectLevel((byte) 1);
        ColorFormat3 color = (ColorFormat3) line1.getFill().getStyle();
        color.setSchemeColor(12);
        ((ColorTransformList) color.getBulletStyle()).addPointWithWeight(1, 0.95f);
        ((ColorTransformList) color.getBulletStyle()).addPointWithWeight(13, 1.05f);
        // Per line: preset dash 0, width, cap 2 (flat), compound 0 (single), alignment 0.
        line1.setGreenLevel((byte) 0);
        line1.setRotationAngle(0.75d);
        line1.setEdgeStyle((byte) 2);
        line1.setStyleIndex((byte) 0);
        line1.setAlphaLevel((byte) 0);
        LineFormat2 line2 = chart.createItem();
        line2.getFill().setEffectLevel((byte) 1);
        ((ColorFormat3) line2.getFill().getStyle()).setSchemeColor(12);
        line2.setGreenLevel((byte) 0);
        line2.setRotationAngle(2.0d);
        line2.setEdgeStyle((byte) 2);
        line2.setStyleIndex((byte) 0);
        line2.setAlphaLevel((byte) 0);
        LineFormat2 line3 = chart.createItem();
        line3.getFill().setEffectLevel((byte) 1);
        ((ColorFormat3) line3.getFill().getStyle()).setSchemeColor(12);
        line3.setGreenLevel((byte) 0);
        line3.setRotationAngle(3.0d);
        line3.setEdgeStyle((byte) 2);
        line3.setStyleIndex((byte) 0);
        line3.setAlphaLevel((byte) 0);
        EffectStyleCollection effects = this.shapeBuilder;
        // Same detach-then-clear sequence as the line styles, here with the effect notifier.
        effects.cachedVersion = effects.computeVersion();
        Enumerator<ShapeProperties3> it2 = effects.items.enumerator();
        try {
            while (it2.hasNext()) {
                ((EffectStyleHolder) it2.next()).effectStyleList.remove(effects.notifier);
            }
        } finally {
            ObjectConverter.isIteratorOf(it2, Callback.class);
        }
        effects.touch();
        effects.items.clear();
        // The three outer shadows share blur (spread) and direction 90 (blurRadius). The first
        // has a shorter distance and transform value 0.38 against 0.35. Only the third gets
        // camera, light rig and top bevel.
        EffectStyleHolder shape1 = (EffectStyleHolder) effects.addEffect();
        shape1.effectFormat.enableOuterShadow();
        OuterShadow factory = (OuterShadow) shape1.effectFormat.getOuterShadowEffect();
        factory.setSpread(3.1496062992125986d);
        factory.setBlurRadius(90.0f);
        factory.setDistance(1.5748031496062993d);
        factory.setRotateWithShape(false);
        factory.getShadowColor().copyFrom(new ColorValue());
        ((ColorTransformList) factory.getShadowColor().getBulletStyle()).clear();
        ((ColorTransformList) factory.getShadowColor().getBulletStyle()).addPointWithWeight(5, 0.38f);
        EffectStyleHolder shape2 = (EffectStyleHolder) effects.addEffect();
        shape2.effectFormat.enableOuterShadow();
        OuterShadow outerShadowProperties = (OuterShadow) shape2.effectFormat.getOuterShadowEffect();
        outerShadowProperties.setSpread(3.1496062992125986d);
        outerShadowProperties.setBlurRadius(90.0f);
        outerShadowProperties.setDistance(1.811023622047244d);
        outerShadowProperties.setRotateWithShape(false);
        outerShadowProperties.getShadowColor().copyFrom(new ColorValue());
        ((ColorTransformList) outerShadowProperties.getShadowColor().getBulletStyle()).clear();
        ((ColorTransformList) outerShadowProperties.getShadowColor().getBulletStyle()).addPointWithWeight(5, 0.35f);
        EffectStyleHolder shape3 = (EffectStyleHolder) effects.addEffect();
        shape3.effectFormat.enableOuterShadow();
        OuterShadow factory3 = (OuterShadow) shape3.effectFormat.getOuterShadowEffect();
        factory3.setSpread(3.1496062992125986d);
        factory3.setBlurRadius(90.0f);
        factory3.setDistance(1.811023622047244d);
        factory3.setRotateWithShape(false);
        factory3.getShadowColor().copyFrom(new ColorValue());
        ((ColorTransformList) factory3.getShadowColor().getBulletStyle()).clear();
        ((ColorTransformList) factory3.getShadowColor().getBulletStyle()).addPointWithWeight(5, 0.35f);
        ((Camera3D) shape3.threeDFormat.getTitle()).setCount(46);
        ((Camera3D) shape3.threeDFormat.getTitle()).setVector(0.0f, 0.0f, 0.0f);
        ((ColorFormat2) shape3.threeDFormat.getLegend()).setIndex(1);
        ((ColorFormat2) shape3.threeDFormat.getLegend()).setMode(25);
        ((ColorFormat2) shape3.threeDFormat.getLegend()).setRgb(0.0f, 0.0f, 20.0f);
        ((ShapeBevel) shape3.threeDFormat.getLastSeries()).setCount(2);
        ((ShapeBevel) shape3.threeDFormat.getLastSeries()).setWidth(5.0d);
        ((ShapeBevel) shape3.threeDFormat.getLastSeries()).setHeight(2.0d);
        // The second fill collection gets a solid fill and two gradients with gradient shape 2,
        // and it sets focus rectangles instead of a linear angle. The first gradient has stops at
        // 0, 0.4 and 1, where the middle stop carries three transforms, and the second has stops
        // at 0 and 1.
        FillFormatCollection altFills = this.altBuilder;
        altFills.clear();

        FillFormat fill4 = ((FillFormat) altFills.addNew());
        fill4.setType((byte) 1);
        ((ColorFormat3) fill4.getSolidFillColor()).setSchemeColor(12);

        FillFormat fill5 = ((FillFormat) altFills.addNew());
        fill5.setType((byte) 2);
        fill5.setRotateWithShape((byte) 1);
        ((GradientFill) fill5.getFillSource()).setGradientShape((byte) 2);
        ((GradientFill) fill5.getFillSource()).setFocusRect(0.5f, -0.8f, 0.0f, 0.0f);
        GradientStop stop7 = ((GradientFill) fill5.getFillSource()).getStops().createStop(0.0f, 12);
        ((ColorTransformList) stop7.getColor().getBulletStyle()).addPointWithWeight(0, 0.4f);
        ((ColorTransformList) stop7.getColor().getBulletStyle()).addPointWithWeight(13, 3.5f);
        GradientStop stop8 = ((GradientFill) fill5.getFillSource()).getStops().createStop(0.4f, 12);
        ((ColorTransformList) stop8.getColor().getBulletStyle()).addPointWithWeight(0, 0.45f);
        ((ColorTransformList) stop8.getColor().getBulletStyle()).addPointWithWeight(1, 0.99f);
        ((ColorTransformList) stop8.getColor().getBulletStyle()).addPointWithWeight(13, 3.5f);
        GradientStop stop9 = ((GradientFill) fill5.getFillSource()).getStops().createStop(1.0f, 12);
        ((ColorTransformList) stop9.getColor().getBulletStyle()).addPointWithWeight(1, 0.2f);
        ((ColorTransformList) stop9.getColor().getBulletStyle()).addPointWithWeight(13, 2.55f);

        FillFormat fill6 = ((FillFormat) altFills.addNew());
        fill6.setType((byte) 2);
        fill6.setRotateWithShape((byte) 1);
        ((GradientFill) fill6.getFillSource()).setGradientShape((byte) 2);
        ((GradientFill) fill6.getFillSource()).setFocusRect(0.5f, 0.5f, 0.0f, 0.0f);
        GradientStop stop10 = ((GradientFill) fill6.getFillSource()).getStops().createStop(0.0f, 12);
        ((ColorTransformList) stop10.getColor().getBulletStyle()).addPointWithWeight(0, 0.8f);
        ((ColorTransformList) stop10.getColor().getBulletStyle()).addPointWithWeight(13, 3.0f);
        GradientStop stop11 = ((GradientFill) fill6.getFillSource()).getStops().createStop(1.0f, 12);
        ((ColorTransformList) stop11.getColor().getBulletStyle()).addPointWithWeight(1, 0.3f);
        ((ColorTransformList) stop11.getColor().getBulletStyle()).addPointWithWeight(13, 2.0f);
        // This second bump, after all collections are rebuilt, clears cachedHash again so
        // computeHash reflects the new contents.
        bumpVersion();
    }

    /**
     * Unlike fireChanged, this also raises version, which changes the computeHash result even when
     * no collection changed.
     */
    public final void bumpVersion() {
        this.version++;
        this.cachedHash = 0;
        CommitAction handler = this.changedHandler;
        if (handler == null || this.handlerHolder.isEmpty()) {
            return;
        }
        handler.execute();
    }

    @Override
    public final SlideDocument getTable() {
        TableOwner owner = this.formatScheme;
        if (owner == null) {
            Class type = TableOwner.class;
            TableOwner[] found = {owner};
            // When no owner is cached, findAncestor searches from parent for a TableOwner and
            // returns it through the one-element array. The result is stored, so later calls skip
            // the search.
            MathUtil.findAncestor(type, this.parent, found);
            this.formatScheme = found[0];
        }
        return this.formatScheme.getTable();
    }

    public AnimationBuilder(ParentProvider provider) {
        this.parent = provider;
        this.slideBuilder = new FillFormatCollection(this);
        this.chartBuilder = new VersionedCollection(this);
        this.shapeBuilder = new EffectStyleCollection(this);
        this.altBuilder = new FillFormatCollection(this);
        // Both fill collections share schemeListenerA, while the line and effect collections take
        // B and C through their own listener types.
        this.slideBuilder.listeners.add(this.schemeListenerA);
        this.chartBuilder.listeners.add(this.schemeListenerB);
        this.shapeBuilder.changeNotifier.add(this.schemeListenerC);
        this.altBuilder.listeners.add(this.schemeListenerA);
    }

    // Sums the version counters as unsigned 32-bit values; zero means not yet computed.
    public final long computeHash() {
        // The mask tests only the low 32 bits, and each partial sum is reduced to 32 bits. For
        // example, version 3 plus counters 2, 4, 5 and 1 gives 15, and 4294967295 plus 2 wraps to
        // 1. A total that wraps to exactly 0 is recomputed on every call.
        if ((this.cachedHash & 4294967295L) == 0) {
            this.cachedHash = (((((this.version & 4294967295L) + (this.slideBuilder.getVersion() & 4294967295L)) & 4294967295L) + (this.chartBuilder.computeVersion() & 4294967295L)) & 4294967295L) + (this.shapeBuilder.computeVersion() & 4294967295L) & 4294967295L;
            // altBuilder's version is added in a second step with the same 32-bit wrap.
            this.cachedHash = (this.cachedHash + (this.altBuilder.getVersion() & 4294967295L)) & 4294967295L;
        }
        return this.cachedHash;
    }

    @Override
    public final StyleHost getTextBody4() {
        return null;
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }
}
