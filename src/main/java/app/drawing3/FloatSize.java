/*
 * A mutable pair of float width and height values, stored in public fields. It supports value
 * equality, copying into new or existing instances, culture-formatted text, and conversion to a
 * geometry Size through the rendering host.
 */
package app.drawing3;

import app.registry.BaseValue;
import render.api.RenderHost;
import render.api.GraphicsFactory;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import geometry.Size;
import globalization.CultureInfo;

public class FloatSize extends BaseValue
{
	/**
	 * Fields are compared with !=, so a size holding NaN always differs, even from itself.
	 */
	public static boolean differs(FloatSize first, FloatSize second)
	{
		return first.getWidth() != second.getWidth() || first.getHeight() != second.getHeight();
	}

	public static <T> T toDimension(FloatSize size)
	{
		// Throws NullPointerException when the host supplies no size factory. The returned Size is
		// cast unchecked, so a T it does not fit fails at the caller with ClassCastException.
		GraphicsFactory.SizeFactory service = RenderHost.getGraphics().sizes;
		if (service == null)
		{
			throw new NullPointerException();
		}
		return (T) new Size(size.getWidth(), size.getHeight());
	}

	public static FloatSize empty = new FloatSize();

	/**
	 * EMPTY and empty are the same object, so a change made through either one shows in both.
	 */
	public static FloatSize EMPTY = empty;

	public float width = 0;

	public float height = 0;

	public FloatSize deepClone()
	{
		return copy();
	}

	public FloatSize copy()
	{
		FloatSize target1 = new FloatSize();
		target1.width = this.width;
		target1.height = this.height;
		return target1;
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument raises AssertionError before any of the checks
		// below run.
		assert obj != null;
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof FloatSize))
		{
			return false;
		}
		FloatSize other = (FloatSize) obj;
		// This uses ==, so a NaN field never compares equal here; only passing the same object
		// returns true, through the earlier reference check.
		return other.width == this.width && other.height == this.height;
	}

	@Override
	public int hashCode()
	{
		// Each side is truncated before the XOR, so sizes that are equal hash equally. For
		// example, 2.7 by 3.2 gives 2 ^ 3 = 1.
		return (int) this.width ^ (int) this.height;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{{Width={0}, Height={1}}}",
				ValueConverter.formatFloatWithStyle(this.width, CultureInfo.getDefault()),
				ValueConverter.formatFloatWithStyle(this.height, CultureInfo.getDefault()));
	}

	public boolean isEmpty()
	{
		// Negative zero also counts as zero here.
		return (double) this.width == 0 && (double) this.height == 0;
	}

	public void copyTo(FloatSize target)
	{
		target.width = this.width;
		target.height = this.height;
	}

	/** copyTo */
	public void cloneTo(FloatSize target)
	{
		copyTo(target);
	}

	/** differs */
	public static boolean notEquals(FloatSize first, FloatSize second)
	{
		return differs(first, second);
	}

	public void setWidth(float width)
	{
		this.width = width;
	}

	public void setHeight(float height)
	{
		this.height = height;
	}

	public FloatSize()
	{
	}

	public FloatSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	@Override
	public Object copyValue()
	{
		return this.copy();
	}

	public float getHeight()
	{
		return this.height;
	}

	public float getWidth()
	{
		return this.width;
	}
}
