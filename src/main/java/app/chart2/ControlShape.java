package app.chart2;

/**
 * Adds nothing to TextFrameContext; the holder is only passed on.
 */
public class ControlShape extends TextFrameContext
{
	public ControlShape(ShapeLoader shapeHolder)
	{
		super(shapeHolder);
	}
}
