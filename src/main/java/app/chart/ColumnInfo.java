package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Width, style and flags of a worksheet column.
 */
public class ColumnInfo
{
	/**
	 * Zero-based column index.
	 */
	public short colIndex;

	/**
	 * Width of the column measured in character widths.
	 */
	public double width;

	/**
	 * Owning worksheet.
	 */
	public Worksheet cellRef;

	/**
	 * Outline level in the low bits plus best-fit (10h), hidden (20h), collapsed (40h) and
	 * standard-width (80h) flags.
	 */
	public byte flags;

	/**
	 * Style index; -1 and 15 stand for the default style.
	 */
	public int formatIndex;

	/**
	 * @param col        Column index.
	 * @param cellRef    Owning worksheet.
	 * @param width      Column width.
	 * @param lastColumn Column whose settings are copied when it does not lie after this one.
	 */
	public ColumnInfo(int col, Worksheet cellRef, double width, ColumnInfo lastColumn)
	{
		formatIndex = -1;
		// -128 is 0x80: only standard width is set, with outline level 0.
		flags = -128;
		// Truncated to short, so col must be below 32768.
		colIndex = (short) col;
		this.cellRef = cellRef;
		this.width = width;
		// Copies only from a column at or before this one; the width argument is then overridden.
		if (lastColumn != null && lastColumn.colIndex <= col)
		{
			this.width = lastColumn.width;
			formatIndex = lastColumn.formatIndex;
			flags = lastColumn.flags;
			if (lastColumn.cellRef.workbook != cellRef.workbook)
			{
				// Style indexes belong to one workbook, so a column from another workbook is
				// re-resolved by its style.
				int hash = cellRef.workbook.getStyleIndexOf(lastColumn.getStyle());
				formatIndex = hash;
			}
		}
	}

	/**
	 * @param col     Column index.
	 * @param cellRef Owning worksheet.
	 * @param width   Column width.
	 */
	public ColumnInfo(int col, Worksheet cellRef, double width)
	{
		formatIndex = -1;
		flags = -128;
		colIndex = (short) col;
		this.cellRef = cellRef;
		this.width = width;
	}

	/**
	 * Reads width (offset 4), style index (offset 6) and flags (offsets 8 and 9) from a record body.
	 *
	 * @param data Record body.
	 */
	public void loadFromBytes(byte[] data)
	{
		int w = ByteUtil.readInt16(data, 4) & 65535;
		// Example: raw 2560 with base width 128 gives (2560 - 128) / 2.56 = 950, so the width is
		// 9.5.
		width = Math.floor((w - ZoomMath.baseWidth(cellRef.workbook)) / 2.56 + 0.5) / 100.0;
		if (width < 1.0)
		{
			width = (int) (w * 100.0 / (ZoomMath.baseWidth(cellRef.workbook) + 256) + 0.5) / 100.0;
		}
		formatIndex = (ByteUtil.readInt16(data, 6) & 65535);
		// 65535 means no style; an index past the style count falls back to 15, the default.
		if (formatIndex == 65535)
		{
			formatIndex = -1;
		}
		else if (formatIndex >= cellRef.workbook.styleStore.getCount())
		{
			formatIndex = 15;
		}
		byte outline = (byte) (data[9] & 255 & 7);
		setOutlineLevel(outline);
		if ((data[8] & 255 & 1) != 0)
		{
			// Hidden and best-fit are only set here, never cleared, so flags set earlier survive.
			setHidden(true);
		}
		// Standard width is set when bit 1 of byte 8 is clear.
		setStandard((data[8] & 255 & 2) == 0);
		setCollapsed((data[8] & 255 & 4) != 0);
		if ((data[9] & 255 & 16) != 0)
		{
			setBestFit(true);
		}
	}

	public boolean isBestFit()
	{
		return (flags & 255 & 16) != 0;
	}

