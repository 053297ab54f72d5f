package app.chart2;

/**
 * Adds nothing to OleShape; the holder is only passed on.
 */
public class ControlShape extends OleShape
{
	public ControlShape(ShapeLoader shapeHolder)
	{
		super(shapeHolder);
	}
}
