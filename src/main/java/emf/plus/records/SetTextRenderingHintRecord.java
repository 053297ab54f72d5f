/*
 * Render-mode record with no payload. Its text form adds the value from getModeValue, named
 * through the TextRenderingHint enum.
 */
package emf.plus.records;

import f.g.b.yf0.enums.TextRenderingHint;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetTextRenderingHintRecord extends RenderModeRecord
{
	public SetTextRenderingHintRecord()
	{
		type = 16415;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, TextRenderingHint: {1}", super.toString(), EnumFormatter.formatEnum(TextRenderingHint.class, getModeValue()));
	}

	public SetTextRenderingHintRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
