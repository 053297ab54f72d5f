package font.tables2;

import app.chart2.ArrayUtil;
import app.io2.ByteStream;

public class StringSource extends FontSource
{
	public final String text;
	
	@Override
	public boolean isAvailable()
	{
		return (text == null) ? false : ArrayUtil.canOpen(text);
	}
	
	@Override
	public ByteStream openStream()
	{
		return ArrayUtil.open(text);
	}
	
	public StringSource(String text)
	{
		super();
		this.text = text;
	}
}
