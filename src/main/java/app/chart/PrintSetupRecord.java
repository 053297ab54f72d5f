/*
 * Builds a 12-byte record of type 0x425 that is all zero except byte 4, which is 1 when the
 * settings are enabled.
 */
package app.chart;

public class PrintSetupRecord extends BiffRecord
{
	public PrintSetupRecord(RowInfo sheetSettings)
	{
		this.recordType = 0x425;
		this.data = new byte[12];
		
		if (sheetSettings.enabled)
			this.data[4] = 0x01;
	}	
}
