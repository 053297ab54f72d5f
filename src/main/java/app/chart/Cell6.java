package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.FloatPoint;

/**
 * Entry with a kind, a color value and a scale/limit pair.
 */
public class Cell6 implements RecordCursor, ByteSwap
{
	public DefaultListener format;

	public Color2 data;

	/**
	 * Value kind; 0 means the entry carries no value.
	 */
	public int type = 1;

	/**
	 * Allows a value to be assigned for kinds other than 1.
	 */
	public boolean enabled = true;

	public PlotContext owner;

	/**
	 * @return Current color, or a new default color when the entry carries no value.
	 */
	public Color2 getCurrentData()
	{
		// A fresh default is returned each time; the stored color is kept but not exposed.
		if (type == 0)
		{
			return new Color2();
		}
		return data;
	}

	/**
	 * Compares observable values only. Ignores the enabled flag.
	 *
	 * @param other Entry to compare with.
	 * @return True when kind, limit, color and scale all match.
	 */
	public boolean isEqualTo(Cell6 other)
	{
		// Two entries without a value are equal whatever their other fields hold. other must not
		// be null.
		if (hasValue() != other.hasValue())
		{
			return false;
		}
		if (hasValue() && other.hasValue())
		{
			if (type != other.type)
			{
				return false;
			}
			if (format.limit != other.format.limit)
			{
				return false;
			}
			if (!getCurrentData().equals(other.getCurrentData()))
			{
				return false;
			}
			if (format.scale != other.format.scale)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Assigns a color, honouring the kind and the enabled flag.
	 *
	 * @param value Color value.
	 */
	public void setDataIfValid(Color2 value)
	{
		// Kind 1 always accepts; any other nonzero kind accepts only while enabled; kind 0 never
		// does.
		if (type == 1 || enabled && type != 0)
		{
			data = value;
		}
	}

	/**
	 * @return True when the kind is not 0.
	 */
	public boolean hasValue()
	{
		return type != 0;
	}

	/**
	 * @return True when a value exists, the scale is positive and the color is set and not zero.
	 */
	public boolean isPositive()
	{
		if (!hasValue())
		{
			return false;
		}
		if (format.scale <= 0)
		{
			return false;
		}
		// A zero ARGB value counts as no color even when the color is not automatic.
		return !getCurrentData().automatic && getCurrentData().toArgb() != 0;
	}

	/** normalize under the name the chart's grayscale pass (PlotContext) calls. */
	public void refreshPen()
	{
		normalize();
	}

	/**
	 * Replaces the color by its grayscale form for kinds 1 and 2.
	 */
	public void normalize()
	{
		if (!isPositive())
		{
			return;
		}
		// Runs only after isPositive passed; other kinds keep their color unchanged.
		if (type == 2 || type == 1)
		{
			data = SpreadsheetFunctions.toGrayscale(getCurrentData());
		}
	}

	/**
	 * @return The scale, or 0 when the entry carries no value.
	 */
	public double getNumericValue()
	{
		if (type == 0)
		{
			return 0.0;
		}
		return format.scale;
	}

	public Cell6(PlotContext owner)
	{
		this.owner = owner;
		data = new Color2();
		format = new DefaultListener();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public void setFormat(Attribute field)
	{
	}

	@Override
	public void visit(Color2 data)
	{
		this.data = data;
	}

	@Override
	public ContextFactory getContext()
	{
		return format;
	}

	@Override
	public void setLevel(int level)
	{
		// The level becomes the kind, so level 0 drops the value.
		type = level;
	}

	@Override
	public DataSource2 getSettings()
	{
		return null;
	}

	/** Whether the line shows: it has a value, a positive width and a color. */
	public boolean isVisible() {
		return isPositive();
	}

	public boolean isHidden() {
		return !isPositive();
	}

	public boolean isFramed() {
		return isVisible();
	}

	public boolean isDrawn() {
		return isVisible();
	}

	public boolean isFilled() {
		return isVisible();
	}

	public boolean hasFill() {
		return isVisible();
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Strokes the line from (x1, y1) to (x2, y2) in this entry's color and width. An entry without
	 * a value draws nothing.
	 */
	public void drawLine(AbstractGraphicsContext gc, float x1, float y1, float x2, float y2)
	{
		if (hasValue())
		{
			gc.strokeLine(new PageStyle(getCurrentData(), (float) getNumericValue()), x1, y1, x2, y2);
		}
	}

	public void drawLine(AbstractGraphicsContext gc, FloatPoint start, FloatPoint end)
	{
		drawLine(gc, start.x, start.y, end.x, end.y);
	}

	/** The pen of this entry: its color and width. */
	public PageStyle createPen()
	{
		return new PageStyle(getCurrentData(), (float) getNumericValue());
	}

	/** Outlines bounds in this entry's pen. An entry without a value draws nothing. */
	public void strokeBounds(AbstractGraphicsContext gc, app.layout.model.Bounds bounds)
	{
		if (hasValue())
		{
			gc.strokeRect(createPen(), bounds);
		}
	}
}
