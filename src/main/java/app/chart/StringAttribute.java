/*
 * Builds a record of type 4109: four zero bytes for a null or empty string, otherwise a 4-byte
 * header followed by the encoded text.
 */
package app.chart;

import app.chart.StringUtil;

public class StringAttribute extends RecordHeader4 {

	public StringAttribute(String s) {
		recordType = 4109;
		if (StringUtil.isNullOrEmpty(s)) {
			dataLength = 4;
			data = new byte[4];
		} else {
			if (s.length() > 255)
				s = s.substring(0, 255);
			byte[] bytes = TextCodec.getInstance().encode(s);
			dataLength = (short) (bytes.length + 4);
			data = new byte[dataLength];

			// Byte 2 holds the character count, which fits a byte because of the 255 cut, not the
			// encoded byte count.
			data[2] = (byte) s.length();
			data[3] = 1;
			System.arraycopy(bytes, 0, data, 4, bytes.length);
		}
	}
}
