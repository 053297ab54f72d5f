/*
 * Child container built with code 61440; looks up its ItemList4 child by class.
 */
package app.layout;

public class TypedContainer extends ChildContainer
{
	public TypedContainer()
	{
		super(61440);
	}

	public final ItemList4 getTypedChild()
	{
		return (ItemList4)findChild(ItemList4.class);
	}
}
