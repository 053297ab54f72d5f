package app.chart2;

/**
 * The style information a shape hands out through getStyleInfo; it is made once per shape when
 * the shape is initialized and keeps the shape it describes.
 */
public class ShapeStyleInfo
{
	public final Shape owner;

	public ShapeStyleInfo(Shape owner)
	{
		this.owner = owner;
	}
}
