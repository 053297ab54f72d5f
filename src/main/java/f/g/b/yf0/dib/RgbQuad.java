package f.g.b.yf0.dib;

import app.drawing3.Color2;
import app.imaging.model.CopyableRecord;

/// The RgbQuad class.
public class RgbQuad extends CopyableRecord
{
	/// The intensity of blue in the color.
	public byte blue;
	/// The intensity of green in the color.
	public byte green;
	/// The intensity of red in the color.
	public byte red;
	/// Reserved.
	public byte reserved;

	public final Color2 toColor()
	{
		return getColor();
	}

	public final Color2 getColor()
	{
		return Color2.fromArgb(red & 0xFF, green & 0xFF, blue & 0xFF);
	}
}
