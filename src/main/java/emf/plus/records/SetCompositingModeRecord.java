/*
 * Render-mode record with no payload. Its text form adds the value from getModeValue, named
 * through the CompositingMode enum.
 */
package emf.plus.records;

import f.g.b.yf0.enums.CompositingMode;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetCompositingModeRecord extends RenderModeRecord
{
	public SetCompositingModeRecord()
	{
		type = 16419;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, CompositingMode: {1}", super.toString(), EnumFormatter.formatEnum(CompositingMode.class, getModeValue()));
	}

	public SetCompositingModeRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
