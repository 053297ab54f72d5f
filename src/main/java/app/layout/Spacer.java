/*
 * PlcfList that passes 0 to its superclass constructor and adds nothing else.
 */
package app.layout;

public final class Spacer extends PlcfList
{
	public Spacer()
	{
		super(0);
	}
}
