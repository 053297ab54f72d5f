/*
 * Builds a 9-byte record of type 0x44C: four zero bytes, lastModified in bytes 4–7, and a flag
 * byte built from state, depth, enabled and active.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ViewRecord extends BiffRecord
{
	public ViewRecord(SheetConverter sheetSettings)
	{
		this.recordType = 0x44C;
				
		this.data = new byte[9];
				
		this.data[0] = 0x00;
		this.data[1] = 0x00;
		this.data[2] = 0x00;
		this.data[3] = 0x00;
		
		System.arraycopy(ByteUtil.numberToBytes(sheetSettings.lastModified), 0, this.data, 4, 4);
		
		// State 0 sets 0x01 and state 1 sets 0x02; depth 1 sets 0x04 and depth 2 sets 0x08. For
		// example, state 1, depth 1 and active give 0x26.
		if (sheetSettings.state == 0) {
			this.data[8] |= 0x01;
		} else if (sheetSettings.state == 1) {
			this.data[8] |= 0x02;
		} 
		if (sheetSettings.depth == 2) {
			this.data[8] |= 0x08;
		} else if (sheetSettings.depth == 1) {
			this.data[8] |= 0x04;
		}
		if (sheetSettings.enabled) {
			this.data[8] |= 0x10;
		}
		if (sheetSettings.active) {
			this.data[8] |= 0x20;
			
		}

	}	
}
