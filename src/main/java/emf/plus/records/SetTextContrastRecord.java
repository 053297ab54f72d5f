package emf.plus.records;

import app.text.StringUtils;

public class SetTextContrastRecord extends RenderModeRecord
{
	public SetTextContrastRecord()
	{
		type = 16416;
	}

	/**
	 * Masking to 12 bits gives 0 to 4095; flags 0x1064 shows 100.
	 */
	@Override
	public String toString()
	{
		// text contrast is kept in the low 12 bits of the flags
		return StringUtils.format("{0}, TextContrast: {1}", super.toString(), (short) (flags & 0x0FFF));
	}

	public SetTextContrastRecord(MetafileRecord context)
	{
		super(context);
	}

	/**
	 * Contrast lives in the flags, so no payload follows the header.
	 */
	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
