/*
 * Holds a header's length, session id and two optional bytes; parse reads them from fixed offsets
 * of a byte array, and toBytes writes a length+4 byte array with marker bytes and the length at 2
 * and 16.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ResponseHeader {

	public int length = 21;
	public int sessionId;
	
	public byte 	flags = 30;
	
	public byte 	extra;
	public void parse(byte[] ret) {
		length = ret[12] & 0xff;
		sessionId = ByteUtil.readInt(ret, 16);		
		if (length > 20) {
			this.flags = ret[20];
		}
		if (length > 21) {
			this.extra = ret[21];
		}
	}
	public byte[] toBytes() {
		byte[] ret = new byte[length+4];
		byte[] ret0 = ByteUtil.intToBytes(sessionId);
		ret[0] = 0x63;
		ret[1] = 0x08;
		ret[2] = (byte) length;
		
		ret[4] = 0x63;
		ret[5] = 0x08;
		ret[16] = (byte) length;
		
		System.arraycopy(ret0, 0, ret, 20, 4);	
		// The optional bytes exist only past length 20 and 21; the default length 21 gives 25
		// bytes, ending with flags.
		if (length > 20) {
			ret[24] = this.flags;
		}
		if (length > 21) {
			ret[25] = this.extra;
		}
		return ret;
	}

}
