/*
 * A ClonablePart whose getKind always returns 3.
 */
package app.layout;

public final class TabNode extends ClonablePart
{

	@Override
	public final int getKind()
	{
		return 3;
	}
}
