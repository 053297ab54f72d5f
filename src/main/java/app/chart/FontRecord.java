/*
 * Writes a pivot table's settings into a record of type 0x118. The record has a 32-byte fixed
 * header of packed flag words, a style byte, an encoding value and the given font index, followed
 * by the table's optional strings. The constructor sizes the buffer in one pass over the strings
 * and writes them in a second pass. Both passes must test the same conditions in the same order,
 * or the writes will not match the allocated array.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class FontRecord extends BiffRecord
{
	public FontRecord(PivotTable pt, int fontIndex) throws Exception
	{
		this.recordType = 0x118;
		
		// Starts from the 32 header bytes, and lengthProductSum adds each present string's size to
		// the running total.
		int len = 32;

		if (pt.header.tableName != null) {
			len = Calculations.lengthProductSum(pt.header.tableName, 2, 4, len);
		}
		if (pt.header.dataCaption != null) {
			len = Calculations.lengthProductSum(pt.header.dataCaption, 2, 4, len);
		}

		if (pt.getCaption() != null && pt.getCaption().length() != 0) {
			len = Calculations.lengthProductSum(pt.getCaption(), 2, 4, len);
		}
		if (pt.getName() != null && pt.getName().length() != 0)
			len = Calculations.lengthProductSum(pt.getName(), 2, 4, len);
		if (pt.getKeyText() != null)
			len = Calculations.lengthProductSum(pt.getKeyText(), 2, 4, len);;
		if (pt.options.errorString != null)
			len = Calculations.lengthProductSum(pt.options.errorString, 2, 4, len);;
		if (pt.cachedText != null)
			len = Calculations.lengthProductSum(pt.cachedText, 2, 4, len);;
		if (pt.cachedLabel != null)
			len = Calculations.lengthProductSum(pt.cachedLabel, 2, 4, len);;
			
		this.data = new byte[len];

		// First flag word: 0x4000 is always set, while recalculate, rowGrandTotals and
		// preserveFormatting set their bits when false. Bytes 0 and 3 are then overwritten with
		// 0x04 and the auto-format id, replacing whatever flag bits intToBytes placed there.
		int i = 0;
		i |= 0x4000;
		i |= (pt.isRefreshOnLoad() ? 0x100 : 0x00);
		i |= (pt.dataOnRows ? 0x200 : 0x00);
		i |= (pt.recalculate ? 0x00 : 0x400);
		i |= (pt.rowGrandTotals ? 0x00 : 0x100000);
		i |= (pt.columnGrandTotals ? 0x200000 : 0x00);
		i |= (pt.subtotalsAtTop ? 0x400000 : 0x00);
		i |= (pt.preserveFormatting ? 0x00 : 0x800000);
		System.arraycopy(ByteUtil.intToBytes(i), 0, this.data, 0, 4);
		this.data[0] = 0x04;
		byte autoFormat = (byte) pt.autoFormatId;
		// The high bit marks auto-format as off, so an id of 5 with auto-format off stores 0x85.
		if (!pt.autoFormat)
			autoFormat |= 0x80;
		this.data[3] = autoFormat;

		i = 0;
		i |= (pt.olap ? 0x04 : 0x00);
		i |= (pt.overlap ? 0x08 : 0x00);
		
		i |= (pt.options.hasFlag((byte)0x01) ? 0x10 : 0x00);
		i |= (pt.options.hasFlag((byte)0x02) ? 0x20 : 0x00);
		i |= (pt.options.hasFlag((byte)0x04) ? 0x40 : 0x00);
		i |= (pt.options.hasFlag((byte)0x08) ? 0x80 : 0x00);

		i |= (pt.header.hasFlag((byte)0x08) ? 0x100 : 0x00);
		
		i |= (pt.isShowPageFilter() ? 0x200 : 0x00);
		i |= (pt.isShowRowGrand() ? 0x400 : 0x00);
		
		i |= (pt.getFieldFlag1() == 1 ? 0x800 : 0x00);
		i |= (pt.options.hasFlag(0x80) ? 0x1000 : 0x00);
		
		i |= (pt.isAutoRefresh() ? 0x2000 : 0x00);
		i |= (pt.isCompactRows() ? 0x4000 : 0x00);
		
		i |= (((pt.dataSource.options) & 0x02) != 0 ? 0x8000 : 0x00);

		i |= (((pt.dataSource.options) & 0x20) != 0 ? 0x20000 : 0x00);
		i |= (pt.isFormatted() ? 0x40000 : 0x00);
		i |= (pt.header.dataCaption != null ? 0x80000 : 0x00);
		i |= (pt.options.errorString != null ? 0x40000000 : 0x00);
		i |= (pt.getKeyText() != null ? 0x400000 : 0x00);
		System.arraycopy(ByteUtil.intToBytes(i), 0, this.data, 4, 4);
		this.data[6] |= 1;

		int charSet_unicode = 1; 
		// Encoding code 4117 is written as the value 1 at offset 20 and also sets 0x20 in byte 7.
		// Any other code is written as it is.
		int code = HashUtil.codeFor(pt.dataSource.encoding);

		if (code == 4117) {
			this.data[7] |= 0x20;
		}
		
		// Third flag word, at offset 8. isDirty, enableSort and shouldSave set their bits when
		// false, and 0x40 and 0x80 mark an empty caption or name.
		i = 0;
		i |= (pt.showRowTotals ? 0x01 : 0x00);
		i |= (pt.showColumnTotals ? 0x08 : 0x00);
		i |= (pt.showAllItems ? 0x02 : 0x00);
		i |= (pt.showEmptyItems ? 0x04 : 0x00);
		i |= (pt.isDirty ? 0x00 : 0x10);

		i |= (pt.enableSort ? 0x00 : 0x200);
		i |= (pt.getCaption() == null || pt.getCaption().length() == 0 ? 0x40 : 0x00);
		i |= (pt.getName() == null || pt.getName().length() == 0 ? 0x80 : 0x00);
			i |= (pt.cachedLabel != null ? 0x400 : 0x00);
			i |= (pt.cachedText != null ? 0x800 : 0x00);
		
		i |= (pt.sortItems? 0x1000 : 0x00);

		i |= (pt.shouldSave ? 0x00 : 0x4000);
		
		System.arraycopy(ByteUtil.intToBytes(i), 0, this.data, 8, 4);
		
		RowInfo fd = pt.valuesField;
		// Only axis 1 or 2 is copied. A missing values field counts as 2, and any other axis
		// leaves byte 12 at zero.
		if (fd != null) {
			if (fd.axis == 1) {
				this.data[12] = 0x01;
			} else if (fd.axis == 2) {
				this.data[12] = 0x02;
			} 
		} else {
			this.data[12] = 0x02;
		}
		
		this.data[13] = (byte)pt.getDisplayFlags();

		this.data[14] = (byte)pt.styleIndex;
		
		// An explicit style keeps styleIndex. Otherwise a table style or built-in style name gives
		// 4, a light style group gives 5, and anything else leaves styleIndex.
		if (pt.hasStyle)
		{
			this.data[14] = (byte)pt.styleIndex;
		}
		else if(pt.useTableStyle || StyleNames.isBuiltInStyle(pt.header.styleName)) {
			this.data[14] = (byte)0x04;
		}
		else if(StyleNames.isLightStyle(pt.header.styleGroup)) {
			this.data[14] = (byte)0x05;			
		} 
		
		this.data[15] = (byte)0x03;

		// Bytes 16–19 hold -1, bytes 20–21 take the first two bytes of the encoding value, bytes
		// 28–31 the font index, and bytes 22–27 stay zero.
		System.arraycopy(ByteUtil.intToBytes(-1), 0, this.data, 16, 4);

		if (code == 4117) {
			System.arraycopy(ByteUtil.intToBytes(charSet_unicode), 0, this.data, 20, 2);
		} else {
			System.arraycopy(ByteUtil.intToBytes(code), 0, this.data, 20, 2);
		}

		i = fontIndex;
		System.arraycopy(ByteUtil.intToBytes(i), 0, this.data, 28, 4);
				
		// Second pass: writeString returns the next free offset, so the strings are laid out back
		// to back from byte 32.
		len = 32;
		if (pt.header.tableName != null) {
		    len = AreaRenderer.writeString(this.data, len, pt.header.tableName);
		} 
		if (pt.header.dataCaption != null) {
		    len = AreaRenderer.writeString(this.data, len, pt.header.dataCaption);
		}
		if (pt.getCaption() != null && pt.getCaption().length() != 0) {
		    len = AreaRenderer.writeString(this.data, len, pt.getCaption());
		}
		if (pt.getName() != null && pt.getName().length() != 0) {
			len = AreaRenderer.writeString(this.data, len, pt.getName());
		}
		if (pt.getKeyText() != null)
			len = AreaRenderer.writeString(this.data, len, pt.getKeyText());
		if (pt.options.errorString != null)
			len = AreaRenderer.writeString(this.data, len, pt.options.errorString);
		if (pt.cachedText != null)
			len = AreaRenderer.writeString(this.data, len, pt.cachedText);
		if (pt.cachedLabel != null)
			len = AreaRenderer.writeString(this.data, len, pt.cachedLabel);
		
	}
}
