/*
 * Holds a colour as a packed 32-bit ARGB int, with automatic and indexed flags and an optional
 * name. Factories build a colour in several ways: from components checked to lie in 0..255, from a
 * packed int, from a NamedColor (marked indexed and keeping the enum name), or by case-insensitive
 * name lookup. The fixed colour helpers return whatever NamedColors gives. equals and hashCode
 * follow one rule: all automatic colours match each other, and otherwise only the RGB bits count.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.NamedColor;
import app.layout.model.NamedColors;
import canvas.paint.RgbColor;
import java.util.HashMap;

public class Color2 implements Cloneable
{
	public final boolean indexed;
	public final boolean automatic;
	/**
	 * Alpha is in bits 24–31, red in 16–23, green in 8–15 and blue in 0–7.
	 */
	public int argb;
	public String name = null;
	
	public static Color2 aqua()
	{
		return NamedColors.getColor(NamedColor.Aqua);
	}
	public static Color2 black()
	{
		return NamedColors.getColor(NamedColor.Black);
	}
	public static Color2 blue()
	{
		return NamedColors.getColor(NamedColor.Blue);
	}
	public static Color2 fuchsia()
	{
		return NamedColors.getColor(NamedColor.Fuchsia);
	}
	public static Color2 green()
	{
		return NamedColors.getColor(NamedColor.Green);
	}
	public static Color2 lime()
	{
		return NamedColors.getColor(NamedColor.Lime);
	}
	public static Color2 maroon()
	{
		return NamedColors.getColor(NamedColor.Maroon);
	}
	public static Color2 navy()
	{
		return NamedColors.getColor(NamedColor.Navy);
	}
	public static Color2 olive()
	{
		return NamedColors.getColor(NamedColor.Olive);
	}
	public static Color2 purple()
	{
		return NamedColors.getColor(NamedColor.Purple);
	}
	public static Color2 red()
	{
		return NamedColors.getColor(NamedColor.Red);
	}
	public static Color2 teal()
	{
		return NamedColors.getColor(NamedColor.Teal);
	}
	public static Color2 white()
	{
		return NamedColors.getColor(NamedColor.White);
	}
	public static Color2 yellow()
	{
		return NamedColors.getColor(NamedColor.Yellow);
	}
	/**
	 * Any out-of-range component throws before packing. Adding the shifted values gives the same
	 * result as OR-ing them, because the fields never overlap. For example, (255, 1, 2, 3) gives
	 * 0xFF010203, which is negative as an int because alpha fills the sign bit.
	 */
	public static Color2 fromArgb(int alpha, int red, int green, int blue)
	{
		Color2 color = new Color2(false, false);
		if (alpha > 255 || alpha < 0)
			throw invalidComponent(alpha, "alpha");
		if (red > 255 || red < 0)
			throw invalidComponent(red, "red");
		if (green > 255 || green < 0)
			throw invalidComponent(green, "green");
		if (blue > 255 || blue < 0)
			throw invalidComponent(blue, "blue");
		color.argb = (alpha << 24) + (red << 16) + (green << 8) + blue;
		return color;
	}
	public static Color2 fromRgb(int red, int green, int blue)
	{
		return fromArgb(255, red, green, blue);
	}
	/**
	 * The component getters return signed bytes, and masking each with 0xFF restores 0..255. A red
	 * of 200 reads as -56 and masks back to 200, so validation passes.
	 */
	public static Color2 withAlpha(int alpha, Color2 baseColor)
	{
		return fromArgb(alpha,
				baseColor.redComponent() & 0xFF & 0xFF,
				baseColor.greenComponent() & 0xFF & 0xFF,
				baseColor.blueComponent() & 0xFF & 0xFF);
	}
	public static IllegalArgumentException invalidComponent(int value, String name)
	{
		String msg = String.format("%1$d is not a valid value for '%2$s'. '%2$s' should be greater or equal to 0 and less than or equal to 255.", value, name);
		return new IllegalArgumentException(msg);
	}
	/**
	 * Masking after each arithmetic shift drops the sign extension. For 0x80FF0000, value >> 24 is
	 * 0xFFFFFF80 and & 0xFF leaves 0x80, so all four components pass validation.
	 */
	public static Color2 fromArgbInt(int value)
	{
		return fromArgb(
				(value >> 24) & 0x000000FF,
				(value >> 16) & 0x000000FF,
				(value >> 8) & 0x000000FF,
				value & 0x000000FF);
	}
	/**
	 * The enum's rgbValue is stored without range checks, and the colour is marked indexed, not
	 * automatic.
	 */
	public static Color2 ofEnum(NamedColor color)
	{
		Color2 c = new Color2(false, true);
		c.argb = color.rgbValue;
		c.name = color.name();
		return c;
	}
	
	public Color2(boolean automatic, boolean indexed)
	{
		this.automatic = automatic;
		this.indexed = indexed;
	}
	
	/**
	 * No colour: argb 0, neither automatic nor indexed.
	 */
	public static Color2 none()
	{
		return new Color2(false, false);
	}

	public Color2()
	{
		this.argb = 0;
		this.automatic = true;
		this.indexed = false;
		this.name = null;
	}
	
	public int getArgb()
	{
		return argb;
	}

	public int getValue()
	{
		return argb;
	}

	public int toArgb()
	{
		return argb;
	}

	/**
	 * Returns a signed byte, so channels above 127 are negative until masked with 0xFF.
	 */
	public final byte alpha()
	{
		return (byte) ((argb >> 24) & 0x000000FF);
	}
	public final byte blueComponent()
	{
		return (byte) (argb & 0x000000FF);
	}
	public final byte greenComponent()
	{
		return (byte) ((argb >> 8) & 0x000000FF);
	}
	public final byte redComponent()
	{
		return (byte) ((argb >> 16) & 0x000000FF);
	}

	public final byte getAlpha()
	{
		return alpha();
	}

	public final byte getRed()
	{
		return redComponent();
	}

	public final byte getGreen()
	{
		return greenComponent();
	}

	public final byte getBlue()
	{
		return blueComponent();
	}
	
	public Color2 copy()
	{
		Color2 color = new Color2(this.automatic, this.indexed);
		color.argb = this.argb;
		color.name = this.name;
		return color;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (obj == this)
			return true;
		if (obj instanceof Color2)
		{
			Color2 color = (Color2)obj;
			// Automatic colours equal each other whatever their argb and never equal a
			// non-automatic one. Indexed and name play no part in the comparison.
			if (color.automatic)
				return this.automatic;
			else if (this.automatic)
				return false;
			// compare only the RGB part, alpha is ignored
			return (this.argb & 0x00FFFFFF) == (color.argb & 0x00FFFFFF);
		}
		return false;
	}
	
	/**
	 * Text that hasText rejects, or that names no enum constant, yields NamedColor.None. The
	 * lower-cased name map is built on first use and kept in NamedColor.nameMap, so "RED" and
	 * "red" both find Red.
	 */
	public static Color2 parse(String value)
	{
		NamedColor color = NamedColor.None;
		if (ByteUtil.hasText(value))
		{
			HashMap map = NamedColor.nameMap;
			if (map == null)
			{
				NamedColor.nameMap = map = new HashMap(167);
				for (NamedColor c : NamedColor.values())
					map.put(c.name().toLowerCase(), c);
			}
			NamedColor named = (NamedColor)map.get(value.toLowerCase());
			if (named != null)
				color = named;
		}
		return NamedColors.getColor(color);
	}
	/**
	 * Adds the smallest and largest channel and divides by 510, giving a value in 0..1. Pure red
	 * gives (0 + 255) / 510 = 0.5. The float cast on the max term makes the division floating
	 * point.
	 */
	public float brightness()
	{
		return (Math.min(redComponent() & 0xFF, Math.min(greenComponent() & 0xFF, blueComponent() & 0xFF)) +
				(float)Math.max(redComponent() & 0xFF, Math.max(greenComponent() & 0xFF, blueComponent() & 0xFF))) / 510;
	}

	public RgbColor toColorValue()
	{
		return new RgbColor(redComponent() & 0xFF, greenComponent() & 0xFF, blueComponent() & 0xFF, alpha() & 0xFF);
	}
	
	@Override
	public int hashCode()
	{
		// All automatic colours hash to 1 and the rest hash on the low 24 bits, so colours that
		// equals treats as equal hash alike.
		if (this.automatic)
			return 1;
		return ((Integer)(this.argb & 0x00FFFFFF)).hashCode();
	}

	/** The default colour: a new empty colour, as create gives. */
	public static Color2 getDefault()
	{
		return create();
	}

	/** A new empty colour, the same as the no-argument constructor. */
	public static Color2 create()
	{
		return new Color2();
	}

	/** The default background of cell comments, a pale yellow (255, 255, 225). */
	public static Color2 commentBackground()
	{
		return fromRgb(255, 255, 225);
	}
}
