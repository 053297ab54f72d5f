/*
 * Render-mode record with no payload whose text form decodes the smoothing mode and the
 * antialiasing flag from the flags.
 */
package emf.plus.records;

import f.g.b.yf0.enums.SmoothingMode;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetAntiAliasModeRecord extends RenderModeRecord {
	public SetAntiAliasModeRecord() {
		type = 16414;
	}

	@Override
	public String toString() {
		// Bits 1–7 hold the smoothing mode, so flags 0x05 print mode 2 with antialiasing on from
		// bit 0.
		return StringUtils.format(
				"{0}, SmoothingMode: {1}, AntiAliasing: {2}",
				super.toString(),
				EnumFormatter.formatEnum(SmoothingMode.class,
						(byte) ((flags & 0xFE) >> 1)), isFlagSet(0));
	}

	public SetAntiAliasModeRecord(MetafileRecord context) {
		super(context);
	}

	@Override
	public int getPayloadSize() {
		return 0;
	}
}
