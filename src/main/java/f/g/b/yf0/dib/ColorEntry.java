/*
 * Groups an index with an ARGB color and a 16-bit point position.
 */
package f.g.b.yf0.dib;

import app.imaging.model.CopyableRecord;

/// The ColorEntry class.
public class ColorEntry extends CopyableRecord
{
	public int index;

	public ArgbColor color;

	public PointF2 position;
}
