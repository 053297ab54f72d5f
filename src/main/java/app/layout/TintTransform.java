/*
 * Color effect with index 27 that rescales each red, green and blue channel by scale while keeping
 * alpha, and writes scale as a "tint" value.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.StreamUtil;

/*transform color to "tint"*/
public final class TintTransform extends ColorEffect
{
	public TintTransform()
	{
	}
	
	@Override
	public final int getIndex()
	{
		return 27;
	}
	
	public TintTransform(double scale)
	{
		this.scale = scale;
	}
	
	/**
	 * Works on fractions: a non-negative scale s maps c to 1 - s + c*s, so 0.5 turns 0 into 0.5; a
	 * negative scale multiplies c by 1 + s.
	 */
	public final int tintChannel(int value)
	{
        double channel = StreamUtil.channelToFraction(value);
        if(scale >= 0)
        	channel = 1 - scale + channel * scale;
        else
        	channel = channel * (1 + scale);
        return StreamUtil.fractionToChannel(channel);
	}
	
    @Override
    public final Color2 transform(Color2 color)
    {
        int red = tintChannel(color.getRed());
        int green = tintChannel(color.getGreen());
        int blue = tintChannel(color.getBlue());

        return new Color2(color.alpha(), red, green, blue);
    }
    
	@Override
	public final void setAttribute(String prefix, DocxWriter oxmlWriter)
	{
		ColorEffect.writeNamedValue("tint", prefix, scale, oxmlWriter);
	}
	
	@Override
	public final ColorEffect createEmpty()
	{
		return new TintTransform();
	}
}
