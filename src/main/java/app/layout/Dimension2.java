/*
 * Holds a span size, a preferred width extent and render settings, given directly or derived from
 * a content node's properties. setSize rejects negative values, and equals and hashCode both
 * combine extent, size and buffer. Only the two-argument and content-node constructors create
 * buffer; the content-node one sets spacing only for cells that do not continue a merge.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class Dimension2
{	public int size;

	public final void setSize (int value)
	{	if (value < 0) throw new IllegalArgumentException ("Specified argument was out of the range of valid values.\r\nParameter name: value");
		size = value;
	}

	public RenderSettings5 buffer;

	public ContentNode2 context;
	public PreferredWidth extent;

	@Override public final boolean equals (Object obj)
	{	if (app.codec2.ArrayUtil.isSameRef(null, obj)) return false;
		if (app.codec2.ArrayUtil.isSameRef(this, obj)) return true;
		if (obj.getClass () != getClass ()) return false;
		Dimension2 sPR = (Dimension2) obj;
		return ChartXmlWriter.equalsOrBothNull (extent, sPR.extent) &&
			size == sPR.size &&
			buffer.equals (sPR.buffer);
	}

	/**
	 * Example: a null extent hashes as 0, so with size 2 the result is ((0*397) ^ 2)*397 ^
	 * buffer.hashCode(), that is 794 ^ buffer.hashCode().
	 */
	@Override public final int hashCode ()
	{	return ((
			(extent == null ? 0 : extent.hashCode ()) * 397) ^ size) * 397 ^
			buffer.hashCode ();
	}

	public Dimension2 (int size, PreferredWidth width)
	{	this (size, width, (byte) 0);
		buffer = new RenderSettings5 ();
		buffer.setSpacing (0);
	}

	public Dimension2 (int size, PreferredWidth width, byte dummy)
	{	if (width == null) throw new NullPointerException ("width");
		extent = width;
		setSize (size);
		// Negative sizes have already thrown in setSize, so this only lifts a size of 0 to 1 when
		// the width is positive.
		if (width.value > 0 && size <= 0)
			setSize (1);
	}

	public Dimension2 (ContentNode2 context)
	{	this.context = context;
		buffer = new RenderSettings5 ();
		// A cell that continues a horizontal merge (2) takes a zero absolute extent and leaves
		// spacing unset.
		boolean isCell = context.properties.getHorizontalMerge () == 2;
		if (isCell) extent = PreferredWidth.ofAbsoluteInt (0);
		else
		{	extent = context.properties.getPreferredWidth ();
			if (extent.value <= 0)
				extent = PreferredWidth.AUTO;

			// Spacing is the larger of spacing plus padding and the mean of the two dimension
			// values, plus 20; e.g. 0+100 against (110+130)/2=120 gives 140.
			buffer.setSpacing (Math.max (TableMetrics.getCellSpacing (context) +
				TableMetrics.getCellPadding (context), (TableMetrics.getDimensionValue (context, 3120) +
				TableMetrics.getDimensionValue (context, 3140)) / 2) + 20);
		}
		setSize (context.properties.getColumnSpan ());
	}
}
