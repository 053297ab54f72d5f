/*
 * Exposes five equality stores, one each for text runs, fills, lines, effects and shapes, each
 * typed by three generic parameters.
 */
package app.chart2;

public interface SlideNodeFactories
{
	EqualityStore<PaintFormat, PageStateEquivalence, LineFormat2> getTextRunFactory();

	EqualityStore<MetricsHolder, ShapeHashComparer, NodeTree> getFillFactory();

	EqualityStore<TextHolder, ShapeComparator, ShapeNode2> getLineFactory();

	EqualityStore<ChartHost, ChartSettingsComparer, EffectFormatImpl> getEffectFactory();

	EqualityStore<FrameBounds, RecordStrategy, FrameBounds> getShapeFactory();
}
