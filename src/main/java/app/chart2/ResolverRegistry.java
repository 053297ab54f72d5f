/*
 * Holds five reference-counted registries. Each is built from a key type, a comparer type and a
 * value type, a comparer instance, and a static helper value shared by all instances. The
 * interface getters hand these registries out. resolverOf picks the relation state of the owning
 * presentation, or else a shared empty registry.
 */
package app.chart2;

public class ResolverRegistry implements SlideNodeFactories {
    /**
     * Each helper is created once with a null owner and is passed to every registry of its kind in
     * all ResolverRegistry instances.
     */
    public static final ShapeNode2 FILL_HELPER = new ShapeNode2(null);
    public static final NodeTree PICTURE_HELPER = new NodeTree(null);
    public static final LineFormat2 LINE_HELPER = new LineFormat2(null);
    public static final EffectFormatImpl EFFECT_HELPER = new EffectFormatImpl(null);
    public static final FrameBounds TRANSFORM_HELPER = new FrameBounds();
    /**
     * Every caller without a presentation gets this same object, so the registries reached through
     * it are shared among those callers.
     */
    public static final ShapeFactoryRegistry EMPTY_CONTEXT = new ShapeFactoryRegistry();
    public final EqualityStore<TextHolder, ShapeComparator, ShapeNode2> fillRegistry = new RefCountedRegistry<TextHolder, ShapeComparator, ShapeNode2>(TextHolder.class, ShapeComparator.class, ShapeNode2.class, ShapeComparator.INSTANCE, FILL_HELPER);
    public final EqualityStore<PaintFormat, PageStateEquivalence, LineFormat2> lineRegistry = new RefCountedRegistry<PaintFormat, PageStateEquivalence, LineFormat2>(PaintFormat.class, PageStateEquivalence.class, LineFormat2.class, PageStateEquivalence.INSTANCE, LINE_HELPER);
    public final EqualityStore<MetricsHolder, ShapeHashComparer, NodeTree> pictureRegistry = new RefCountedRegistry<MetricsHolder, ShapeHashComparer, NodeTree>(MetricsHolder.class, ShapeHashComparer.class, NodeTree.class, ShapeHashComparer.INSTANCE, PICTURE_HELPER);
    public final EqualityStore<ChartHost, ChartSettingsComparer, EffectFormatImpl> effectRegistry = new RefCountedRegistry<ChartHost, ChartSettingsComparer, EffectFormatImpl>(ChartHost.class, ChartSettingsComparer.class, EffectFormatImpl.class, ChartSettingsComparer.instance, EFFECT_HELPER);
    public final EqualityStore<FrameBounds, RecordStrategy, FrameBounds> transformRegistry = new RefCountedRegistry<FrameBounds, RecordStrategy, FrameBounds>(FrameBounds.class, RecordStrategy.class, FrameBounds.class, RecordStrategy.INSTANCE, TRANSFORM_HELPER);

    // Uses the registry of the owning presentation, or a shared empty one.
    public static SlideNodeFactories resolverOf(TableOwner parent) {
        // A null parent and a parent whose getTable returns null both fall back to EMPTY_CONTEXT.
        if (parent != null && parent.getTable() != null) {
            // getTable must return a Presentation here, otherwise the cast throws
            // ClassCastException.
            return ((Presentation) parent.getTable()).relationState;
        }
        return EMPTY_CONTEXT;
    }

    /**
     * The getter names differ from the field names: getTextRunFactory returns lineRegistry,
     * getFillFactory returns pictureRegistry and getLineFactory returns fillRegistry.
     */
    @Override
    public final EqualityStore<PaintFormat, PageStateEquivalence, LineFormat2> getTextRunFactory() {
        return lineRegistry;
    }

    @Override
    public final EqualityStore<MetricsHolder, ShapeHashComparer, NodeTree> getFillFactory() {
        return pictureRegistry;
    }

    @Override
    public final EqualityStore<TextHolder, ShapeComparator, ShapeNode2> getLineFactory() {
        return fillRegistry;
    }

    @Override
    public final EqualityStore<ChartHost, ChartSettingsComparer, EffectFormatImpl> getEffectFactory() { return effectRegistry; }

    @Override
    public final EqualityStore<FrameBounds, RecordStrategy, FrameBounds> getShapeFactory() {
        return this.transformRegistry;
    }
}
