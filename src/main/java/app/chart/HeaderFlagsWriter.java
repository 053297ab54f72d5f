/*
 * Builds a conditional-format header payload. The constructor picks the record type, and
 * encodeHeader, called separately, writes a 4-byte function ID and a flags byte, placed after 4
 * zero bytes in the extended form.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class HeaderFlagsWriter extends BiffRecord {
	public void encodeHeader(ConditionalFormat cf) {
		int baseOffset = extended ? 4 : 0;
		this.data = new byte[6 + baseOffset];
		// Write function ID
		int functionId = FormatCodeMappings.mapBiffToFunctionId(cf.biffCode);
		byte[] idBytes = ByteUtil.intToBytes(functionId);
		System.arraycopy(idBytes, 0, this.data, 0 + baseOffset, 4);

		// Write flags
		if (!cf.enabled) {
			// Flag bits: 2 when disabled, 4 when flagged, 1 when active, so a format that is both
			// disabled and active gets 3.
			this.data[4 + baseOffset] = (byte) (this.data[4 + baseOffset] | 2);
		}

		if (cf.flagged) {
			this.data[4 + baseOffset] = (byte) (this.data[4 + baseOffset] | 4);
		}

		if (cf.isActive()) {
			this.data[4 + baseOffset] = (byte) (this.data[4 + baseOffset] | 1);
		}
	}

	public HeaderFlagsWriter(boolean extended) {
		super();
		this.extended = extended;
		this.recordType = extended ? 1052 : 465;
	}

	public boolean extended = false;
}
