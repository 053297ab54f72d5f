/*
 * Builds the 11-byte payload of record 0xfb from a CellFlags2: the level in bytes 0–1, the item
 * count in 4–7, an options word in 8–9 and the packed flag in byte 10.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PrefixHeader extends BiffRecord {

	public PrefixHeader(CellFlags2 path) {
		super();
		this.recordType = 0xfb;
		this.data = new byte[11];
		byte[] npath = ByteUtil.intToBytes(path.getLevel());

		System.arraycopy(npath, 0, this.data, 0, 2);
		// A level whose low 16 bits are 0xfffe also sets bytes 2 and 3 to 0xFF.
		if ((path.getLevel()&0xffff) == 0xfffe) {
			this.data[2] = (byte) -1;
			this.data[3] = (byte) -1;
		}
		if (path.itemsA != null) {
			byte[] cellcnt = ByteUtil.intToBytes(path.itemsA.size());
			System.arraycopy(cellcnt, 0, this.data, 4, 4);
		}
		
		short options = 0;
		// Bit 0 is inverted and set when flagBit15 is false, while flagBitN for N from 2 to 13
		// sets bit N−1; so flagBit15 false plus flagBit3 gives 5.
		if (!path.flagBit15) {
			options |= 1;
		}
		
		if (path.flagBit2) {
			options |= 2;
		}
		
		if (path.flagBit3) {
			options |= 4;
		}
		
		if (path.flagBit4) {
			options |= 8;
		}
		
		if (path.flagBit5) {
			options |= 16;
		}
		
		if (path.flagBit6) {
			options |= 32;
		}
		
		if (path.flagBit7) {
			options |= 64;
		}
		
		if (path.flagBit8) {
			options |= 128;
		}
		
		if (path.flagBit9) {
			options |= 256;
		}
		
		if (path.flagBit10) {
			options |= 512;
		}
		
		if (path.flagBit11) {
			options |= 1024;
		}
		
		if (path.flagBit12) {
			options |= 2048;
		}
		
		if (path.flagBit13) {
			options |= 4096;
		}
		
		byte[] optArr = ByteUtil.shortToBytes(options);
		System.arraycopy(optArr, 0, this.data, 8, 2);
		this.data[10] = (byte) (path.isPackedFlag() ? 1 : 0);
	}
}
