package f.g.b.yf0.dib;

import app.graphics.brush.TilePattern;
import app.drawing3.Color2;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.imaging.model.CopyableRecord;

/// The BrushInfo class.
public class BrushInfo extends CopyableRecord
{
	/// The type of the brush.
	public int colorType;
	/// The color of the brush.
	public ArgbColor color;
	/// Additional data for the brush type.
	public int value;

	public final Transformable toBrush()
	{
		return getBrush();
	}

	public final Transformable getBrush()
	{
		switch (colorType)
		{
			case 0:
				return new SolidBrush(color.getColor().copy());
			case 1:
				return null;
			case 2:
				return new TilePattern((value & 0xFFFF), color.getColor().copy());
		}
		return new SolidBrush(Color2.getPreset35().copy());
	}
}
