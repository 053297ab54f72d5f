package app.chart2;

public final class CompositeHandle extends LineFormatter.PenSource
{
	public final SmartArtShapeLayout[] parts;

	public CompositeHandle(SmartArtShapeLayout[] parts)
	{
		this.parts = parts;
	}

	@Override
	public PaintFormat getPen()
	{
		// The pen comes from the first part only: its line format (the handle initHandlers makes).
		// An empty array throws ArrayIndexOutOfBoundsException.
		return this.parts[0].handle;
	}
}
