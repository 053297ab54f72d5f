/*
 * Groups four flags with two optional sub-objects, each created on first use by its getter. copy
 * clones the flags, then replaces any present sub-objects in the clone with the results of
 * deepCopy and copy. This keeps the clone from holding the same sub-object references as the
 * original.
 */
package app.layout;

public final class Props implements Cloneable
{
	public Props copy()
	{
		try
		{
			final Props clone = (Props) this.clone();

			if (this.fieldE != null)
			{
				clone.fieldE = this.fieldE.deepCopy();
			}

			if (this.fieldF != null)
			{
				clone.fieldF = this.fieldF.copy();
			}

			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so this catch only satisfies the checked exception.
			throw new IllegalStateException(e);
		}
	}

	public DocumentMeta getOrCreateF()
	{
		if (this.fieldF == null)
		{
			this.fieldF = new DocumentMeta();
		}
		return this.fieldF;
	}

	public ElementProperties getOrCreateE()
	{
		if (this.fieldE == null)
		{
			this.fieldE = new ElementProperties();
		}
		return this.fieldE;
	}

	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public ElementProperties fieldE;
	public DocumentMeta fieldF;
}
