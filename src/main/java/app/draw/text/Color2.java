/*
 * Keeps a color as one packed int, alpha in the top byte then red, green and blue, and derives the
 * channels, equality, hash and hex text from it; toFill converts to the app.drawing3 type, with
 * zero mapped to its prototype.
 */
package app.draw.text;

public class   Color2
{
	public static final app.draw.text.Color2 Black = new Color2( 0 - 16777216);
	
	public static final Color2 DarkGray = new Color2( 0 - 5658199);
	
	public static final Color2 Gray = new Color2( 0 - 8355712);
	
	public static final Color2 White = new Color2( 0 - 1);
	
	public static final Color2 WhiteSmoke = new Color2( 0 - 657931);
	
	public static final Color2 TransparentWhite = new Color2( 16777215);
	
	public static final Color2 Empty = new Color2( 0);
	
	public  final app.drawing3.Color2 toFill()
	{
		return (isEmpty() ? app.drawing3.Color2.prototype : app.drawing3.Color2.fromInt(argb));
	}
	
	@Override
	public  String toString()
	{
		// Widening to an unsigned long keeps a set top alpha bit from showing as a minus sign.
		return app.text.StringUtils.format("DrColor [{0}]", app.text.ShapeRenderUtil.format(argb & 0xFFFFFFFFL, "X8"));
	}
	
	public final int argb;
	
	public Color2(int argb)
	{
		this.argb = argb;
	}
	
	public Color2(int alpha, int red, int green, int blue)
	{
		// Each channel is masked to one byte first, so red 300 becomes 44 instead of spilling into
		// the alpha byte.
		this.argb = (alpha & 255) << 24 | (red & 255) << 16 | ((green & 255) << 8) | ((blue & 255) << 0);
	}
	
	public static boolean equalsColor(app.draw.text.Color2 lhs, app.draw.text.Color2 rhs)
	{
		// The null checks come before the argb comparison, so argb is read only when neither side
		// is null.
		return app.wmf.math.ValueConverter.referenceEquals(lhs, rhs) ? true : (app.wmf.math.ValueConverter.referenceEquals(null, lhs) ? false : (app.wmf.math.ValueConverter.referenceEquals(null, rhs) ? false : (lhs.argb != rhs.argb ? false : true)));
	}
	
	public static boolean notEquals(app.draw.text.Color2 lhs, app.draw.text.Color2 rhs)
	{
		return !equalsColor(lhs, rhs);
	}
	
	public  final int getRed()
	{
		return argb >> 16 & 255;
	}
	
	public  final int getAlpha()
	{
		// The right shift copies the sign bit, so the mask is what keeps alpha in 0..255; argb -1
		// gives 255.
		return argb >> 24 & 255;
	}
	
	public  final int getGreen()
	{
		return argb >> 8 & 255;
	}
	
	@Override
	public  boolean equals(Object value)
	{
		app.draw.text.Color2 c = app.registry.ObjectConverter.castOrNull(value, Color2.class);
		
		if (c == null)
		{
			return false;
		}
		
		return equalsColor(this, c);
	}
	
	public  final int getBlue()
	{
		return argb >> 0 & 255;
	}
	
	public  final boolean isEmpty()
	{
		return argb == 0;
	}
	
	@Override
	public  int hashCode()
	{
		return argb;
	}
}
