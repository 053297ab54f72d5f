package app.chart2;

import odf.elements.ChainedNode;

/**
 * Plain holder of a series' name, ranges and flags.
 */
public class SeriesPoint extends HashUtils
{
	public String name;
	public long timestamp;
	public ChainedNode categoryRange;
	public ChainedNode valueRange;
	public boolean enabled;
	public ChainedNode labelRange;
	public boolean visible;
	/** The shape id (unsigned 32 bits) when this holds a shape's id, see Shape.getShapeIdHolder. */
	public long id;
}
