package app.chart;

import app.layout.model.Font;

/**
 * Label settings with a lazily created font, a color, a name and several numeric values.
 */
public class Sheet implements LabelProperties
{
	/**
	 * Font, copied from the owner's font on first use.
	 */
	public Font cellStyle;

	public boolean visible = true;

	public AxisScale book;

	public int defaultSize;

	public Color2 value;

	public String name;

	public int outlineLevel;

	public int indent;

	/**
	 * Only reported while {@link #autoHeight} is false.
	 */
	public int index;

	public boolean autoHeight;

	/**
	 * True once {@link #releaseResources(boolean)} has run.
	 */
	public boolean disposed;

	private boolean valueSet;

	public Sheet(AxisScale book)
	{
		visible = true;
		autoHeight = true;
		outlineLevel = 0;
		indent = 0;
		disposed = false;
		this.book = book;
		value = new Color2();
		name = "";
		defaultSize = 100;
		index = 0;
	}

	/**
	 * @return The font of this object. Creates it from the owner's font on demand.
	 */
	public Font getFont()
	{
		return getFormat();
	}

	public Font getFormat()
	{
		if (cellStyle == null)
		{
			Font chartFont = book.host.primaryGeometry.getOrCreateFont();
			cellStyle = new Font(chartFont.name, chartFont.getSize(), chartFont.getStyle());
			// The first font access also sets value to the chart's text colour, unless a
			// colour was set earlier through setValue.
			if (!valueSet)
			{
				value = book.host.primaryGeometry.textStyle;
			}
		}
		return cellStyle;
	}

	public void setFormat(Font font)
	{
		cellStyle = font;
	}

	public void dispose()
	{
		releaseResources(true);
	}

	@Override
	public void finalize() throws Exception
	{
		releaseResources(false);
	}

	public void releaseResources(boolean disposing)
	{
		// The flag makes a second call, from dispose or finalize, do nothing.
		if (!disposed)
		{
			if (disposing)
			{
				Font font = cellStyle;
				if (font != null && font == null)
				{
					throw null;
				}
			}
			disposed = true;
		}
	}

	public void setPending(boolean field)
	{
	}

	public void setValue(Color2 value)
	{
		this.value = value;
		valueSet = true;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public boolean isAutoHeight()
	{
		return autoHeight;
	}

	public void setAutoHeight(boolean autoHeight)
	{
		this.autoHeight = autoHeight;
		if (autoHeight)
		{
			// Turning auto height on also zeroes the stored index.
			index = 0;
		}
	}

	public void setSuppressed(boolean field)
	{
	}

	public int getDefaultSize()
	{
		return defaultSize;
	}

	public void setDefaultSize(int size)
	{
		defaultSize = size;
	}

	public int getLevel()
	{
		return outlineLevel;
	}

	public void setLevel(int level)
	{
		outlineLevel = level;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return The index, or 0 while auto height is on.
	 */
	public int getIndex()
	{
		if (autoHeight)
		{
			return 0;
		}
		return index;
	}

	public int getEffectiveIndex()
	{
		return getIndex();
	}

	@Override
	public void setIndex(int index)
	{
		this.index = index;
		// Setting an index switches auto height off; otherwise getIndex would keep returning 0.
		this.autoHeight = false;
	}

	public void setStyle(Style field)
	{
	}

	public void setOutlineLevel(int level)
	{
		// Writes indent, not outlineLevel; getLevel and setLevel use outlineLevel instead.
		indent = level;
	}

	@Override
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
}
