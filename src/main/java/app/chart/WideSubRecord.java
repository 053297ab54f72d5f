package app.chart;

public class WideSubRecord extends DrawingObject
{
	/**
	 * @description Constructs a WideSubRecord for the specified container.
	 */
	public WideSubRecord(DrawingContainer message)
	{
		// The container is passed both as the first and as the last argument.
		super(message, 9, 0xFFF, message);
	}

}
