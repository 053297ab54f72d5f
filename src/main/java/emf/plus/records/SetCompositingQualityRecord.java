/*
 * Render-mode record with no payload. Its text form adds the value from getModeValue, named
 * through the CompositingQuality enum.
 */
package emf.plus.records;

import f.g.b.yf0.enums.CompositingQuality;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetCompositingQualityRecord extends RenderModeRecord
{
	public SetCompositingQualityRecord()
	{
		type = 16420;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, CompositingQuality: {1}", super.toString(), EnumFormatter.formatEnum(CompositingQuality.class, getModeValue()));
	}

	public SetCompositingQualityRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
