/*
 * Wraps one ObjectSequence reference, stored as passed.
 */
package app.layout;

public final class SourceHolder
{

	public ObjectSequence source;

	public SourceHolder(ObjectSequence source)
	{
		this.source = source;
	}

}
