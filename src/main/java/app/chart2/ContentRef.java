/*
 * Holds an optional TextHolder outline: sameAs rejects a null argument and matches refs whose
 * outlines are both null or equal, and isEmpty means no outline is set.
 */
package app.chart2;

public class ContentRef extends GeometryBase
{
	public TextHolder outline = null;

	public final boolean sameAs( ContentRef asset )
	{
		if (asset == null)
		{
			return false;
		}

		if (this.outline == null && asset.outline == null)
		{
			return true;
		}

		if (this.outline != null && asset.outline != null)
		{
			return this.outline.equals(asset.outline);
		}

		return false;
	}

	public final boolean isEmpty()
	{
		return this.outline == null;
	}
}
