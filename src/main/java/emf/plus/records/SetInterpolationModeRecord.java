/*
 * A RenderModeRecord whose mode, read through getMode(), is shown as an InterpolationModeType
 * name. It reports a zero payload size.
 */
package emf.plus.records;

import f.g.b.yf0.enums.InterpolationModeType;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetInterpolationModeRecord extends RenderModeRecord
{
    
    public SetInterpolationModeRecord()
    {
        this.type = 0x4021;
    }
    
    @Override
    public int getPayloadSize()
    {
        return 0;
    }
    
    @Override
    public String toString()
    {
        // EnumFormatter maps the mode value to its InterpolationModeType name for display.
        return StringUtils.format("{0}, InterpolationMode: {1}", super.toString(),
            EnumFormatter.formatEnum(InterpolationModeType.class, getMode()));
    }
    
    // #region ctor
    public SetInterpolationModeRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
