/*
 * Serializes a FontDescriptor into a record of type 415. The constructor first sums the byte size
 * of every variable part and allocates data once. It then writes a RecordHeader3 header, weight,
 * style flags and the first pair of bitmasks, and passes the running offset to
 * writeSecondaryBlock. That method writes a second pair of masks, pitch, family, panose and the
 * data bytes before writeStringFields writes the ten strings and checksum data. The sizing sum and
 * the writers must cover the same fields in the same order, or writes overrun or fall short of the
 * buffer.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

public class RecordPacket extends BiffRecord {
	
	public Workbook context;
	/**
	 * Font whose fields every sizing and write step reads.
	 */
	public FontDescriptor source;
	
	public RecordPacket(FontDescriptor f, Workbook w) throws Exception {
		context = w;
		source = f;
		
		int size = 0;
		
		// Panose is sized with the same lengthProductSum call that later advances pos past it in
		// writeSecondaryBlock, so the two must stay in step.
		size += Calculations.lengthProductSum(source.panose,
				2, 4, 37);
		
		byte[] b = source.data;
		// A missing data array still reserves eight zero bytes, matching the eight-byte skip in
		// writeSecondaryBlock; checksumData follows the same rule.
		if (b == null) {
			size += 8;
		} else {
			size += b.length;
		}

		size += fieldSize(source.styleName);
		size += fieldSize(source.fullName);
		size += fieldSize(source.version);
		size += fieldSize(source.familyName);
		size += fieldSize(source.copyright);
		
		b = source.checksumData;
		if (b == null) {
			size += 8;
		} else {
			size += b.length;
		}
		
		size += fieldSize(source.designer);
		size += fieldSize(source.manufacturer);
		size += fieldSize(source.vendorUrl);
		size += fieldSize(source.altName);
		size += fieldSize(source.description);
		
		data = new byte[size];
		
		// writeHeader fills the start of data and returns the offset where the weight goes.
		RecordHeader3 header = new RecordHeader3(source);
		int pos = header.writeHeader(data);
		
		// Only the first two bytes of the int encoding of weight are copied.
		System.arraycopy(ByteUtil.intToBytes(source.weight),
				0, this.data, pos, 2);
		pos += 2;
		
		// Italic sets bit 0 and underline bit 1, so an italic underlined font stores 3.
		int options1 = 0;
		if (source.italic) {
			options1 = (options1 | 1);
		}
		if (source.underline) {
			options1 = (options1 | 2);
		}
		data[pos] = (byte) options1;
		pos++;
		
		// Writes 9 and skips the following byte, which stays zero.
		data[pos] = 9;
		pos += 2;
		
		int bitmask1 = 0;
		
		if (source.symbolic) {
			bitmask1 = bitmask1 | 2;
		}
		// Pitch is shifted into bits 2 upward and charset into bits 8 to 15 of the first mask.
		bitmask1 = bitmask1 | (byte) ((source.pitch & 0xFF) << 2);
		bitmask1 = bitmask1 | ((source.charset & 0xFF) << 8);
		
		int bitmask2 = 0;
		
		if (source.hinted) {
			bitmask2 = bitmask2 | 1;
		}
		// Each non-empty string among these five sets its own bit 1 to 5 in bitmask2 and also bit
		// 0 of bitmask1; a hinted font with only styleName set gives bitmask2 3 and bitmask1 bit 0
		// on.
		if (!StringUtil.isEmpty(source.styleName)) {
			bitmask2 = bitmask2 | 2;
			bitmask1 = bitmask1 | 1;
		}
		if (!StringUtil.isEmpty(source.fullName)) {
			bitmask2 = bitmask2 | 4;
			bitmask1 = bitmask1 | 1;
		}
		if (!StringUtil.isEmpty(source.version)) {
			bitmask2 = bitmask2 | 8;
			bitmask1 = bitmask1 | 1;
		}
		if (!StringUtil.isEmpty(source.familyName)) {
			bitmask2 = bitmask2 | 16;
			bitmask1 = bitmask1 | 1;
		}
		if (!StringUtil.isEmpty(source.copyright)) {
			bitmask2 = bitmask2 | 32;
			bitmask1 = bitmask1 | 1;
		}
		
		System.arraycopy(ByteUtil.intToBytes(bitmask1),
				0, this.data, pos, 2);
		pos += 2;
		
		System.arraycopy(ByteUtil.intToBytes(bitmask2),
				0, this.data, pos, 2);
		// the mask is followed by two unused bytes
		pos += 4;
		
		writeSecondaryBlock(pos);
	}
	
	private void writeSecondaryBlock(int pos) {
		
		int bitmask1 = 0;
		
		if (source.strikeout) {
			bitmask1 = bitmask1 | 2;
		}
		
		bitmask1 = bitmask1 | (byte) ((source.family & 0xFF) << 2);
		bitmask1 = bitmask1 | ((source.cmapIndex & 0xFF) << 8);
		
		short bitmask2 = 0;
		
		// Same scheme as the first masks: serif is bit 0, and designer, manufacturer, vendorUrl,
		// altName and description each set one of bits 1 to 5 plus bit 0 of bitmask1.
		if (source.serif) {
			bitmask2 = (short) (bitmask2 | 1);
		}
		if (!StringUtil.isEmpty(source.designer)) {
			bitmask2 = (short) (bitmask2 | 2);
			bitmask1 = bitmask1 | 1;
		}
		if (!StringUtil.isEmpty(source.manufacturer)) {
			bitmask2 = (short) (bitmask2 | 4);
			bitmask1 = bitmask1 | 1;
		}
		if (source.vendorUrl != null && !"".equals(source.vendorUrl)) {
			bitmask2 = (short) (bitmask2 | 8);
			bitmask1 = bitmask1 | 1;
		}
		if (!StringUtil.isEmpty(source.altName)) {
			bitmask2 = (short) (bitmask2 | 16);
			bitmask1 = bitmask1 | 1;
		}
		if (!StringUtil.isEmpty(source.description)) {
			bitmask2 = (short) (bitmask2 | 32);
			bitmask1 = bitmask1 | 1;
		}
		
		System.arraycopy(ByteUtil.intToBytes(bitmask1),
				0, this.data, pos, 2);
		pos += 2;
		
		System.arraycopy(ByteUtil.intToBytes(bitmask2),
				0, this.data, pos, 2);
		pos += 2;
		
		// Pitch and family each take one byte followed by three zero bytes.
		data[pos] = source.pitch;
		pos += 4;
		data[pos] = source.family;
		pos += 4;
		
		AreaRenderer.writeString(this.data, pos, source.panose);
		pos = Calculations.lengthProductSum(source.panose,
				2, 4, pos);
		
		byte[] u = source.data;
		if (u != null) {
			System.arraycopy(u, 0, this.data, pos, u.length);
			pos += source.data.length;
		} else {
			pos += 8;
		}
		writeStringFields(pos);
	}
	
	private void writeStringFields(int pos) {
		// Each string field advances by fieldSize, the same amount the constructor reserved for
		// it.
		AreaRenderer.writeString(this.data, pos, source.styleName);
		pos += fieldSize(source.styleName);
		
		AreaRenderer.writeString(this.data, pos, source.fullName);
		pos += fieldSize(source.fullName);
		
		AreaRenderer.writeString(this.data, pos, source.version);
		pos += fieldSize(source.version);
		
		AreaRenderer.writeString(this.data, pos, source.familyName);
		pos += fieldSize(source.familyName);
		
		AreaRenderer.writeString(this.data, pos, source.copyright);
		pos += fieldSize(source.copyright);
		
		byte[] u = source.checksumData;
		if (u != null) {
			System.arraycopy(u, 0, this.data, pos, u.length);
			pos += source.checksumData.length;
		} else {
			pos += 8;
		}
		
		AreaRenderer.writeString(this.data, pos, source.designer);
		pos += fieldSize(source.designer);
		
		AreaRenderer.writeString(this.data, pos, source.manufacturer);
		pos += fieldSize(source.manufacturer);
		
		AreaRenderer.writeString(this.data, pos, source.vendorUrl);
		pos += fieldSize(source.vendorUrl);
		
		AreaRenderer.writeString(this.data, pos, source.altName);
		pos += fieldSize(source.altName);
		
		// No offset update follows, since description is the last field.
		AreaRenderer.writeString(this.data, pos, source.description);

		// The record type is only assigned here, at the end of the constructor chain.
		recordType = 415;
	}
	
	/**
	 * Four bytes plus two per character, so null gives 4 and "Bold" gives 12.
	 */
	public final int fieldSize(String s) {
		if (s == null) {
			return 4;
		} else {
			return s.length() * 2 + 4;
		}
	}
	
}
