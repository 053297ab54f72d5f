/*
 * Reuses the B-to-A reader with forward cleared and only the A-to-B signature accepted.
 */
package color.icc;

import com.aspose.slides.exceptions.ArgumentException;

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
			throw new ArgumentException();
	}
}
