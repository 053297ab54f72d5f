package app.chart2;

public final class CellSource extends EffectsApplier.TargetProvider
{
	public final SmartArtShapeLayout[] cells;

	public CellSource(SmartArtShapeLayout[] _cells)
	{
		super();
		cells = _cells;
	}

	@Override
	public ChartHost getTarget()
	{
		// The target (the shape's effect format) comes from the first cell only, so cells must be
		// non-empty.
		return cells[0].getEffectFormatImpl();
	}
}
