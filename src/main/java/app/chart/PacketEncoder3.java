/*
 * Builds small binary records whose first two bytes hold the record code and whose total length
 * sits at offset 2. encodeHeader and encodeItem allocate the inherited data buffer and then call
 * writeItem, which fills a color block inside it, so data must exist before writeItem runs. The
 * other encoders return fresh arrays.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class PacketEncoder3 extends RecordHeader4 {

	public ArrayList pending;
	
	public final byte[] encodeHeader(int code, BorderFormat item, Workbook document) {
		this.data = new byte[0x0e];
		System.arraycopy(ByteUtil.toShortBytes(code),
			0, data, 0, 2);
		data[2] = (byte) 0x0e;
		writeItem(0x04, item.state, 64, document);
		System.arraycopy(ByteUtil.toShortBytes(FormatCodeMappings.normalizeIconSet(item.level)),
			0, data, 0x0c, 2);
		
		return data;
	}

	public final byte[] encodeString(int code, String text) {
		// The length in bytes 2-3 is the whole buffer size, while bytes 4-5 hold the character
		// count of text, not its byte count.
		int size = Calculations.lengthProductOffset(text, 2, 6);
		
		byte[] buff = new byte[size];
		System.arraycopy(ByteUtil.toShortBytes(code),
			0, buff, 0, 2);
		System.arraycopy(ByteUtil.toShortBytes(size),
			0, buff, 2, 2);
		System.arraycopy(ByteUtil.toShortBytes(text.length()),
			0, buff, 4, 2);
		
		byte[] chars = CellsCalculations.encodeStringBytes(TextCodec.getDefault(), text);
		System.arraycopy(chars, 0, buff, 6, chars.length);
		
		return buff;
	}

	public PacketEncoder3() {
		recordType = (short) 0x88D;
	}

	/**
	 * The data array must hold at least pos + 8 bytes for a color, or pos + 3 for a blank item;
	 * with pos 4, the 12-byte buffer of encodeItem fits exactly.
	 */
	public void writeItem(int pos, Attribute item, int pattern, Workbook document) {
		if (item.isBlankType()) {
			data[pos] = (byte) 1;
			System.arraycopy(ByteUtil.toShortBytes(pattern), 0, data, pos + 1, 2);
		} else {
			// Map the color type onto its record code
			int itemType;
			switch (item.getType()) {
			case 0:
				itemType = 0;
				break;
			case 2:
				itemType = 2;
				break;
			case 3:
				itemType = 1;
				break;
			case 4:
				itemType = 3;
				break;
			default:
				itemType = 4;
			}
			// The low bit is always set and the mapped type sits above it, so a type-3 item maps
			// to 1 and writes the byte 3.
			data[pos + 0] = (byte) (1 + ((itemType & 0xff) << 1));
			data[pos + 1] = (byte) item.getColorIndex();
			// Brightness is stored as a signed 16-bit fraction of 32767, so 0.5 writes 16383.
			System.arraycopy(ByteUtil.shortToBytes((short) (int) (item.getBrightness() * 32767.0)), 0, data, pos + 2, 2);
			
			int RGB = item.getRgb(document);
			data[pos + 4] = (byte) ((RGB & 0xff0000) >> 16);
			data[pos + 5] = (byte) ((RGB & 0xff00) >> 8);
			data[pos + 6] = (byte) (RGB & 0xff);
			data[pos + 7] = (byte) -1;
		}
	}

	public final byte[] encodeByte(int code, byte value) {
		byte[] buff = new byte[5];
		System.arraycopy(ByteUtil.toShortBytes(code),
			0, buff, 0, 2);
		buff[2] = (byte) 5;
		buff[4] = value;
		
		return buff;
	}

	public final byte[] encodeInt(int code, int value) {
		byte[] buff = new byte[6];
		System.arraycopy(ByteUtil.toShortBytes(code),
			0, buff, 0, 2);
		buff[2] = (byte) 6;
		System.arraycopy(ByteUtil.toShortBytes(value),
			0, buff, 4, 2);
		
		return buff;
	}

	public final byte[] encodeItem(int code, Attribute color, boolean automatic, Workbook document) {
		this.data = new byte[0x0c];
		System.arraycopy(ByteUtil.toShortBytes(code), 0, data, 0, 2);
		data[2] = (byte) 0xc;
		
		if (automatic) {
			// An automatic color writes only the flag 4 at offset 4 and leaves the rest of the
			// color block zero.
			data[4] = (byte) 4;
		} else {
			writeItem(0x04, color, 64, document);
		}
		
		return data;
	}
	
	public final byte[] encodeBool(int recType, boolean showMarker) {
		return encodeByte(recType, (byte) (showMarker ? 1 : 0));
	}

}
