/*
 * Pairs an integer kind with an untyped value, both public and mutable.
 */
package app.layout;

public final class TaggedValue2
{
	public int kind;
	public Object value;

	public TaggedValue2(int kind, Object value)
	{
		this.kind = kind;
		this.value = value;
	}
}
