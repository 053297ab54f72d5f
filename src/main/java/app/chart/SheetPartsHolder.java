package app.chart;

/**
 * @description Represents the <c>SheetPartsHolder</c> which expose some helper methods.
 */
public class SheetPartsHolder
{
    public int direction;
	/**
	 * @description Copy part from the specified source sheet part dictionary.
	 * @param source
	 *            The source sheet part dictionary.
     * @param copier The specified sheet copy helper.
	 */
	public void mergeFrom(SheetPartsHolder source, SheetMapper copier)
	{
		// Only parts present in the source are copied. Parts missing there leave this holder's
		// matching parts unchanged. The target parts are created on demand through the getters.
		if (source.fillPart != null)
		{
			this.getFillFormat().copyFrom(source.fillPart, copier);
		}

		if (source.shapeProps != null)
		{
			// Unlike the other two parts, shapeProps is copied without the sheet copier.
			this.getShapeProps().copyFrom(source.shapeProps);
		}

		if (source.shapeProperties != null)
		{
			this.getShapeProperties().copyFrom(source.shapeProperties, copier);
		}
	}

	public FillFormat fillPart;
	public ShapeProps shapeProps;

	public ShapeProperties shapeProperties;

	public Chart chart;

	/**
	 * Each part is created on first access and bound to this holder's chart, so the chart must be
	 * set before any getter runs.
	 */
	public ShapeProperties getShapeProperties()
	{
		if (this.shapeProperties == null)
		{
			this.shapeProperties = new ShapeProperties(this.chart, this, 9);
		}
		return this.shapeProperties;
	}

	public FillFormat getFillFormat()
	{
		if (this.fillPart == null)
		{
			this.fillPart = new FillFormat(this.chart, this);
		}
		return this.fillPart;
	}

	public ShapeProps getShapeProps()
	{
		if (this.shapeProps == null)
		{
			this.shapeProps = new ShapeProps(this.chart, this);
		}
		return this.shapeProps;
	}

	/**
	 * The chart is stored before any part exists, because every lazily built part receives it.
	 */
	public SheetPartsHolder(Chart chart)
	{
		this.chart = chart;
	}
}
