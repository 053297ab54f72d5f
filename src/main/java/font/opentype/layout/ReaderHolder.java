/*
 * Placeholder subclass that carries the IdentityKey given at construction.
 */
package font.opentype.layout;

import app.text.Placeholder;

public class ReaderHolder extends Placeholder
{
	public ReaderHolder(IdentityKey reader)
	{
		this.reader = reader;
	}

	public IdentityKey reader;
}
