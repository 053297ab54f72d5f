package color.icc;

import com.aspose.slides.internal.hj.this_;

public class LutAtoBType extends LutBtoAType
{
	public LutAtoBType()
	{
		this.forward = false;
	}

	@Override
	public void checkSignature()
	{
		if (this.signature != 1832993312)
			throw new this_();
	}
}
