/*
 * Supplies the five EqualityStore instances that SlideNodeFactories asks for. Each store is a
 * static final field created once in the static initializer. Every registry instance and every
 * getter call therefore returns the same shared objects.
 */
package app.chart2;

public class ShapeFactoryRegistry implements SlideNodeFactories {
	/**
	 * Shared by all instances, so anything stored in it is visible through every registry.
	 */
	public static final EqualityStore<TextHolder, ShapeComparator, ShapeNode2> LINE_FACTORY;
	public static final EqualityStore<PaintFormat, PageStateEquivalence, LineFormat2> TEXT_RUN_FACTORY;
	public static final EqualityStore<MetricsHolder, ShapeHashComparer, NodeTree> FILL_FACTORY;
	public static final EqualityStore<ChartHost, ChartSettingsComparer, EffectFormatImpl> EFFECT_FACTORY;
	public static final EqualityStore<FrameBounds, RecordStrategy, FrameBounds> SHAPE_FACTORY;

	public ShapeFactoryRegistry() {
	}

	@Override
	public final EqualityStore<PaintFormat, PageStateEquivalence, LineFormat2> getTextRunFactory() {
		return TEXT_RUN_FACTORY;
	}

	@Override
	public final EqualityStore<MetricsHolder, ShapeHashComparer, NodeTree> getFillFactory() {
		return FILL_FACTORY;
	}

	@Override
	public final EqualityStore<TextHolder, ShapeComparator, ShapeNode2> getLineFactory() {
		return LINE_FACTORY;
	}

	@Override
	public final EqualityStore<ChartHost, ChartSettingsComparer, EffectFormatImpl> getEffectFactory() {
		return EFFECT_FACTORY;
	}

	@Override
	public final EqualityStore<FrameBounds, RecordStrategy, FrameBounds> getShapeFactory() {
		return SHAPE_FACTORY;
	}

	static {
		// Each store is an EmptyCollection built with a helper from ResolverRegistry. The line
		// store is the only one given null.
		LINE_FACTORY = new EmptyCollection<>(null);
		TEXT_RUN_FACTORY = new EmptyCollection<>(ResolverRegistry.LINE_HELPER);
		FILL_FACTORY = new EmptyCollection<>(ResolverRegistry.PICTURE_HELPER);
		EFFECT_FACTORY = new EmptyCollection<>(ResolverRegistry.EFFECT_HELPER);
		SHAPE_FACTORY = new EmptyCollection<>(ResolverRegistry.TRANSFORM_HELPER);
	}
}
