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

	/**
	 * Wraps t by at most one unit, so t must lie in (-1, 2). Result rises from p1 to p2 over [0,
	 * 1/6), holds p2 until 1/2, falls back to p1 by 2/3, then stays p1.
	 */
	public static double hueToChannel(double p1, double p2, double t)
	{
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

	/**
	 * Fields are assigned directly here, bypassing the clamping setters.
	 */
	public HslColor(Color2 color)
	{
		double d1 = color.red() / 255.0;
		double d2 = color.green() / 255.0;
		double d3 = color.blue() / 255.0;
		double d4 = Math.max(Math.max(d1, d2), d3);
		double d5 = Math.min(Math.min(d1, d2), d3);
		this.lightness = (d4 + d5) / 2.0;
		this.hue = this.lightness;
		this.saturation = this.lightness;
		if (d4 == d5)
		{
			this.hue = 0.0;
			this.saturation = 0.0;
		}
		else
		{
			double d6 = d4 - d5;
			this.saturation = this.lightness > 0.5 ? d6 / (2.0 - d4 - d5) : d6 / (d4 + d5);
			if (d1 == d4)
			{
				// Red is the maximum. Adding 6 when green < blue keeps the sextant value in 0..6,
				// so hue stays non-negative.
				this.hue = (d2 - d3) / d6 + (d2 < d3 ? 6 : 0);
			}
			else if (d2 == d4)
			{
				this.hue = Calculations.diffQuotientPlus(d3, d1, d6, 2.0);
			}
			else if (d3 == d4)
			{
				this.hue = Calculations.diffQuotientPlus(d1, d2, d6, 4.0);
			}
		}
		// Converts the sextant 0..6 to 0..1. Pure red gives (0 - 0) / 1 + 0 = 0.
		this.hue /= 6.0;
	}

	public Color2 toRgb()
	{
		double d1 = 0.0;
		double d2 = 0.0;
		double d3 = 0.0;
		if (this.lightness == 0.0)
		{
			d3 = d2 = d1 = 0.0;
		}
		else if (this.saturation == 0.0)
		{
			d3 = d2 = d1 = this.lightness;
		}
		else
		{
			// d4 is the upper channel bound and d5 the lower one, mirrored around lightness.
			double d4 = this.lightness < 0.5 ? this.lightness * (1.0 + this.saturation) : this.lightness + this.saturation - this.lightness * this.saturation;
			double d5 = 2.0 * this.lightness - d4;
			d1 = hueToChannel(d5, d4, this.hue + 0.3333333333333333);
			d2 = hueToChannel(d5, d4, this.hue);
			d3 = hueToChannel(d5, d4, this.hue - 0.3333333333333333);
		}
		// Truncates rather than rounds: 0.999 * 255 = 254.7 becomes 254.
		return Color2.fromRgb((int) (d1 * 255.0), (int) (d2 * 255.0), (int) (d3 * 255.0));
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
