package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class FormulaWriter extends BiffRecord
{
    public boolean converted;
	/**
	 * Layout: a byte set to 1, the text from offset 1, a 4-byte entry count, then per 4-byte raw
	 * entry a 2-byte value and a 2-byte style position. Worked example: text "ab" with 8 raw bytes
	 * gives 4+5+4+8 = 21 bytes.
	 */
	public void writeFormulaData(TextRuns prefix, Workbook workbook)
		throws Exception
	{
		byte[] rawData = prefix.rawData;
		int rawLength = rawData.length;
		data = new byte[prefix.text.length() * 2 + 5 + 4 + rawLength];
		data[0] = (byte)1;
		int j = AreaRenderer.writeString(data, 1, prefix.text);
		System.arraycopy(ByteUtil.intToBytes(rawData.length / 4), 0, data, j, 4);
		int k = j + 4;
		for (j = 0; j < rawLength; j += 4)
		{
			int value = ByteUtil.readShort(rawData, j);
			int styleId = ByteUtil.readShort(rawData, j + 2);
			WorksheetCollection sheets = workbook.sheets;
			// Position in the font table of the font with this file index, or -1 when there is
			// none. File index 4 is never used, so the fonts from position 4 on stand one higher.
			int styleIndex = -1;
			for (int idx = 0; idx < sheets.styleSheet.getCount(); idx++)
			{
				int fileIndex = idx >= 4 ? idx + 1 : idx;
				if (styleId != fileIndex)
				{
					continue;
				}
				styleIndex = idx;
				break;
			}
			
			System.arraycopy(ByteUtil.intToBytes(value), 0, data, k, 2);
			// An id with no matching style writes -1 into the 2 bytes.
			System.arraycopy(ByteUtil.intToBytes(styleIndex), 0, data, k + 2, 2);
			k += 4;
		}
	}
	
	public FormulaWriter()
	{
		recordType = 19;
	}
	
	public void writeString(String s)
		throws Exception
	{
		data = new byte[Calculations.lengthProductOffset(s, 2, 5)];
		AreaRenderer.writeString(data, 1, s);
	}
}
