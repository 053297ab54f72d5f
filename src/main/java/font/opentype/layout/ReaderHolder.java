package font.opentype.layout;

import font.runtime.base.EventArgs;

public class ReaderHolder extends EventArgs
{
	public ReaderHolder(IdentityKey reader)
	{
		this.reader = reader;
	}

	public IdentityKey reader;
}
