/*
 * Converts colors between RGB and hue, saturation and lightness, all three held as fractions in
 * 0..1. The Color2 constructor works these out from 0..255 channels and assigns the fields
 * directly. toRgb and toColor turn them back, calling hueToChannel once per channel with the hue
 * shifted by a third. The public setters clamp their input into 0..1.
 */
package app.codec2;

import app.helpers.Calculations;

public final class HslColor
{
	public double lightness;
	public double hue;
	public double saturation;

	public HslColor(double hue, double saturation, double lightness)
	{
		this.setHue(hue);
		this.setSaturation(saturation);
		this.setLightness(lightness);
	}

	public static double hueToChannel(double p1, double p2, double t)
	{
		// t wraps once into 0..1, then follows a piecewise ramp: it rises from p1 over the first
		// sixth, stays at p2 until one half, falls until two thirds and is p1 after that.
		if (t < 0.0)
			t += 1.0;
		if (t > 1.0)
			t -= 1.0;
		if (t < 0.16666666666666666)
			return p1 + (p2 - p1) * 6.0 * t;
		if (t < 0.5)
			return p2;
		return t < 0.6666666666666666 ? p1 + (p2 - p1) * (0.6666666666666666 - t) * 6.0 : p1;
	}

	public HslColor(Color2 color)
	{
		double red = color.red() / 255.0;
		double green = color.green() / 255.0;
		double blue = color.blue() / 255.0;
		double max = Math.max(Math.max(red, green), blue);
		double min = Math.min(Math.min(red, green), blue);
		this.lightness = (max + min) / 2.0;
		this.hue = this.lightness;
		this.saturation = this.lightness;
		if (max == min)
		{
			this.hue = 0.0;
			this.saturation = 0.0;
		}
		else
		{
			double delta = max - min;
			// Example: pure red (255, 0, 0) gives max 1, min 0 and lightness 0.5; that is not
			// above 0.5, so saturation is 1 / 1 = 1.
			this.saturation = this.lightness > 0.5 ? delta / (2.0 - max - min) : delta / (max + min);
			if (red == max)
			{
				// Adding 6 when green < blue keeps the red sector non-negative, so the division by
				// 6 below lands in 0..1; for pure red the hue is 0.
				this.hue = (green - blue) / delta + (green < blue ? 6 : 0);
			}
			else if (green == max)
			{
				this.hue = Calculations.diffQuotientPlus(blue, red, delta, 2.0);
			}
			else if (blue == max)
			{
				this.hue = Calculations.diffQuotientPlus(red, green, delta, 4.0);
			}
		}
		this.hue /= 6.0;
	}

	public Color2 toRgb()
	{
		double red = 0.0;
		double green = 0.0;
		double blue = 0.0;
		if (this.lightness == 0.0)
		{
			blue = green = red = 0.0;
		}
		else if (this.saturation == 0.0)
		{
			blue = green = red = this.lightness;
		}
		else
		{
			// q is the upper channel bound and p the lower one, mirrored around lightness.
			double q = this.lightness < 0.5 ? this.lightness * (1.0 + this.saturation) : this.lightness + this.saturation - this.lightness * this.saturation;
			double p = 2.0 * this.lightness - q;
			// Tracing pure red (l 0.5, s 1): q = 1, p = 0; red uses t = 1/3 and gets q; green uses
			// t = 0 and gets p; blue wraps -1/3 to 2/3 and gets p.
			red = hueToChannel(p, q, this.hue + 0.3333333333333333);
			green = hueToChannel(p, q, this.hue);
			blue = hueToChannel(p, q, this.hue - 0.3333333333333333);
		}
		// Channels are truncated, not rounded, so 0.999 * 255 becomes 254.
		return Color2.fromRgb((int) (red * 255.0), (int) (green * 255.0), (int) (blue * 255.0));
	}

	public final void setLightness(double value)
	{
		this.lightness = MathUtil2.clamp(value, 0.0, 1.0);
	}

	public final void setSaturation(double value)
	{
		this.saturation = MathUtil2.clamp(value, 0.0, 1.0);
	}

	public final void setHue(double value)
	{
		this.hue = MathUtil2.clamp(value, 0.0, 1.0);
	}

	public Color2 toColor()
	{
		return toRgb();
	}

	/** Multiplies the lightness by factor. */
	public final void scaleLuminance(double factor)
	{
		setLightness(this.lightness * factor);
	}
}