	/**
	 * @return The column width in pixels, or 0 when the column is hidden.
	 */
	public int getEffectiveWidth()
	{
		return ((flags & 255 & 32) != 0) ? 0 : computeWidth();
	}

	public boolean hasFormat()
	{
		return formatIndex != -1 && formatIndex != 15;
	}

	public void setBestFit(boolean f)
	{
		flags = (byte) ((!f) ? (flags & 239) : (flags | 16));
	}

	public boolean isHidden()
	{
		return (flags & 255 & 32) != 0;
	}

	public void setCollapsed(boolean f)
	{
		flags = (byte) ((!f) ? (flags & 191) : (flags | 64));
	}

	/**
	 * Clearing also clears the collapsed bit.
	 */
	public void setStandard(boolean f)
	{
		flags = (byte) ((!f) ? (flags & 63) : (flags | 128));
	}

	/**
	 * @return Low four bits of the flags.
	 */
	public byte getOutlineBits()
	{
		return (byte) (flags & 255 & 15);
	}

	public void setOutlineLevel(byte level)
	{
		// Keeps the high four bits; level must be 0-15, or it spills into the flag bits.
		flags = (byte) ((flags &= 240) | level);
	}

	/**
	 * Sets the width; a width below {@link Double#MIN_VALUE} hides the column.
	 */
	public void setWidth(double value)
	{
		width = value;
		// Double.MIN_VALUE is the smallest positive double, so zero or negative widths hide the
		// column; NaN does not.
		if (width < Double.MIN_VALUE)
		{
			setHidden(true);
		}
		else
		{
			setHidden(false);
		}
		setCollapsed(false);
		setStandard(false);
	}

	public void setHidden(boolean hidden)
	{
		flags = (byte) ((!hidden) ? (flags & 223) : (flags | 32));
	}

	/**
	 * @param pixel Width in pixels; halved while the worksheet shows formulas.
	 */
	public void setWidthFromPixels(int pixel)
	{
		int value = pixel;
		if (cellRef.isFormulasShown())
		{
			// This halves and computeWidth doubles, so the two stay inverse.
			value = pixel >> 1;
		}
		setWidth(ZoomMath.scaleValue(value, cellRef.workbook));
	}

	/**
	 * @return The width in pixels; doubled while the worksheet shows formulas.
	 */
	public int computeWidth()
	{
		int result = ZoomMath.toPixels(width, cellRef.workbook);
		if (cellRef.isFormulasShown())
		{
			return result << 1;
		}
		return result;
	}

	/**
	 * @return The style at {@link #formatIndex}, or the default style.
	 */
	public TableStyleElement getStyle()
	{
		if (formatIndex == -1 || formatIndex == 15)
		{
			return cellRef.workbook.getDefaultStyle();
		}
		return cellRef.workbook.styleStore.get(formatIndex);
	}

	public boolean isSameAs(ColumnInfo c)
	{
		if (formatIndex != c.formatIndex)
		{
			return false;
		}
		if (flags != c.flags)
		{
			return false;
		}
		if (Math.abs(width - c.width) > Double.MIN_VALUE)
		{
			return false;
		}
		return true;
	}

	/**
	 * @return True when style, flags or width differ from the defaults.
	 */
	public boolean hasCustomStyle()
	{
		if (hasFormat())
		{
			return true;
		}
		if ((flags & 255) != 128)
		{
			return true;
		}
		if (width != cellRef.cells.columnStore.defaultValue)
		{
			return true;
		}
		return false;
	}

	/**
	 * Sets the hidden flag, clears collapsed and standard, and restores the standard width for a
	 * visible column with zero width.
	 *
	 * @param hidden Whether the column is hidden.
	 */
	public void applyDefaults(boolean hidden)
	{
		setHidden(hidden);
		setCollapsed(false);
		setStandard(false);
		if (!hidden && width == 0.0)
		{
			width = cellRef.cells.columnStore.defaultValue;
		}
	}

	public double getWidth() {
		return width;
	}
}
